/*
 * Plays configured sounds when a player joins or leaves a job in the Jobs plugin. On start it
 * checks that Jobs is enabled, writes a default sound section for both events into
 * sounds/addons.yml the first time the addon loads, then registers itself so the two event
 * handlers run.
 */
package br.net.rallevel.JobsRebornAddon;

import br.net.rallevel.PlayMoreSounds.addons.SoundAddon;

import com.gamingmesh.jobs.api.JobsJoinEvent;
import com.gamingmesh.jobs.api.JobsLeaveEvent;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class Main extends SoundAddon implements Listener{
	@Override
	public void onStart() {
		this.setAddonName("JobsRebornAddon");
		// Without Jobs the method returns early, so the listener is never registered and
		// super.onStart is not reached.
		if (!Bukkit.getPluginManager().isPluginEnabled("Jobs")) {
			notifyConsole("You need Jobs to run this addon!");
			return;
		}
		if (!hasLoadedBefore()) {
			String content = "";
			// Two newlines precede the block only when the config already holds top-level keys.
			if(!this.getConfig().getKeys(false).isEmpty()) content += "\n\n";
			content +=
					"JobsReborn:" + 
					"\n  JobsJoin:" +
					"\n    Enabled: true" +
					"\n    Cancellable: true" +
					"\n    Sounds:" +
					"\n      '0':" +
					"\n        Options:" +
					"\n          IgnoreToggle: false" +
					"\n          Location: DEFAULT" +
					"\n          Radius:" +
					"\n            Range: 0.0" +
					"\n        Pitch: 2" +
					"\n        Sound: ENTITY_EXPERIENCE_ORB_PICKUP" +
					"\n        Volume: 10" +
					"\n  JobsLeave:" +
					"\n    Enabled: true" +
					"\n    Cancellable: true" +
					"\n    Sounds:" +
					"\n      '0':" +
					"\n        Options:" +
					"\n          IgnoreToggle: false" +
					"\n          Location: DEFAULT" +
					"\n          Radius:" +
					"\n            Range: 0.0" +
					"\n        Pitch: 2" +
					"\n        Sound: ENTITY_EXPERIENCE_ORB_PICKUP" +
					"\n        Volume: 10" +
					"\n";
			try {
				stringToFile(new File(getPluginFolder(), "sounds/addons.yml"), content);
			}catch (IOException e) {
				notifyConsole("Could not write sounds/addons.yml: " + e);
			}
		}
		registerListener(this);
		super.onStart();
	}
	
	@EventHandler
	public void MakeJobsJoin(JobsJoinEvent event) {
		// A cancelled event is skipped only when Cancellable is true for this section; otherwise
		// the sound plays even after cancellation.
		if (event.isCancelled() & this.getConfig().getBoolean("JobsReborn.JobsJoin.Cancellable")) return;
		// The section path matches the JobsJoin block written in onStart.
		play(SoundType.DEFAULT, event.getPlayer().getPlayer(), "JobsReborn.JobsJoin", null, null, false, null);
	}
	@EventHandler
	public void MakeJobsLeave(JobsLeaveEvent event) {
		if (event.isCancelled() & this.getConfig().getBoolean("JobsReborn.JobsLeave.Cancellable")) return;
		play(SoundType.DEFAULT, event.getPlayer().getPlayer(), "JobsReborn.JobsLeave", null, null, false, null);
	}
	
}
