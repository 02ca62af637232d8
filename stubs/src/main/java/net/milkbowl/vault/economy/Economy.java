// Stand-in for Vault's economy: the balance of the one player on the stand-in server.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public class Economy {
	private double balance;

	public Economy(double balance) {
		this.balance = balance;
	}

	public double getBalance() {
		return balance;
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		boolean covered = amount <= balance;
		if (covered) {
			balance -= amount;
		}
		return new EconomyResponse(covered);
	}
}
