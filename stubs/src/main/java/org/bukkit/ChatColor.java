// Stand-in for the server's chat colours: each gives its colour code.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
