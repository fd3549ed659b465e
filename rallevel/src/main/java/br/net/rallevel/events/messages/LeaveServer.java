/*
 * Replaces the quit broadcast with the LeaveServer message from messages.yml and fills in the
 * leaving player's name. The file is read on every quit, and a missing section or key only logs a
 * warning.
 */
package br.net.rallevel.events.messages;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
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
			File messages = new File(main.getDataFolder(), "messages.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(messages);
			String m = c.getConfigurationSection("LeaveServer").getString("Message");
			// NONE in any casing returns early and keeps the server's own quit message, so it does
			// not silence the broadcast.
			if(m.equalsIgnoreCase("NONE"))return;
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', m).replace("<player>", e.getPlayer().getName()));
		} catch(Exception l) {
			main.getLogger().warning("Error while sending the PlayerQuitEvent message, make sure that your configuration isn't wrong");
		}
	}

}
