/*
 * Plays a configured sound when a player's VanishNoPacket vanish status changes, and silences
 * other sounds made by vanished players. onStart stops early unless VanishNoPacket is enabled,
 * appends default settings to sounds/addons.yml on the first load, and then registers both
 * handlers. MakeSound cancels a sound for this round when its maker is vanished and
 * RadiusVanishCompatibility is true.
 */
package br.net.rallevel.VanishNoPacketAddon;

import br.net.rallevel.PlayMoreSounds.addons.SoundAddon;
import br.net.rallevel.PlayMoreSounds.api.events.ReproduceSoundEvent;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.vanish.event.VanishStatusChangeEvent;
import org.kitteh.vanish.staticaccess.VanishNoPacket;
import org.kitteh.vanish.staticaccess.VanishNotLoadedException;

public class Main extends SoundAddon implements Listener{



	@Override
	public void onStart() {
		this.setAddonName("VanishNoPacketAddon");
		
		if (!Bukkit.getPluginManager().isPluginEnabled("VanishNoPacket"))
		{
			this.notifyConsole("You need VanishNoPacket to run this addon!");
			// Returning here skips listener registration, so no handler ever calls into
			// VanishNoPacket.
			return;
		}
		if (!this.hasLoadedBefore())
		{
			String addConfig = "";
			// The blank lines keep this section apart from keys already in the config.
			if (!this.getConfig().getKeys(false).isEmpty())
				addConfig+="\n\n";
			addConfig+="VanishNoPacket:";
			addConfig+="\n  Vanish:";
			addConfig+="\n    RadiusVanishCompatibility: true";
			addConfig+="\n  VanishToggle:";
			addConfig+="\n    Enabled: true";
			// This section has no Cancellable key, because MakeVanish never checks whether the
			// event was cancelled.
			addConfig+="\n    Sounds:";
			addConfig+="\n      '0':";
			addConfig+="\n        Options:";
			addConfig+="\n          IgnoreToggle: true";
			addConfig+="\n          Location: DEFAULT";
			addConfig+="\n          Radius:";
			addConfig+="\n            Range: 0.0";
			addConfig+="\n        Pitch: 1";
			// The two version tests are complementary, so exactly one Sound line is written.
			if (!Bukkit.getBukkitVersion().contains("1.7") & !Bukkit.getBukkitVersion().contains("1.8"))
				addConfig+="\n        Sound: ENTITY_ELDER_GUARDIAN_CURSE";
			if (Bukkit.getBukkitVersion().contains("1.7")|Bukkit.getBukkitVersion().contains("1.8"))
				addConfig+="\n        Sound: ENTITY_WITHER_SPAWN";
			
			// The trailing newline ends the appended block, so anything appended after it starts
			// on a new line.
			addConfig+="\n        Volume: 10\n";
			try {
				// A failed write is only logged, and listener registration still follows.
				this.stringToFile(new File(this.getPluginFolder(),"sounds/addons.yml"),addConfig);
			} catch (IOException e) {
				this.notifyConsole("Could not write sounds/addons.yml: " + e);
			}
		}
		this.registerListener(this);
	}

	@EventHandler
	public void MakeVanish(VanishStatusChangeEvent e)
	{
		// This runs on every status change, so vanishing and reappearing both play the toggle
		// sound.
		this.play(SoundType.DEFAULT, e.getPlayer(), "VanishNoPacket.VanishToggle", null, null, false, null);
	}
	
	@EventHandler
	public void MakeSound(ReproduceSoundEvent e)
	{
		// If VanishNoPacket is not loaded, getManager throws and the exception is swallowed, so
		// the sound plays unchanged.
		try {

				if (e.getEventMaker()!=null)
					if (VanishNoPacket.getManager().getVanishedPlayers().contains(e.getEventMaker().getName()))
					{
						// No radius is tested here, so every sound from a vanished maker is
						// cancelled, radius 0 included.
						if (this.getConfig().getBoolean("VanishNoPacket.Vanish.RadiusVanishCompatibility"))
							e.setCancelledThisRound(true);
					}
			
		} catch (VanishNotLoadedException e1) {
			
		}
	}
}
