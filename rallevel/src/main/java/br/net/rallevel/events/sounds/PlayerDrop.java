/*
 * Plays a configured sound to a player who drops an item, heard only by that player at their eye
 * position. sounds.yml is reread on each drop. The player must hold playmoresounds.sound.drop and
 * be in main.hearingPlayers. Any exception in the handler, such as one from a missing PlayerDrop
 * section, is logged as a single warning.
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
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDrop implements Listener {

	private Main main;

	public PlayerDrop(Main main) {
		this.main = main;
	}

	@EventHandler
	public void Drop(PlayerDropItemEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.drop"))return;
			if(!main.hearingPlayers.contains(e.getPlayer()))return;
			// A Sound of NONE, in any letter case, turns this sound off.
			if(c.getConfigurationSection("PlayerDrop").getString("Sound").equalsIgnoreCase("NONE"))return;
			Player p = e.getPlayer();
			Location loc = p.getEyeLocation();
			p.playSound(loc, Sound.valueOf(c.getConfigurationSection("PlayerDrop").getString("Sound")), (float)c.getConfigurationSection("PlayerDrop").getDouble("Volume"), (float)c.getConfigurationSection("PlayerDrop").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerDropItemEvent, make sure that your configuration isn't wrong");
		}
	}

}
