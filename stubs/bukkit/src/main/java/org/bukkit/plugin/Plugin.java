// Stand-in for the server API's plug-in, written for this project's runs and tests.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	String getName();

	File getDataFolder();
}
