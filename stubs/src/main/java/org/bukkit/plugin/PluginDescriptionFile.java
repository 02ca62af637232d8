// Stand-in for the server's view of a plugin's plugin.yml: its name.
package org.bukkit.plugin;

public record PluginDescriptionFile(String name) {
	public String getName() {
		return name;
	}
}
