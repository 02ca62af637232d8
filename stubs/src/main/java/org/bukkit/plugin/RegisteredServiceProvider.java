// Stand-in for the server's registration of a service provider.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T provider) {
	public T getProvider() {
		return provider;
	}
}
