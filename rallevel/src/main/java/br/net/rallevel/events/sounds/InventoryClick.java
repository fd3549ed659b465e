/*
 * Plays the InventoryClick sound from sounds.yml to whoever clicks in an inventory, at their eye
 * location. Every click reloads the file. The clicker must hold
 * playmoresounds.sound.inventoryclick and be listed in main.hearingPlayers.
 */
package br.net.rallevel.events.sounds;

import br.net.rallevel.PlayMoreSounds.Main;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {

	private Main main;

	public InventoryClick(Main main) {
		this.main = main;
	}

	@EventHandler
	public void ClickInventory(InventoryClickEvent e) {
		try {
			File sounds = new File(main.getDataFolder(), "sounds.yml");
			FileConfiguration c = YamlConfiguration.loadConfiguration(sounds);
			if(!e.getWhoClicked().hasPermission("playmoresounds.sound.inventoryclick"))return;
			if(!main.hearingPlayers.contains(e.getWhoClicked()))return;
			// If the section is missing or has no Sound key, a NullPointerException is thrown
			// here, and the catch logs it on every click until the file is corrected.
			if(c.getConfigurationSection("InventoryClick").getString("Sound").equalsIgnoreCase("NONE"))return;
			Player p = e.getWhoClicked();
			Location loc = p.getEyeLocation();
			// Only the clicker hears the sound, and the click itself is neither changed nor
			// cancelled.
			p.playSound(loc, Sound.valueOf(c.getConfigurationSection("InventoryClick").getString("Sound")), (float)c.getConfigurationSection("InventoryClick").getDouble("Volume"), (float)c.getConfigurationSection("InventoryClick").getDouble("Pitch"));
		} catch(Exception l) {
			main.getLogger().warning("Error while playing InventoryClickEvent, make sure that your configuration isn't wrong");
		}
	}

}
