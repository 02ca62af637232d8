// Stand-in for the server's plugin base class: data folder, config.yml and the plugin jar's resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Main server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private YamlConfiguration config;
	private boolean enabled;

	public final void init(Main server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public Main getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalArgumentException("The plugin jar has no " + name);
			}
			// An existing file is kept silently; Bukkit logs a warning in that case.
			if (replace || !file.exists()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void reloadConfig() {
		// Only the data folder's config.yml is read; Bukkit also sets the jar's config.yml as
		// defaults, so keys missing from the file still have values there.
		config = new YamlConfiguration();
		try {
			config.load(new File(dataFolder, "config.yml"));
		} catch (IOException | InvalidConfigurationException e) {
			getLogger().warning("Cannot load config.yml: " + e);
		}
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
}
