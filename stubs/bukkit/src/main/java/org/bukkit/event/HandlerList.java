// Stand-in for the server API's list of an event's handlers, written for this project's runs and tests.
package org.bukkit.event;

public class HandlerList {
}
