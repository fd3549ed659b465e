/*
 * Plays configured sounds when Essentials changes a player's AFK or vanish status, and stops
 * ranged sounds made by vanished players. onStart needs Essentials to be enabled. On first load it
 * appends default settings to sounds/addons.yml, then registers this class as a listener before
 * calling super.onStart. The handlers read their settings from the Essentials section.
 */
package br.net.rallevel.EssentialsAddon;

import br.net.rallevel.PlayMoreSounds.addons.SoundAddon;
import br.net.rallevel.PlayMoreSounds.api.events.ReproduceSoundEvent;

import com.earth2me.essentials.IEssentials;

import java.io.File;
import java.io.IOException;

import net.ess3.api.events.AfkStatusChangeEvent;
import net.ess3.api.events.VanishStatusChangeEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class Main extends SoundAddon implements Listener {
	
	@Override
	public void onStart() {
		setAddonName("EssentialsAddon");
		// Returning here skips listener registration and super.onStart, so no handler below ever
		// runs.
		if(!Bukkit.getPluginManager().isPluginEnabled("Essentials")){
			notifyConsole("You need Essentials to run this addon!");
			return;
		}
		if(!hasLoadedBefore()){
			// Default sounds, appended to addons.yml on first load
			String MSG = "";
			// Adds a blank-line separator only when the config already has top-level keys, so the
			// new section is not joined onto earlier content.
			if(!getConfig().getKeys(false).isEmpty()){
				MSG += "\n\n";
			}
			MSG += "Essentials:\n";
			MSG += "  AfkToggle:\n";
			MSG += "    Enabled: true\n";
			MSG += "    Cancellable: true\n";
			MSG += "    Sounds:\n";
			MSG += "      '0':\n";
			MSG += "        Options:\n";
			MSG += "          IgnoreToggle: false\n";
			MSG += "          Location: DEFAULT\n";
			MSG += "          Radius:\n";
			MSG += "            Range: -1.0\n";
			MSG += "        Pitch: 1\n";
			MSG += "        Sound: BLOCK_WOODEN_BUTTON_CLICK_ON\n";
			MSG += "        Volume: 10\n";
			
			MSG += "  Vanish:\n";
			MSG += "    RadiusVanishCompatibility: true\n";
			
			MSG += "  VanishToggle:\n";
			MSG += "    Enabled: true\n";
			MSG += "    Cancellable: true\n";
			MSG += "    Sounds:\n";
			MSG += "      '0':\n";
			MSG += "        Options:\n";
			MSG += "          IgnoreToggle: true\n";
			MSG += "          Location: DEFAULT\n";
			MSG += "          Radius:\n";
			MSG += "            Range: 0.0\n";
			MSG += "        Pitch: 1\n";
			// Picks the sound name by a substring match on the Bukkit version, such as "1.8".
			if(Bukkit.getBukkitVersion().contains("1.7") | Bukkit.getBukkitVersion().contains("1.8")){
			   MSG += "        Sound: ENTITY_WITHER_SPAWN\n";
		   }else{
			   MSG += "        Sound: ENTITY_ELDER_GUARDIAN_CURSE\n";
		   }
			MSG += "        Volume: 10\n";
			try {
				stringToFile(new File(getPluginFolder(), "sounds/addons.yml"), MSG);
			} catch (IOException e) {
				// A failed write is only logged, and startup still registers the listener.
				notifyConsole("Could not write sounds/addons.yml: " + e);
			}
		}
		registerListener(this);
		super.onStart();
	}
	
	@EventHandler
	public void MakeAfk(AfkStatusChangeEvent e) {
		// Returns only when the event is cancelled and Cancellable is true. With Cancellable
		// false, a cancelled toggle still plays its sound.
		if(e.isCancelled() & getConfig().getBoolean("Essentials.AfkToggle.Cancellable")){
			return;
		}else{
			if(e.getAffected() != null){
				Player p = Bukkit.getPlayer(e.getAffected().getName());
				play(SoundType.DEFAULT, p, "Essentials.AfkToggle", null, null, false, null);
			}
		}
	}
	
	@EventHandler
	public void MakeVanish(VanishStatusChangeEvent e) {
		if(e.isCancelled() & getConfig().getBoolean("Essentials.VanishToggle.Cancellable")){
			return;
		}else{
			if(e.getAffected() != null){
				Player p = Bukkit.getPlayer(e.getAffected().getName());
				play(SoundType.DEFAULT, p, "Essentials.VanishToggle", null, null, false, null);
			}
		}
	}
	
	@EventHandler
	public void MakeSound(ReproduceSoundEvent e) {
		if((e.getEventMaker() != null) && ((IEssentials)Bukkit.getPluginManager().getPlugin("Essentials")).getVanishedPlayers().contains(e.getEventMaker().getName())){
			if(getConfig().getBoolean("Essentials.Vanish.RadiusVanishCompatibility")){
				// Zero-radius sounds are kept. For a vanished player, the default VanishToggle
				// sound (Range 0.0) still plays, but the AFK sound (Range -1.0) is cancelled.
				if(e.getRadius() != 0){
					e.setCancelledThisRound(true);
				}
			}
		}
	}
}
