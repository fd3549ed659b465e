/*
 * Adds each joining player to main.hearingPlayers, then plays the JoinServer sound from sounds.yml
 * to every online player on that list. Only the joiner's permission is checked, not the
 * listeners'. The file is read for each join, and failures are logged.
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
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinServer implements Listener {

	private Main main;

	public JoinServer(Main main) {
		this.main = main;
	}

	@EventHandler
	public void Join(PlayerJoinEvent e) {
		// Players who join after start-up are listed here, before any other check.
		if(!main.hearingPlayers.contains(e.getPlayer()))main.hearingPlayers.add(e.getPlayer());
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.join"))return;
			if(c.getConfigurationSection("JoinServer").getString("Sound").equalsIgnoreCase("NONE"))return;
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(!main.hearingPlayers.contains(p))continue;
				// Sound.valueOf runs inside the loop, so a bad name throws at the first listener
				// and nobody after them hears the sound. If no listener is online, the error never
				// appears.
				p.playSound(p.getEyeLocation(), Sound.valueOf(c.getConfigurationSection("JoinServer").getString("Sound")), (float)c.getConfigurationSection("JoinServer").getDouble("Volume"), (float)c.getConfigurationSection("JoinServer").getDouble("Pitch"));
			}
		} catch(Exception l) {
			main.getLogger().warning("Error while playing PlayerJoinEvent, make sure that your configuration isn't wrong");
		}
	}

}
