// Stand-in for the server API's plugin.yml reader, written for this project's runs and tests.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> yml;

	public PluginDescriptionFile(InputStream in) {
		yml = (Map<?, ?>) new Yaml().load(in);
	}

	public String getName() {
		// A missing name, version or main comes back as the string "null" here, while Bukkit's
		// description throws InvalidDescriptionException when the file lacks any of them.
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getSoftDepend() {
		Object v = yml.get("softdepend");
		return v instanceof List ? (List<String>) v : new ArrayList<String>();
	}

	/** Each command name with its aliases. */
	public Map<String, List<String>> getCommands() {
		Map<String, List<String>> commands = new LinkedHashMap<String, List<String>>();
		Object v = yml.get("commands");
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				List<String> aliases = new ArrayList<String>();
				Object a = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("aliases") : null;
				if (a instanceof List) {
					for (Object o : (List<?>) a) {
						aliases.add(String.valueOf(o));
					}
				} else if (a != null) {
					aliases.add(a.toString());
				}
				commands.put(String.valueOf(e.getKey()), aliases);
			}
		}
		return commands;
	}
}
