/*
 * Sends the shooter a chat message from messages.yml when their arrow damages an entity. The file
 * is read on each hit, so edits take effect without a reload. Any failure, such as a missing
 * ArrowHit section or Message key, is caught and logged as a configuration warning.
 */
package br.net.rallevel.events.messages;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ArrowHit implements Listener {

	private Main main;

	public ArrowHit(Main main) {
		this.main = main;
	}

	@EventHandler
	public void HitWithArrow(EntityDamageByEntityEvent e) {
		// Only arrows shot by a player get past this check, and any other shooter returns before
		// the file is read.
		if(!(e.getDamager() instanceof Arrow) || !(((Arrow) e.getDamager()).getShooter() instanceof Player))return;
		Player p = (Player) ((Arrow) e.getDamager()).getShooter();
		try {
			File messages = new File(main.getDataFolder(), "messages.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(messages);
			String m = c.getConfigurationSection("ArrowHit").getString("Message");
			if(m.equalsIgnoreCase("NONE"))return;
			// Colour codes are translated before the placeholders are filled, so a name that
			// contains '&' is not turned into a colour.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', m).replace("<player>", p.getName()).replace("<target>", e.getEntity().getName()));
		} catch(Exception l) {
			main.getLogger().warning("Error while sending the EntityDamageByEntityEvent message, make sure that your configuration isn't wrong");
		}
	}

}
