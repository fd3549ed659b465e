/*
 * Plays the ChangeHotbar sound from sounds.yml each time a player switches the hotbar slot they
 * hold, at their eye location, so only they hear it. sounds.yml is read again on each switch.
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
import org.bukkit.event.player.PlayerItemHeldEvent;

public class ChangeHotbar implements Listener {

	private Main main;

	public ChangeHotbar(Main main) {
		this.main = main;
	}

	@EventHandler
	public void SwitchSlot(PlayerItemHeldEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			// Two checks must pass: the playmoresounds.sound.hotbar permission and membership in
			// main.hearingPlayers. If either fails, the handler returns silently without a
			// warning.
			if(!e.getPlayer().hasPermission("playmoresounds.sound.hotbar"))return;
			if(!main.hearingPlayers.contains(e.getPlayer()))return;
			if(c.getConfigurationSection("ChangeHotbar").getString("Sound").equalsIgnoreCase("NONE"))return;
			Player p = e.getPlayer();
			Location loc = p.getEyeLocation();
			// Volume and Pitch are read as doubles and narrowed to float, and an absent key gives
			// 0. An unknown Sound name throws into the catch.
			p.playSound(loc, Sound.valueOf(c.getConfigurationSection("ChangeHotbar").getString("Sound")), (float)c.getConfigurationSection("ChangeHotbar").getDouble("Volume"), (float)c.getConfigurationSection("ChangeHotbar").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerItemHeldEvent, make sure that your configuration isn't wrong");
		}
	}

}
