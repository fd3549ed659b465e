// Stand-in for the server API's static access point, written for this project's runs and tests.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	/**
	 * Each Server constructor overwrites this field, whereas Bukkit's setServer refuses a second
	 * server.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static String getBukkitVersion() {
		return server.getBukkitVersion();
	}

	public static File getUpdateFolderFile() {
		return server.getUpdateFolderFile();
	}
}
