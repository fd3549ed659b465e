// Stand-in for the server API's listener, written for this project's runs and tests.
package org.bukkit.event;

public interface Listener {
}
