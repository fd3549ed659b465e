/*
 * Replaces the death broadcast with the PlayerDeath message from messages.yml, naming the player
 * who died. The file is read on each death, and failures are caught and logged.
 */
package br.net.rallevel.events.messages;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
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
			File messages = new File(main.getDataFolder(), "messages.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(messages);
			String m = c.getConfigurationSection("PlayerDeath").getString("Message");
			// On NONE the handler returns, so the server's default death message stays.
			if(m.equalsIgnoreCase("NONE"))return;
			// e.getEntity() is the player who died, and no placeholder for a killer is filled.
			e.setDeathMessage(ChatColor.translateAlternateColorCodes('&', m).replace("<player>", e.getEntity().getName()));
		} catch(Exception l) {
			main.getLogger().warning("Error while sending the PlayerDeathEvent message, make sure that your configuration isn't wrong");
		}
	}

}
