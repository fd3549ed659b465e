/*
 * Plays the SwordHit sound from sounds.yml to a player who damages an entity while holding a
 * sword, heard only by that player at their eye position. It shares its event with PlayerHit and
 * needs playmoresounds.sound.swordhit and membership in main.hearingPlayers.
 */
package br.net.rallevel.events.sounds;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SwordHit implements Listener {

	private Main main;

	public SwordHit(Main main) {
		this.main = main;
	}

	@EventHandler
	public void HitWithSword(EntityDamageByEntityEvent e) {
		if(!(e.getDamager() instanceof Player))return;
		Player p = (Player) e.getDamager();
		// A sword is any material whose name ends in _SWORD, such as DIAMOND_SWORD. PlayerHit
		// takes every other hit, so each player hit plays at most one of the two sounds.
		if(p.getItemInHand() == null || !p.getItemInHand().getType().name().endsWith("_SWORD"))return;
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!p.hasPermission("playmoresounds.sound.swordhit"))return;
			if(!main.hearingPlayers.contains(p))return;
			if(c.getConfigurationSection("SwordHit").getString("Sound").equalsIgnoreCase("NONE"))return;
			p.playSound(p.getEyeLocation(), Sound.valueOf(c.getConfigurationSection("SwordHit").getString("Sound")), (float)c.getConfigurationSection("SwordHit").getDouble("Volume"), (float)c.getConfigurationSection("SwordHit").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing EntityDamageByEntityEvent, make sure that your configuration isn't wrong");
		}
	}

}
