/*
 * Plays the ArrowHit sound from sounds.yml to a player whose arrow damages an entity, at that
 * player's eye location, so only the shooter hears it. The file is read again on each hit. The
 * shooter must hold playmoresounds.sound.arrowhit and be in main.hearingPlayers.
 */
package br.net.rallevel.events.sounds;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Sound;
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
		// Shooters that are not players return here, before the file is touched.
		if(!(e.getDamager() instanceof Arrow) || !(((Arrow) e.getDamager()).getShooter() instanceof Player))return;
		Player p = (Player) ((Arrow) e.getDamager()).getShooter();
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!p.hasPermission("playmoresounds.sound.arrowhit"))return;
			if(!main.hearingPlayers.contains(p))return;
			// NONE in any casing mutes the sound. A missing section or Sound key throws here and
			// ends in the catch.
			if(c.getConfigurationSection("ArrowHit").getString("Sound").equalsIgnoreCase("NONE"))return;
			// Sound.valueOf needs the exact constant name, so a wrong name throws and is logged. A
			// missing Volume or Pitch reads as 0.
			p.playSound(p.getEyeLocation(), Sound.valueOf(c.getConfigurationSection("ArrowHit").getString("Sound")), (float)c.getConfigurationSection("ArrowHit").getDouble("Volume"), (float)c.getConfigurationSection("ArrowHit").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing EntityDamageByEntityEvent, make sure that your configuration isn't wrong");
		}
	}

}
