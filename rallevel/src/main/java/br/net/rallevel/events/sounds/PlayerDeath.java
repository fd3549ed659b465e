/*
 * Plays the PlayerDeath sound from sounds.yml to every online player in main.hearingPlayers when a
 * player dies. The dead player must hold playmoresounds.sound.death, but listeners need no
 * permission. The file is read for each death, and failures only log a warning.
 */
package br.net.rallevel.events.sounds;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {

	private Main main;

	public PlayerDeath(Main main) {
		this.main = main;
	}

	@EventHandler
	public void Death(PlayerDeathEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			// If the player who died lacks the permission, nobody hears the sound.
			if(!e.getEntity().hasPermission("playmoresounds.sound.death"))return;
			if(c.getConfigurationSection("PlayerDeath").getString("Sound").equalsIgnoreCase("NONE"))return;
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(!main.hearingPlayers.contains(p))continue;
				// Each listener hears the sound at their own eye location, not at the place of the
				// death.
				p.playSound(p.getEyeLocation(), Sound.valueOf(c.getConfigurationSection("PlayerDeath").getString("Sound")), (float)c.getConfigurationSection("PlayerDeath").getDouble("Volume"), (float)c.getConfigurationSection("PlayerDeath").getDouble("Pitch"));
			}
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerDeathEvent, make sure that your configuration isn't wrong");
		}
	}

}
