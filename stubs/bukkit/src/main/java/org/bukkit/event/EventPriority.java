// Stand-in for the server API's event priorities, written for this project's runs and tests.
package org.bukkit.event;

/** Handlers run from the first to the last. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
