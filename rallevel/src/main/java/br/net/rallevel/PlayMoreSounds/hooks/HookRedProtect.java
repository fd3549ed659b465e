/*
 * Plays a sound to a player when RedProtect reports them crossing a region boundary. A per-region
 * sound from regions.yml under RedProtect.<region>.Enter or .Leave is used first, and otherwise
 * the RegionEnter or RegionLeave entry in sounds.yml. Both handlers listen to the same
 * EnterExitRegionEvent, so every such event runs both the enter path and the exit path. Both YAML
 * files are read from the plugin data folder on each event. The main config's World-BlackList,
 * Main's shared hearingPlayers set and a permission node decide whether anything plays. Sound and
 * note errors go to ExceptionDetector, and anything else thrown is dropped by an empty outer
 * catch.
 */
package br.net.rallevel.PlayMoreSounds.hooks;

import br.net.rallevel.PlayMoreSounds.Main;
import br.net.rallevel.PlayMoreSounds.utils.ExceptionDetector;
import br.net.fabiozumbi12.RedProtect.events.EnterExitRegionEvent;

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

public class HookRedProtect implements Listener {
    
    /**
     * Supplies the data folder, the main config and the hearingPlayers set that both handlers
     * consult.
     */
    public Main main;

    public HookRedProtect(Main main) {
        this.main = main;
    }
    
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void MakeRegionEnter(EnterExitRegionEvent e) {
    // Read from disk on every event, so edits to either file apply to the next region crossing, at
    // the cost of two file reads per event.
    FileConfiguration s = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "sounds.yml"));
    FileConfiguration r = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "regions.yml"));
    try {
        Player p = e.getPlayer();
        Location loc = p.getLocation();
        // A null entered region throws here, before the null check further down, and the empty
        // outer catch ends the handler without a sound or a report.
        String enteredRegion = e.getEnteredRegion().getName();
        String eName = "RegionEnter";
        // The global values are read before any gate, so a missing RegionEnter section throws even
        // for players who would be filtered out. getDouble yields 0 for an absent Volume or Pitch.
        String eSound = s.getConfigurationSection(eName).getString("Sound");
        Float eVolume = (float) s.getConfigurationSection(eName).getDouble("Volume");
        Float ePitch = (float) s.getConfigurationSection(eName).getDouble("Pitch");
        if (main.getConfig().contains("World-BlackList")) {
            if (main.getConfig().getStringList("World-BlackList").contains(p.getWorld().getName())) {
                return;
            }
        }
        // Players not in Main's hearingPlayers set get no region sound from either handler.
        if (!main.hearingPlayers.contains(p) || (e.getEnteredRegion() == null)) {
            return;
        }
        if (!p.hasPermission("playmoresounds.sound.regionenter")) {
            return;
        }
        // A region listed under RedProtect takes precedence. Every branch inside returns, so the
        // global RegionEnter sound is never reached for it. The region name must match a key
        // exactly, case included.
        if (r.contains("RedProtect")) {
            Set<String> keys = r.getConfigurationSection("RedProtect").getKeys(false);
            if (keys.contains(enteredRegion)) {
                String rName = "RedProtect";
                try {
                    // A missing Enter section or Sound key throws here or at the NONE test. That
                    // lands in the catch below, which passes true where the exit handler passes
                    // false.
                    String rSound = r.getConfigurationSection(rName).getConfigurationSection(enteredRegion).getConfigurationSection("Enter").getString("Sound");
                    // NONE, in any letter case, silences this region rather than falling back to
                    // the global sound.
                    if (rSound.equalsIgnoreCase("NONE")) {
                        return;
                    }
                    // Example: Note.PIANO;12 splits into Note.PIANO and 12, the prefix strip
                    // leaves PIANO, and the player hears note 12. A missing ;number, an unknown
                    // instrument or a number outside 0 to 24 (Note's range) is reported as a note
                    // error, and the handler still returns.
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
                    // Sound.valueOf needs the exact constant name, and an unknown name throws into
                    // the per-region catch. Volume and pitch are reread from the Enter section and
                    // are 0 when absent.
                    p.playSound(loc, Sound.valueOf(rSound), (float) r.getConfigurationSection(rName).getConfigurationSection(enteredRegion).getConfigurationSection("Enter").getDouble("Volume"), (float) r.getConfigurationSection(rName).getConfigurationSection(enteredRegion).getConfigurationSection("Enter").getDouble("Pitch"));
                    return;
                } catch (Exception l) {
                        ExceptionDetector.detect.perRegionSoundsException(r, "RedProtect", enteredRegion, true);
                        return;
                    }
                }
        }
        // Global fallback, reached only when regions.yml has no RedProtect section or no key for
        // this region.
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
            // The boxed Float volume and pitch unbox here. An unknown sound name is reported
            // against sounds.yml under RegionEnter.
            p.playSound(loc, Sound.valueOf(eSound), eVolume, ePitch);
        } catch (Exception l) {
            ExceptionDetector.detect.soundException(s, eName, " event", "", true);
        }
        } catch (Exception e1) {
            
        }
    } 
    
    /**
     * Mirrors MakeRegionEnter for the exited region, with RegionLeave, the Leave subsection and
     * the regionleave node. It receives the same events as the enter handler. If the event has no
     * exited region, getName throws at the lookup below and the empty outer catch ends the handler
     * quietly.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void MakeRegionExit(EnterExitRegionEvent e) {
        FileConfiguration s = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "sounds.yml"));
        FileConfiguration r = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "regions.yml"));
        try {
            Player p = e.getPlayer();
            Location loc = p.getLocation();
            String exitedRegion = e.getExitedRegion().getName();
            String lName = "RegionLeave";
            String lSound = s.getConfigurationSection(lName).getString("Sound");
            Float lVolume = (float) s.getConfigurationSection(lName).getDouble("Volume");
            Float lPitch = (float) s.getConfigurationSection(lName).getDouble("Pitch");
            if (main.getConfig().contains("World-BlackList")) {
                if (main.getConfig().getStringList("World-BlackList").contains(p.getWorld().getName())) {
                    return;
                }
            }
            if (!main.hearingPlayers.contains(p) || (e.getExitedRegion() == null)) {
                return;
            }
            if (!p.hasPermission("playmoresounds.sound.regionleave")) {
                return;
            }
            if (r.contains("RedProtect")) {
                Set<String> keys = r.getConfigurationSection("RedProtect").getKeys(false);
                if (keys.contains(exitedRegion)) {
                    String rName = "RedProtect";
                    try {
                        String rSound = r.getConfigurationSection(rName).getConfigurationSection(exitedRegion).getConfigurationSection("Leave").getString("Sound");
                        if (rSound.equalsIgnoreCase("NONE")) {
                            return;
                        }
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
                        p.playSound(loc, Sound.valueOf(rSound), (float) r.getConfigurationSection(rName).getConfigurationSection(exitedRegion).getConfigurationSection("Leave").getDouble("Volume"), (float) r.getConfigurationSection(rName).getConfigurationSection(exitedRegion).getConfigurationSection("Leave").getDouble("Pitch"));
                        return;
                    } catch (Exception l) {
                            // Passes false for the leave case, where the enter handler passes
                            // true.
                            ExceptionDetector.detect.perRegionSoundsException(r, "RedProtect", exitedRegion, false);
                            return;
                        }
                    }
            }
            try {
                if (lSound.equalsIgnoreCase("NONE")) {
                    return;
                }
                // Uses the same Note.<INSTRUMENT>;<number> form as the per-region branch, with
                // errors reported against RegionLeave.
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
                p.playSound(loc, Sound.valueOf(lSound), lVolume, lPitch);
            } catch (Exception l) {
                ExceptionDetector.detect.soundException(s, lName, " event", "", true);
            }
        } catch (Exception e1) {
            
        }
    }

}
