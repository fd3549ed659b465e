package br.net.rallevel.PlayMoreSounds.addons;

import br.net.rallevel.PlayMoreSounds.Main;
import br.net.rallevel.PlayMoreSounds.api.events.ReproduceSoundEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * An add-on is a jar in the plug-in's addons folder that names its SoundAddon in
 * META-INF/services. The plug-in starts each one when it enables.
 */
public abstract class SoundAddon {
	
	public enum SoundType {
		DEFAULT
	}
	
	private String addonName;
	
	public void onStart() {
		notifyConsole("Addon started.");
	}
	
	public void setAddonName(String addonName) {
		this.addonName = addonName;
	}
	
	public void notifyConsole(String message) {
		Main.plugin.getLogger().info("[" + addonName + "] " + message);
	}
	
	/**
	 * True once this add-on's name has started before. The first call records the name, so the
	 * add-on's defaults are appended only once.
	 */
	public boolean hasLoadedBefore() {
		File record = new File(getPluginFolder(), "addons/loaded.txt");
		try {
			if (record.exists() && Files.readAllLines(record.toPath()).contains(addonName)) {
				return true;
			}
			stringToFile(record, addonName + "\n");
		} catch (IOException e) {
			notifyConsole("Could not write " + record + ": " + e);
		}
		return false;
	}
	
	/**
	 * sounds/addons.yml, read from disk on each call.
	 */
	public FileConfiguration getConfig() {
		return YamlConfiguration.loadConfiguration(new File(getPluginFolder(), "sounds/addons.yml"));
	}
	
	/**
	 * Appends the text to the file, creating it and its folders.
	 */
	public void stringToFile(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
	
	public File getPluginFolder() {
		return Main.plugin.getDataFolder();
	}
	
	public void registerListener(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, Main.plugin);
	}
	
	/**
	 * Plays each entry under section.Sounds of addons.yml. Its Options.Radius.Range, or the radius
	 * given, is -1 for every online player, 0 for the player alone, more for the players of the
	 * same world within that range of the player, or of the location given. Unless
	 * Options.IgnoreToggle is true, only players in hearingPlayers hear it. An entry that a
	 * ReproduceSoundEvent listener cancels this round is skipped.
	 */
	public void play(SoundType type, Player player, String section, Double radius, Location location, boolean unused, List<?> unusedList) {
		FileConfiguration config = getConfig();
		ConfigurationSection sounds = config.getConfigurationSection(section + ".Sounds");
		if (!config.getBoolean(section + ".Enabled") || sounds == null) {
			return;
		}
		Location at = location != null ? location : player.getLocation();
		for (String key : sounds.getKeys(false)) {
			ConfigurationSection entry = sounds.getConfigurationSection(key);
			double range = radius != null ? radius : entry.getDouble("Options.Radius.Range");
			List<Player> hearers = new ArrayList<Player>();
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (range < 0 || range == 0 && p == player || range > 0 && p.getWorld() == at.getWorld() && p.getLocation().distance(at) <= range) {
					hearers.add(p);
				}
			}
			if (!entry.getBoolean("Options.IgnoreToggle")) {
				hearers.retainAll(Main.plugin.hearingPlayers);
			}
			ReproduceSoundEvent event = new ReproduceSoundEvent(player, range);
			Bukkit.getPluginManager().callEvent(event);
			if (event.isCancelledThisRound()) {
				continue;
			}
			try {
				for (Player p : hearers) {
					p.playSound(at, Sound.valueOf(entry.getString("Sound")), (float) entry.getDouble("Volume"), (float) entry.getDouble("Pitch"));
				}
			} catch (RuntimeException e) {
				notifyConsole("The sound " + section + ".Sounds." + key + " of sounds/addons.yml is wrong: " + entry.getString("Sound"));
			}
		}
	}
}
