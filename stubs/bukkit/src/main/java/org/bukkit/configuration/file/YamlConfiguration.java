// Stand-in for the server API's YAML configuration, written for this project's runs and tests; SnakeYAML parses.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration(new LinkedHashMap<String, Object>());
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		Object data = null;
		try {
			data = normalise(new Yaml().load(reader));
		} catch (YAMLException e) {
			Logger.getLogger("").severe("Cannot load configuration: " + e.getMessage());
		}
		return new YamlConfiguration(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<String, Object>());
	}

	/** Map keys become strings, as in a configuration every key is a path element. */
	private static Object normalise(Object o) {
		if (!(o instanceof Map)) {
			return o;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
			map.put(String.valueOf(e.getKey()), normalise(e.getValue()));
		}
		return map;
	}
}
