// Stand-in for the server's player inventory: the main hand alone.
package org.bukkit.inventory;

public record PlayerInventory(ItemStack itemInMainHand) {
	public ItemStack getItemInMainHand() {
		return itemInMainHand;
	}
}
