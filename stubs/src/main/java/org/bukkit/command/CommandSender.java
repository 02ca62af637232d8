// Stand-in for the server's command sender: messages go to the console.
package org.bukkit.command;

public interface CommandSender {
	default void sendMessage(String message) {
		System.out.println(message);
	}

	boolean hasPermission(String permission);
}
