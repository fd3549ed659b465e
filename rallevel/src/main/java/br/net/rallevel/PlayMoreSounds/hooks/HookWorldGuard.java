/*
 * Plays a sound when the WGRegionEvents library reports a player entering or leaving a WorldGuard
 * region, through separate RegionEnterEvent and RegionLeaveEvent handlers. Each handler first
 * looks for a per-region sound under WorldGuard.<region id>.Enter or .Leave in regions.yml, and
 * otherwise uses the RegionEnter or RegionLeave entry in sounds.yml. Both files are read from the
 * data folder on every event. The main config's World-BlackList, Main's hearingPlayers set and a
 * permission node decide whether anything plays. Failures go to ExceptionDetector, and anything
 * not caught inside is reported as a global sound error for the event.
 */
package br.net.rallevel.PlayMoreSounds.hooks;

import br.net.rallevel.PlayMoreSounds.Main;
import br.net.rallevel.PlayMoreSounds.utils.ExceptionDetector;

import com.mewin.WGRegionEvents.events.RegionEnterEvent;
import com.mewin.WGRegionEvents.events.RegionLeaveEvent;

import java.io.File;
import java.util.Set;

import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class HookWorldGuard implements Listener {

    /**
     * Supplies the data folder, the main config and the hearingPlayers set checked by both
     * handlers.
     */
    private Main main;

    public HookWorldGuard(Main main) {
        this.main = main;
    }
    
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void MakeRegionEnter(RegionEnterEvent e) {
        // Read from disk on every event, so edits to either file take effect at the next crossing
        // without restarting.
        FileConfiguration s = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "sounds.yml"));
        FileConfiguration r = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "regions.yml"));
        try {
            Player p = e.getPlayer();
            Location loc = p.getLocation();
            // Regions are identified by their WorldGuard id, which must match a key under
            // WorldGuard in regions.yml exactly, case included.
            String enteredRegion = e.getRegion().getId();
            String eName = "RegionEnter";
            // A missing RegionEnter section throws here, before any check. The outer catch reports
            // it and nothing plays.
            String eSound = s.getConfigurationSection(eName).getString("Sound");
            Float eVolume = (float) s.getConfigurationSection(eName).getDouble("Volume");
            Float ePitch = (float) s.getConfigurationSection(eName).getDouble("Pitch");
            // The blacklist is matched against the world's name, and a listed world silences
            // region sounds for everyone in it.
            if (main.getConfig().contains("World-BlackList")) {
                if (main.getConfig().getStringList("World-BlackList").contains(p.getWorld().getName())) {
                    return;
                }
            }
            // Players missing from Main's hearingPlayers set hear nothing from either handler.
            if (!main.hearingPlayers.contains(p)) {
                return;
            }
            if (!p.hasPermission("playmoresounds.sound.regionenter")) {
                return;
            }
            // A listed region takes precedence. Every branch inside returns, so the RegionEnter
            // sound from sounds.yml is never reached for it.
            if (r.contains("WorldGuard")) {
                Set<String> keys = r.getConfigurationSection("WorldGuard").getKeys(false);
                if (keys.contains(enteredRegion)) {
                    String rName = "WorldGuard";
                    try {
                        // A missing Enter section or Sound key throws here or at the NONE test.
                        // That is caught below and reported with true, where the leave handler
                        // passes false.
                        String rSound = r.getConfigurationSection(rName).getConfigurationSection(enteredRegion).getConfigurationSection("Enter").getString("Sound");
                        // NONE, in any letter case, mutes this region instead of falling back to
                        // the global sound.
                        if (rSound.equalsIgnoreCase("NONE")) {
                            return;
                        }
                        // Example: Note.BASS_GUITAR;5 splits into Note.BASS_GUITAR and 5, the
                        // prefix strip leaves BASS_GUITAR, and note 5 plays. A missing ;number, an
                        // unknown instrument or a value outside Note's 0 to 24 is reported as a
                        // region note error.
                        if (rSound.startsWith("Note.")) {
                            try {
                                String[] split = rSound.split(";");
                                String instrument = split[0].replaceAll("Note.", "");
                                p.playNote(loc, Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                            } catch (Exception l) {
                                ExceptionDetector.detect.noteException(rSound, enteredRegion, "region");
                            }
                            return; 
                        }
                        // Volume and pitch are reread from the Enter section and are 0 when
                        // absent. An unknown sound name throws into the per-region catch.
                        p.playSound(loc, Sound.valueOf(rSound), (float) r.getConfigurationSection(rName).getConfigurationSection(enteredRegion).getConfigurationSection("Enter").getDouble("Volume"), (float) r.getConfigurationSection(rName).getConfigurationSection(enteredRegion).getConfigurationSection("Enter").getDouble("Pitch"));
                        return;
                    } catch (Exception l) {
                        ExceptionDetector.detect.perRegionSoundsException(r, "WorldGuard", enteredRegion, true);
                        return;
                    }
                }
            }
            // Global fallback, reached only when regions.yml has no WorldGuard section or no key
            // for this region id.
            try {
                if (eSound.equalsIgnoreCase("NONE")) {
                    return;
                }
                if (eSound.startsWith("Note.")) {
                    try {
                        String[] split = eSound.split(";");
                        String instrument = split[0].replaceAll("Note.", "");
                        p.playNote(loc, Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                    } catch (Exception l) {
                        ExceptionDetector.detect.noteException(eSound, eName, "event");
                    }
                    return;
                }
                // An unknown name here is caught by the inner catch, so the outer catch sees only
                // earlier failures, such as a missing section.
                p.playSound(loc, Sound.valueOf(eSound), eVolume, ePitch);
            } catch (Exception l) {
                ExceptionDetector.detect.soundException(s, eName, " event", "", true);
            }
        } catch (Exception e1) {
            // Reports earlier failures, including the missing section case, as a RegionEnter sound
            // error against sounds.yml.
            ExceptionDetector.detect.soundException(s, "RegionEnter", " event", "", true);
        }
    }
    
    /**
     * Same flow as MakeRegionEnter for RegionLeaveEvent, using the RegionLeave entry, the Leave
     * subsection and the regionleave node.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void MakeRegionExit(RegionLeaveEvent e) {
        FileConfiguration s = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "sounds.yml"));
        FileConfiguration r = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "regions.yml"));
        try {
            Player p = e.getPlayer();
            Location loc = p.getLocation();
            // The region id is compared against keys under WorldGuard in regions.yml exactly.
            String exitedRegion = e.getRegion().getId();
            String lName = "RegionLeave";
            // A missing RegionLeave section throws before any check, and the outer catch reports
            // it.
            String lSound = s.getConfigurationSection(lName).getString("Sound");
            Float lVolume = (float) s.getConfigurationSection(lName).getDouble("Volume");
            Float lPitch = (float) s.getConfigurationSection(lName).getDouble("Pitch");
            if (main.getConfig().contains("World-BlackList")) {
                if (main.getConfig().getStringList("World-BlackList").contains(p.getWorld().getName())) {
                    return;
                }
            }
            if (!main.hearingPlayers.contains(p)) {
                return;
            }
            // Leave sounds have their own node, so a player can hold the enter node without the
            // leave one.
            if (!p.hasPermission("playmoresounds.sound.regionleave")) {
                return;
            }
            // A listed region overrides RegionLeave. Each branch inside returns, so the global
            // leave sound never plays for it.
            if (r.contains("WorldGuard")) {
                Set<String> keys = r.getConfigurationSection("WorldGuard").getKeys(false);
                if (keys.contains(exitedRegion)) {
                    String rName = "WorldGuard";
                    try {
                        // A missing Leave section or Sound key ends in the catch below, which
                        // passes false for the leave case.
                        String rSound = r.getConfigurationSection(rName).getConfigurationSection(exitedRegion).getConfigurationSection("Leave").getString("Sound");
                        if (rSound.equalsIgnoreCase("NONE")) {
                            return;
                        }
                        // Uses the Note.<INSTRUMENT>;<number> form, with bad notes reported under
                        // the region id.
                        if (rSound.startsWith("Note.")) {
                            try {
                                String[] split = rSound.split(";");
                                String instrument = split[0].replaceAll("Note.", "");
                                p.playNote(loc, Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                            } catch (Exception l) {
                                ExceptionDetector.detect.noteException(rSound, exitedRegion, "region");
                            }
                            return; 
                        }
                        // Volume and pitch come from the Leave section, defaulting to 0. An
                        // unknown sound name throws into the per-region catch.
                        p.playSound(loc, Sound.valueOf(rSound), (float) r.getConfigurationSection(rName).getConfigurationSection(exitedRegion).getConfigurationSection("Leave").getDouble("Volume"), (float) r.getConfigurationSection(rName).getConfigurationSection(exitedRegion).getConfigurationSection("Leave").getDouble("Pitch"));
                        return;
                    } catch (Exception l) {
                        ExceptionDetector.detect.perRegionSoundsException(r, "WorldGuard", exitedRegion, false);
                        return;
                    }
                }
            }
            // Reached only when the exited region has no entry under WorldGuard.
            try {
                if (lSound.equalsIgnoreCase("NONE")) {
                    return;
                }
                if (lSound.startsWith("Note.")) {
                    try {
                        String[] split = lSound.split(";");
                        String instrument = split[0].replaceAll("Note.", "");
                        p.playNote(loc, Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                    } catch (Exception l) {
                        ExceptionDetector.detect.noteException(lSound, lName, "event");
                    }
                    return;
                }
                // Failures from an unknown sound name are reported by the catch just below under
                // RegionLeave.
                p.playSound(loc, Sound.valueOf(lSound), lVolume, lPitch);
            } catch (Exception l) {
                ExceptionDetector.detect.soundException(s, lName, " event", "", true);
            }
        } catch (Exception e1) {
            // Catches failures before the global sound step, such as a missing RegionLeave
            // section, and reports them against sounds.yml.
            ExceptionDetector.detect.soundException(s, "RegionLeave", " event", "", true);
        }
    }
}
