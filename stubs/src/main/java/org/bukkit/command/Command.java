// Stand-in for the server's command: its name.
package org.bukkit.command;

public record Command(String name) {
	public String getName() {
		return name;
	}
}
