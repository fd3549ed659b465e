// Stand-in for the achievements of 1.7 to 1.11 servers, written for this project's runs and tests.
package org.bukkit;

public enum Achievement {
	OPEN_INVENTORY, MINE_WOOD, BUILD_WORKBENCH
}
