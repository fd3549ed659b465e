/*
 * Tells a player that their game mode is changing, using the GamemodeChange entry of messages.yml.
 * The file is read on each event, and any failure while reading or sending is caught and logged as
 * a configuration warning.
 */
package br.net.rallevel.events.messages;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class GamemodeChange implements Listener {

	private Main main;

	public GamemodeChange(Main main) {
		this.main = main;
	}

	@EventHandler
	public void ChangeGamemode(PlayerGameModeChangeEvent e) {
		try {
			File messages = new File(main.getDataFolder(), "messages.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(messages);
			String m = c.getConfigurationSection("GamemodeChange").getString("Message");
			if(m.equalsIgnoreCase("NONE"))return;
			// <gamemode> gets the enum constant name of the new mode, such as CREATIVE. Colour
			// codes are translated before that name is inserted.
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', m).replace("<player>", e.getPlayer().getName()).replace("<gamemode>", e.getNewGameMode().name()));
		} catch(Exception l) {
			main.getLogger().warning("Error while sending the PlayerGameModeChangeEvent message, make sure that your configuration isn't wrong");
		}
	}

}
