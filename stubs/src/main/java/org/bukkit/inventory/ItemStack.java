// Stand-in for the server's item stack: a type and an amount, with no item meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

public class ItemStack {
	private Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public boolean equals(Object other) {
		return other instanceof ItemStack stack && stack.type == type && stack.amount == amount;
	}

	public int hashCode() {
		return Objects.hash(type, amount);
	}

	public String toString() {
		return amount + " " + type;
	}
}
