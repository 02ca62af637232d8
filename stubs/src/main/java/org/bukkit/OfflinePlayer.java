// Stand-in for the server's offline player: what Vault's economy is handed.
package org.bukkit;

public interface OfflinePlayer {
}
