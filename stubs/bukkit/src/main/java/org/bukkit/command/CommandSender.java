// Stand-in for the server API's command sender, written for this project's runs and tests.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
