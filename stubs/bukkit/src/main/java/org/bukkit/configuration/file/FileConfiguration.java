// Stand-in for the server API's file configuration, written for this project's runs and tests.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
	public FileConfiguration(Map<String, Object> map) {
		super(map, null);
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}
}
