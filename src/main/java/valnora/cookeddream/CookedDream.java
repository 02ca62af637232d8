/*
 * Lets a player with cd.cook turn a held stack of raw meat, fish or potatoes into its cooked form
 * through the furnace command, for a Vault charge and with a per-player cooldown. onEnable must
 * find a Vault economy before it copies and loads valnora.yml and writes the default config.yml.
 * onCommand then reads the cost, cooldown length and message text from config.yml through
 * getConfig. The economy provider sits in a static field that onEnable fills and onCommand uses,
 * and the cooldown map belongs to the plugin instance and is keyed by player name.
 */
package valnora.cookeddream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CookedDream extends JavaPlugin {
	
	/**
	 * Maps a player name to the System.currentTimeMillis value of their last charged furnace use.
	 * Entries are only added or overwritten, never removed, and they live only in memory.
	 */
	private Map<String, Long> cooldowns = new HashMap<String, Long>();
	
	/**
	 * Filled by setupEconomy; when it stays null, onEnable disables the plugin before loading any
	 * file.
	 */
	public static Economy econ = null;
	public static Main plugin;
	
	private File valnoraFile = null;
	/**
	 * Holds the contents of valnora.yml after LoadYamls; getLang hands out this same object and
	 * saveLang writes it back, while the command code reads config.yml instead.
	 */
	public YamlConfiguration valnora = new YamlConfiguration();
	
	public void onEnable() {  
		// Runs before any file is touched, so a server without Vault or an economy provider gets
		// no valnora.yml or config.yml written.
		if(!setupEconomy()) {
            getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
		
		valnoraFile = new File(getDataFolder(), "valnora.yml");
		
		mkdir();
		
        LoadYamls();
		// Writes the bundled config.yml only when none exists; onCommand reads its cost, cooldown
		// and message keys.
		saveDefaultConfig();
		
		System.out.print("Start");
		
	}

	public void onDisable() {
		System.out.print("Down");
	}
	
	private void mkdir() {
		// Passing false to saveResource never overwrites an existing file, so edits to valnora.yml
		// are kept. This must run before LoadYamls, or the first load finds no file.
		if (!(valnoraFile.exists())) {
			saveResource("valnora.yml", false);
		} 
	}
	
	/**
	 * Load errors are only printed. The valnora configuration then holds whatever it held before
	 * the load.
	 */
	private void LoadYamls() {
	    try {
	            valnora.load(valnoraFile);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (InvalidConfigurationException e) {
	        	e.printStackTrace();
	        }
	}
	
	public YamlConfiguration getLang() {
		return this.valnora;
	}
	
	public void saveLang() {
		try {
			valnora.save(valnoraFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//-- VAULT -- 

    private boolean setupEconomy() {
        // Two separate checks: the Vault plugin must be loaded, and some plugin must have
        // registered an Economy service; if either is missing the result is false.
        if (getServer().getPluginManager().getPlugin("Vault") == null)
            return false;
        RegisteredServiceProvider<Economy> rsp = getServer()
                .getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
            return false;
        econ = rsp.getProvider();
        return (econ != null);
    }
	
	//-- COMMANDE FURNACE -
    
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		
		Player player = sender instanceof Player ? (Player) sender : null;
		
		// There is no return in this branch, so after the version message control falls through to
		// the final return true, also when the sender lacks the permission.
		if (cmd.getName().equalsIgnoreCase("cdadmin"))
			if (sender.hasPermission("cd.bypasscooldowns")) {
				sender.sendMessage(ChatColor.YELLOW + "CookedDream 2.5");
			}
		
		if (cmd.getName().equalsIgnoreCase("cdreload"))
			if (sender.hasPermission("cd.reload")) {
	            // Recreates config.yml if it was deleted, then rereads it; valnora.yml is not
	            // reloaded. Without cd.reload this branch is skipped silently and the method ends
	            // with true.
	            saveDefaultConfig();
	            reloadConfig();
	            sender.sendMessage(ChatColor.YELLOW + "Reloaded config.yml !!");
	            return true;
			}
		
		// Console senders leave player null, so they skip this block and get true with no message.
		if (cmd.getName().equalsIgnoreCase("furnace") && player != null) {
			
			if (player.hasPermission("cd.cook")) {
			
			if (cooldowns.containsKey(player.getName())) {
				
			    if (player.hasPermission("cd.bypasscooldowns")) {
			    	
					// With zero extra seconds, timeleft is the stored second minus the current
					// second, which is zero or negative, so this check never returns and holders
					// of the bypass permission are not held back.
					int seconds = 0;
					
					long timeleft = (cooldowns.get(player.getName())/1000)+seconds-(System.currentTimeMillis()/1000); 
					
					if (timeleft > 0) {
						player.sendMessage(getConfig().getString("lang.timer") + timeleft);
						return true;
					}
					
				}else {
					
					int seconds = getConfig().getInt("cooldowns.timer");
					
					// Times are cut down to whole seconds before subtracting. Example: stored
					// 10,500 ms, timer 30, now 20,900 ms gives 10 + 30 - 20 = 20, so the player is
					// told 20 and nothing is charged.
					long timeleft = (cooldowns.get(player.getName())/1000)+seconds-(System.currentTimeMillis()/1000); 
					
					if (timeleft > 0) {
						player.sendMessage(getConfig().getString("lang.timer") + timeleft);
						return true;
					}
					
				}
					
			}
			
			// Each reference stack copies the held amount so that ItemStack.equals, which also
			// compares amount, comes down to matching type and item meta; a raw stack with a
			// custom name or other meta therefore does not match.
			int Number = player.getInventory().getItemInMainHand().getAmount();
			
			ItemStack BEEF = new ItemStack(Material.BEEF, Number);
			ItemStack CHICKEN = new ItemStack(Material.CHICKEN, Number);
			ItemStack FISH = new ItemStack(Material.COD, Number);
			ItemStack MUTTON = new ItemStack(Material.MUTTON, Number);
			ItemStack RABBIT = new ItemStack(Material.RABBIT, Number);
			ItemStack POTATO = new ItemStack(Material.POTATO, Number);
			ItemStack PORK = new ItemStack(Material.PORKCHOP, Number);
			ItemStack SALMON = new ItemStack(Material.SALMON, Number);
			
			ItemStack itemInHand = player.getInventory().getItemInMainHand();
			
			if (itemInHand.equals(BEEF) || itemInHand.equals(CHICKEN) || itemInHand.equals(FISH) || itemInHand.equals(MUTTON) || itemInHand.equals(RABBIT) || itemInHand.equals(POTATO) || itemInHand.equals(PORK) || itemInHand.equals(SALMON)) {
				
				// Only charge when the held item can actually be cooked
				EconomyResponse r = econ.withdrawPlayer(player, getConfig().getInt("vault.cost"));
				
				// The cooldown is recorded as soon as the withdraw has been attempted, whether or
				// not it succeeded, so a player refused for lack of money still waits out the
				// timer.
				cooldowns.put(player.getName(), System.currentTimeMillis());
				
				// After setType the stack no longer equals any raw reference, so at most one of
				// the following branches acts on a given call.
				if (itemInHand.equals(BEEF)) {
					if(r.transactionSuccess()) {
				         itemInHand.setType(Material.COOKED_BEEF);
				         player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
				         // The amount shown is the configured integer cost, not a figure taken
				         // from the EconomyResponse.
				         player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
					
				if (itemInHand.equals(CHICKEN)) {
					if(r.transactionSuccess()) {
						itemInHand.setType(Material.COOKED_CHICKEN);
						player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
						player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
					
				if (itemInHand.equals(FISH)) {
					if(r.transactionSuccess()) {
						itemInHand.setType(Material.COOKED_COD);
						player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
						player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
					
				if (itemInHand.equals(MUTTON)) {
					if(r.transactionSuccess()) {
				         itemInHand.setType(Material.COOKED_MUTTON);
				         player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
				         player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
				
				if (itemInHand.equals(RABBIT)) {
					if(r.transactionSuccess()) {
						itemInHand.setType(Material.COOKED_RABBIT);
						player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
						player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
				
				if (itemInHand.equals(POTATO)) {
					if(r.transactionSuccess()) {
						itemInHand.setType(Material.BAKED_POTATO);
						player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
						player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
				
				if (itemInHand.equals(PORK)) {
					if(r.transactionSuccess()) {
						itemInHand.setType(Material.COOKED_PORKCHOP);
						player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
						player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
				
				if (itemInHand.equals(SALMON)) {
					if(r.transactionSuccess()) {
						itemInHand.setType(Material.COOKED_SALMON);
						player.sendMessage(ChatColor.GREEN.toString() + getConfig().getString("lang.cooked"));
						player.sendMessage(ChatColor.RED.toString() + "- "+getConfig().getInt("vault.cost")+" $");
					}else{
						player.sendMessage(ChatColor.RED.toString() + getConfig().getString("lang.moneynotfound"));
					}
				}
				
			}else{
				// Reached for an empty hand or any item not in the list; nothing is withdrawn and
				// no cooldown is set.
				player.sendMessage(ChatColor.RED + getConfig().getString("lang.nocooked"));
			}
			
			}else{
				player.sendMessage(ChatColor.YELLOW + "Please add cd.cook permission for use it!");
				// Returning false makes Bukkit also show the command's usage text from plugin.yml.
				return false;
			}
			
		}
		// END COMMANDE FURNACE //
		return true; 
	}	
	
}
