// Stand-in for the server API's materials, written for this project's runs and tests.
package org.bukkit;

public enum Material {
	AIR, DIAMOND_SWORD
}
