/*
 * Sends a player a chat message from messages.yml when they are awarded an achievement, naming
 * them and the achievement. The file is read for each award, and any exception is caught and
 * logged as a configuration warning.
 */
package br.net.rallevel.events.messages.MC1_7_9;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;

public class PlayerAchievement implements Listener {

	private Main main;

	public PlayerAchievement(Main main) {
		this.main = main;
	}

	@EventHandler
	public void MakeAchievement(PlayerAchievementAwardedEvent e) {
		try {
			File messages = new File(main.getDataFolder(), "messages.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(messages);
			String m = c.getConfigurationSection("PlayerAchievement").getString("Message");
			if(m.equalsIgnoreCase("NONE"))return;
			// <achievement> becomes the enum constant name from the event and <player> becomes the
			// player's name. Both are inserted after the & colour codes are translated.
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', m).replace("<player>", e.getPlayer().getName()).replace("<achievement>", e.getAchievement().name()));
		} catch(Exception l) {
			main.getLogger().warning("Error while sending the PlayerAchievementAwardedEvent message, make sure that your configuration isn't wrong");
		}
	}

}
