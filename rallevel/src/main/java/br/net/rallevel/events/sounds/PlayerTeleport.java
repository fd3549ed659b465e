/*
 * Plays the PlayerTeleport sound from sounds.yml to a player who teleports, heard only by that
 * player. It needs playmoresounds.sound.teleport and membership in main.hearingPlayers. It rereads
 * the file on each teleport and logs any failure as a warning.
 */
package br.net.rallevel.events.sounds;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerTeleport implements Listener {

	private Main main;

	public PlayerTeleport(Main main) {
		this.main = main;
	}

	@EventHandler
	public void Teleport(PlayerTeleportEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.teleport"))return;
			if(!main.hearingPlayers.contains(e.getPlayer()))return;
			// NONE, in any letter case, turns the sound off.
			if(c.getConfigurationSection("PlayerTeleport").getString("Sound").equalsIgnoreCase("NONE"))return;
			Player p = e.getPlayer();
			// Teleport events fire before the move, so this eye location is the place the player
			// teleports from.
			Location loc = p.getEyeLocation();
			p.playSound(loc, Sound.valueOf(c.getConfigurationSection("PlayerTeleport").getString("Sound")), (float)c.getConfigurationSection("PlayerTeleport").getDouble("Volume"), (float)c.getConfigurationSection("PlayerTeleport").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerTeleportEvent, make sure that your configuration isn't wrong");
		}
	}

}
