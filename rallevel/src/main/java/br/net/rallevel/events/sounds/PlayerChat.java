/*
 * Plays the PlayerChat sound from sounds.yml to every online player in main.hearingPlayers
 * whenever a player with playmoresounds.sound.chat sends a chat message. The sender does not have
 * to be in the list. The file is read for each message, and any exception is logged.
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
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

	private Main main;

	public PlayerChat(Main main) {
		this.main = main;
	}

	@EventHandler
	public void Chat(AsyncPlayerChatEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getPlayer().hasPermission("playmoresounds.sound.chat"))return;
			if(c.getConfigurationSection("PlayerChat").getString("Sound").equalsIgnoreCase("NONE"))return;
			for(Player p : Bukkit.getOnlinePlayers()) {
				// Players missing from hearingPlayers are skipped, and that includes the sender if
				// they are missing.
				if(!main.hearingPlayers.contains(p))continue;
				// A Volume or Pitch missing from the section reads as 0.
				p.playSound(p.getEyeLocation(), Sound.valueOf(c.getConfigurationSection("PlayerChat").getString("Sound")), (float)c.getConfigurationSection("PlayerChat").getDouble("Volume"), (float)c.getConfigurationSection("PlayerChat").getDouble("Pitch"));
			}
		} catch(Exception l) {
			main.getLogger().warning("Error while playing AsyncPlayerChatEvent, make sure that your configuration isn't wrong");
		}
	}

}
