// Stand-in for the server API's game modes, written for this project's runs and tests.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
