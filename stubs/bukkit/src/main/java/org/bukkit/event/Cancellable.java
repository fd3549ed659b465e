// Stand-in for the server API's cancellable event, written for this project's runs and tests.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
