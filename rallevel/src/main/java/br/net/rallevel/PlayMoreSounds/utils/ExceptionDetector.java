/*
 * Builds console warnings for bad sound and note entries in sounds.yml, regions.yml and
 * channels.yml, and logs them through the plugin's logger. Each warning names the entry and a
 * likely cause. The public methods only build the path and the lead-in text, and the shared reason
 * method looks at the section to pick the cause.
 */
package br.net.rallevel.PlayMoreSounds.utils;

import br.net.rallevel.PlayMoreSounds.Main;

import org.bukkit.Instrument;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Tells the console which entry of which file is wrong, and why.
 */
public class ExceptionDetector {
	
	/**
	 * The class keeps no state, so callers share this one instance.
	 */
	public static ExceptionDetector detect = new ExceptionDetector();
	
	/**
	 * A note is written "Note.<INSTRUMENT>;<0 to 24>"; type says what name is: an event, a region or a channel.
	 */
	public void noteException(String note, String name, String type) {
		String[] split = note.split(";");
		String reason = "write it as Note.<INSTRUMENT>;<0 to 24>";
		// Any other part count keeps the format reason. For example, "Note.PIANO" with no
		// semicolon splits into one part.
		if (split.length == 2) {
			String instrument = split[0].replaceAll("Note.", "");
			try {
				Instrument.valueOf(instrument);
				// The instrument parsed, so the number is blamed without being parsed:
				// "Note.PIANO;30" gives "'30' is not a number from 0 to 24".
				reason = "'" + split[1] + "' is not a number from 0 to 24";
			} catch (IllegalArgumentException e) {
				reason = "'" + instrument + "' is not an instrument";
			}
		}
		warn("The note '" + note + "' of the " + type + " '" + name + "' is wrong: " + reason);
	}
	
	/**
	 * The section parent + name of sounds.yml, or of regions.yml when sounds is false.
	 */
	public void soundException(FileConfiguration config, String name, String type, String parent, boolean sounds) {
		warn("The" + type + " '" + parent + name + "' in " + (sounds ? "sounds.yml" : "regions.yml") + " is wrong: " + reason(config.getConfigurationSection(parent + name)));
	}
	
	public void perRegionSoundsException(FileConfiguration regions, String plugin, String region, boolean enter) {
		String path = plugin + "." + region + "." + (enter ? "Enter" : "Leave");
		warn("The region '" + region + "' in regions.yml is wrong at " + path + ": " + reason(regions.getConfigurationSection(path)));
	}
	
	public void perChannelSoundsException(FileConfiguration channels, String plugin, String channel) {
		ConfigurationSection section = channels.getConfigurationSection(plugin + "." + channel);
		// When the channel has no section, the warning points to the PlayerChat entry in
		// sounds.yml instead of passing null to reason.
		warn("The sound of the channel '" + channel + "' is wrong: "
				+ (section == null ? "it has no entry under " + plugin + " in channels.yml, so check PlayerChat in sounds.yml" : reason(section) + " (channels.yml, " + plugin + "." + channel + ")"));
	}
	
	/**
	 * Checks in this order: the section exists, it has a Sound key, and Sound.valueOf accepts that
	 * exact, case-sensitive name. When all three pass, only Volume or Pitch is left to blame.
	 */
	private String reason(ConfigurationSection section) {
		if (section == null) {
			return "the section is missing";
		}
		String sound = section.getString("Sound");
		if (sound == null) {
			return "it has no Sound";
		}
		try {
			Sound.valueOf(sound);
			return "check its Volume and Pitch";
		} catch (IllegalArgumentException e) {
			return "'" + sound + "' is not a sound of this server";
		}
	}
	
	private void warn(String message) {
		Main.plugin.getLogger().warning(message);
	}
}
