/*
 * Plays the LeaveServer sound from sounds.yml to every online player in main.hearingPlayers except
 * the one who is quitting. Only the quitter's playmoresounds.sound.leave permission is checked,
 * and the file is read for each quit.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveServer implements Listener {

	private Main main;

	public LeaveServer(Main main) {
		this.main = main;
	}

	@EventHandler
	public void Leave(PlayerQuitEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.leave"))return;
			if(c.getConfigurationSection("LeaveServer").getString("Sound").equalsIgnoreCase("NONE"))return;
			for(Player p : Bukkit.getOnlinePlayers()) {
				// Any online player equal to the quitter is skipped, so only the others hear the
				// sound.
				if(p.equals(e.getPlayer()))continue;
				if(!main.hearingPlayers.contains(p))continue;
				// Sound.valueOf and the key reads are repeated for each listener, and one bad name
				// stops the whole loop and ends in the catch.
				p.playSound(p.getEyeLocation(), Sound.valueOf(c.getConfigurationSection("LeaveServer").getString("Sound")), (float)c.getConfigurationSection("LeaveServer").getDouble("Volume"), (float)c.getConfigurationSection("LeaveServer").getDouble("Pitch"));
			}
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerQuitEvent, make sure that your configuration isn't wrong");
		}
	}

}
