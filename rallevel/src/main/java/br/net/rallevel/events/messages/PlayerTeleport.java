/*
 * Sends a player the PlayerTeleport message from messages.yml on every teleport event they
 * trigger, since no teleport cause is filtered out. The file is read for each event, and any
 * failure ends in a logged warning.
 */
package br.net.rallevel.events.messages;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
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
			File messages = new File(main.getDataFolder(), "messages.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(messages);
			String m = c.getConfigurationSection("PlayerTeleport").getString("Message");
			if(m.equalsIgnoreCase("NONE"))return;
			// Only <player> is replaced, and the message goes to the teleporting player alone
			// rather than to everyone.
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', m).replace("<player>", e.getPlayer().getName()));
		} catch(Exception l) {
			main.getLogger().warning("Error while sending the PlayerTeleportEvent message, make sure that your configuration isn't wrong");
		}
	}

}
