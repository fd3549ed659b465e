// Stand-in for the server API's plug-in base class, written for this project's runs and tests.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private final File file;
	private final PluginDescriptionFile description;
	private FileConfiguration config;

	/** The plug-in reads the plugin.yml that lies beside its own classes. */
	public JavaPlugin() {
		// Bukkit's JavaPlugin needs its own plug-in class loader and throws IllegalStateException
		// without it; here any class loader works and plugin.yml is read from the code source.
		try {
			file = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		description = new PluginDescriptionFile(getResource("plugin.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		return null;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public File getDataFolder() {
		return new File(getServer().getPluginsFolder(), getName());
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public File getFile() {
		return file;
	}

	/** A file of the plug-in's own jar (or class folder), or null. */
	public InputStream getResource(String name) {
		try {
			URL url = file.isDirectory() ? new File(file, name).toURI().toURL() : new URL("jar:" + file.toURI() + "!/" + name);
			URLConnection c = url.openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void saveResource(String name, boolean replace) {
		InputStream in = getResource(name);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found in " + file);
		}
		File out = new File(getDataFolder(), name);
		try {
			if (out.exists() && !replace) {
				getLogger().warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
			} else {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			in.close();
		} catch (IOException e) {
			// Bukkit logs this failure at SEVERE level and returns, while this stub throws
			// IllegalStateException.
			throw new IllegalStateException("Could not save " + out.getName() + " to " + out, e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** config.yml from the data folder, with the jar's config.yml as defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			// The defaults are read with the platform's default charset here, where Bukkit reads
			// them as UTF-8.
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults)));
		}
	}
}
