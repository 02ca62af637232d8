// Stand-in for the server's player: a name, permissions and a main hand.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final List<String> permissions;
	private final PlayerInventory inventory;

	public Player(String name, ItemStack itemInMainHand, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
		this.inventory = new PlayerInventory(itemInMainHand);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only listed names pass here; Bukkit also applies each permission's plugin.yml default.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
