/*
 * Plays a configured sound to a player who completes an advancement, reading the sound name,
 * volume and pitch from the PlayerAdvancementDone section of sounds.yml in the plugin's data
 * folder. Playback needs a permission and membership in the plugin's shared hearingPlayers
 * collection, and any failure is logged as a warning.
 */
package br.net.rallevel.events.sounds.MC1_12;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class PlayerAdvancementDone implements Listener {

	private Main main;

	public PlayerAdvancementDone(Main main) {
		this.main = main;
	}

	@EventHandler
	public void MakeAdvancement(PlayerAdvancementDoneEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			// The file is reloaded on each event, so edits apply without a restart.
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.advancement"))return;
			if(!main.hearingPlayers.contains(e.getPlayer()))return;
			// NONE, in any case, disables the sound; a missing section or key throws here and
			// lands in the catch.
			if(c.getConfigurationSection("PlayerAdvancementDone").getString("Sound").equalsIgnoreCase("NONE"))return;
			Player p = e.getPlayer();
			Location loc = p.getEyeLocation();
			// Only this player hears it, at eye level; an unknown Sound name makes valueOf throw.
			p.playSound(loc, Sound.valueOf(c.getConfigurationSection("PlayerAdvancementDone").getString("Sound")), (float)c.getConfigurationSection("PlayerAdvancementDone").getDouble("Volume"), (float)c.getConfigurationSection("PlayerAdvancementDone").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerAdvancementDoneEvent, make sure that your configuration isn't wrong");
		}
	}

}
