// Stand-in for the server: loads one plugin jar, registers Vault's economy and dispatches one player's and the console's commands.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Iterator;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public static void main(String[] args) throws Exception {
		run(args, new BufferedReader(new InputStreamReader(System.in)).lines().iterator());
	}

	public static JavaPlugin run(String[] args, Iterator<String> commands) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Main.class.getClassLoader());
		YamlConfiguration description = new YamlConfiguration();
		description.load(new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
		Main server = new Main();
		plugin.init(server, new PluginDescriptionFile(name), new File("plugins", name));
		Player player = new Player(args[1], new ItemStack(Material.valueOf(args[2]), Integer.parseInt(args[3])),
				Arrays.asList(args).subList(5, args.length));
		Economy economy = new Economy(Double.parseDouble(args[4]));
		if (!"false".equals(System.getProperty("vault"))) {
			server.pluginManager.addPlugin("Vault", new JavaPlugin());
			server.servicesManager.register(Economy.class, economy);
		}
		CommandSender console = permission -> true;
		plugin.setEnabled(true);
		while (plugin.isEnabled() && commands.hasNext()) {
			String line = commands.next().trim();
			String label = line.replaceFirst("^/", "");
			CommandSender sender = line.equals(label) ? console : player;
			if (!plugin.onCommand(sender, new Command(label), label, new String[0])) {
				// Sends the usage as written, even when null; Bukkit replaces <command> with the
				// label and sends nothing for an empty usage.
				sender.sendMessage(description.getString("commands." + label + ".usage"));
			}
			// Prints the hand and balance after every command, which a real server never does; the
			// tests read results from these lines.
			System.out.println("hand: " + player.getInventory().getItemInMainHand() + ", balance: " + economy.getBalance());
		}
		plugin.setEnabled(false);
		return plugin;
	}
}
