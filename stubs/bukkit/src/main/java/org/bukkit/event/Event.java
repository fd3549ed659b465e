// Stand-in for the server API's event, written for this project's runs and tests.
package org.bukkit.event;

public abstract class Event {
}
