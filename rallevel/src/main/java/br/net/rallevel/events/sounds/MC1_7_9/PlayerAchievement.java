/*
 * Plays a configured sound to a player awarded an achievement, taking name, volume and pitch from
 * the PlayerAchievement section of sounds.yml in the plugin's data folder. Like the advancement
 * listener, it checks a permission and the shared hearingPlayers collection first and logs any
 * failure as a warning instead of throwing.
 */
package br.net.rallevel.events.sounds.MC1_7_9;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;

public class PlayerAchievement implements Listener {

	private Main main;

	public PlayerAchievement(Main main) {
		this.main = main;
	}

	@EventHandler
	public void MakeAchievement(PlayerAchievementAwardedEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			// Loaded fresh from disk each time, so config changes apply immediately.
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.achievement"))return;
			if(!main.hearingPlayers.contains(e.getPlayer()))return;
			// NONE, case-insensitive, turns the sound off; an absent section or key throws and is
			// caught below.
			if(c.getConfigurationSection("PlayerAchievement").getString("Sound").equalsIgnoreCase("NONE"))return;
			Player p = e.getPlayer();
			Location loc = p.getEyeLocation();
			// An invalid Sound name makes valueOf throw.
			p.playSound(loc, Sound.valueOf(c.getConfigurationSection("PlayerAchievement").getString("Sound")), (float)c.getConfigurationSection("PlayerAchievement").getDouble("Volume"), (float)c.getConfigurationSection("PlayerAchievement").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerAchievementAwardedEvent, make sure that your configuration isn't wrong");
		}
	}

}
