/*
 * Plays a chat sound when UltimateChat sends a channel message. It reaches every eligible player
 * when the channel distance is 0, and otherwise only players within that distance of the sender in
 * the same world. A channel named under UltimateChat in channels.yml uses its own sound, volume
 * and pitch, and other channels use the PlayerChat entry in sounds.yml. Only the sender's
 * permission is checked. Each listener is filtered by Main's hearingPlayers set and the main
 * config's World-BlackList. Both YAML files are read on every message, and any exception in the
 * handler is reported through perChannelSoundsException for the message's channel.
 */
package br.net.rallevel.PlayMoreSounds.hooks;

import br.net.rallevel.PlayMoreSounds.Main;
import br.net.rallevel.PlayMoreSounds.utils.ExceptionDetector;
import br.net.fabiozumbi12.UltimateChat.API.SendChannelMessageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class HookUltimateChat implements Listener {
    
    private Main main;

    public HookUltimateChat(Main main) {
        this.main = main;
    }
    
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void PlayerChat(SendChannelMessageEvent e) {
        // Loaded outside the try so that the catch at the end can hand it to
        // perChannelSoundsException.
        FileConfiguration c = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "channels.yml"));
        try {
        FileConfiguration s = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "sounds.yml"));
        String name = "PlayerChat";
        // A missing PlayerChat section throws here, even for channels with their own entry, and
        // ends in the channel error report.
        String sound = s.getConfigurationSection(name).getString("Sound");
        Float volume = (float) s.getConfigurationSection(name).getDouble("Volume");
        Float pitch = (float) s.getConfigurationSection(name).getDouble("Pitch");
        String ulti = "UltimateChat";
        // A sender that is not a Player throws ClassCastException here, which the outer catch also
        // reports as a channel error.
        Player player = (Player) e.getSender();
        double distance = e.getChannel().getDistance();
        // Listeners count as in range up to the channel distance plus 0.6 blocks. For example,
        // distance 40 reaches players at most 40.6 blocks away.
        double range = e.getChannel().getDistance() + 0.6;
        // Only the sender's node gates the sound, and listeners need no permission.
        if (!player.hasPermission("playmoresounds.sound.chat")) {
            return;
        }
        if (c.contains(ulti)) {
            Set<String> keys = c.getConfigurationSection(ulti).getKeys(false);
            // The channel name must match a key exactly. Every path inside returns or throws, so
            // PlayerChat never plays for a listed channel.
            if (keys.contains(e.getChannel().getName())) {
            // A missing Sound in the channel entry makes cSound null, and the NONE test throws
            // into the outer catch. An absent Volume or Pitch is 0.
            String cSound = c.getConfigurationSection(ulti).getConfigurationSection(e.getChannel().getName()).getString("Sound");
            Float cVolume = (float) c.getConfigurationSection(ulti).getConfigurationSection(e.getChannel().getName()).getDouble("Volume");
            Float cPitch = (float) c.getConfigurationSection(ulti).getConfigurationSection(e.getChannel().getName()).getDouble("Pitch");
                // NONE, in any case, silences the channel instead of falling back to PlayerChat.
                if (cSound.equalsIgnoreCase("NONE")) {
                    return;
                }
                // A distance of exactly 0 is treated as global. Every online player hears it
                // unless they are outside hearingPlayers or in a blacklisted world.
                if (distance == 0) {
                    // Starts from all online players and removes the filtered ones while walking
                    // each world's player list. The sender is kept or removed like anyone else.
                    List<Player> playerList = new ArrayList<Player>();
                    for (Player t : Bukkit.getOnlinePlayers()) {
                        playerList.add(t);
                    }
                    for (World w : Bukkit.getWorlds()) {
                        for (Player pl : w.getPlayers()) {
                            if (!main.hearingPlayers.contains(pl)) {
                                playerList.remove(pl);
                            }
                            if (main.getConfig().contains("World-BlackList")) {
                                if (main.getConfig().getStringList("World-BlackList").contains(pl.getWorld().getName())) {
                                    playerList.remove(pl);
                                }
                            }
                        }
                    }
                    for (Player pl : playerList) {
                        // Note.<INSTRUMENT>;<number> plays that note at each listener's own
                        // location. A bad note is reported once per listener, and the loop moves
                        // on.
                        if (cSound.startsWith("Note.")) {
                            try {
                                String[] split = cSound.split(";");
                                String instrument = split[0].replaceAll("Note.", "");
                                pl.playNote(pl.getLocation(), Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                            } catch (Exception l) {
                                ExceptionDetector.detect.noteException(cSound, e.getChannel().getName(), "channel");
                            }
                            continue;
                        }
                        // An unknown sound name throws out of the loop, so no later listener hears
                        // it and the outer catch reports the channel.
                        pl.playSound(pl.getLocation(), Sound.valueOf(cSound), cVolume, cPitch);
                    }
                    return;
                }
                // Ranged delivery: each online player gets a one-element list that the filters may
                // empty, so at most one sound plays per iteration.
                for (Player t : Bukkit.getOnlinePlayers()) {
                    List<Player> playerList = new ArrayList<Player>();
                    playerList.add(t);
                    // The world check short-circuits before Location.distance, which throws for
                    // locations in different worlds. The sender is at distance 0, so they hear
                    // their own message if not filtered.
                    if ((t.getWorld() == player.getWorld()) && (t.getLocation().distance(player.getLocation()) <= range)) {
                        if (!main.hearingPlayers.contains(t)) {
                            playerList.remove(t);
                        }
                        if (main.getConfig().contains("World-BlackList")) {
                            if (main.getConfig().getStringList("World-BlackList").contains(t.getWorld().getName())) {
                                playerList.remove(t);
                            }
                        }
                        for (Player pl : playerList) {
                            if (cSound.startsWith("Note.")) {
                                try {
                                    String[] split = cSound.split(";");
                                    String instrument = split[0].replaceAll("Note.", "");
                                    pl.playNote(pl.getLocation(), Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                                } catch (Exception l) {
                                    ExceptionDetector.detect.noteException(cSound, e.getChannel().getName(), "channel");
                                }
                                continue;
                            }
                            pl.playSound(pl.getLocation(), Sound.valueOf(cSound), cVolume, cPitch);
                        }
                    }
                }
                // Ends the handler after the ranged loop for a listed channel, so the PlayerChat
                // fallback below only serves unlisted channels.
                return;
            }
        }
        // Fallback when channels.yml has no UltimateChat section or no key for this channel. It
        // uses the same two delivery modes, with note errors reported against PlayerChat.
        if (sound.equalsIgnoreCase("NONE")) {
            return;
        }
        if (distance == 0) {
            List<Player> playerList = new ArrayList<Player>();
            for (Player t : Bukkit.getOnlinePlayers()) {
                playerList.add(t);
            }
            for (World w : Bukkit.getWorlds()) {
                for (Player pl : w.getPlayers()) {
                    if (!main.hearingPlayers.contains(pl)) {
                        playerList.remove(pl);
                    }
                    if (main.getConfig().contains("World-BlackList")) {
                        if (main.getConfig().getStringList("World-BlackList").contains(pl.getWorld().getName())) {
                            playerList.remove(pl);
                        }
                    }
                }
            }
            // Each remaining listener hears the sound at their own location, not the sender's.
            for (Player pl : playerList) {
                if (sound.startsWith("Note.")) {
                    try {
                        String[] split = sound.split(";");
                        String instrument = split[0].replaceAll("Note.", "");
                        pl.playNote(pl.getLocation(), Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                    } catch (Exception l) {
                        ExceptionDetector.detect.noteException(sound, name, "event");
                    }
                    continue;
                }
                pl.playSound(pl.getLocation(), Sound.valueOf(sound), volume, pitch);
            }
            return;
        }
        // As in the channel path, one list per online player, emptied by the hearing and blacklist
        // filters.
        for (Player t : Bukkit.getOnlinePlayers()) {
            List<Player> playerList = new ArrayList<Player>();
            playerList.add(t);
            // Same world and radius test as the channel path, using range.
            if ((t.getWorld() == player.getWorld()) && (t.getLocation().distance(player.getLocation()) <= range)) {
                if (!main.hearingPlayers.contains(t)) {
                    playerList.remove(t);
                }
                if (main.getConfig().contains("World-BlackList")) {
                    if (main.getConfig().getStringList("World-BlackList").contains(t.getWorld().getName())) {
                        playerList.remove(t);
                    }
                }
                // Holds at most this one player, so the note and sound calls run zero or one time
                // per online player.
                for (Player pl : playerList) {
                    if (sound.startsWith("Note.")) {
                        try {
                            String[] split = sound.split(";");
                            String instrument = split[0].replaceAll("Note.", "");
                            pl.playNote(pl.getLocation(), Instrument.valueOf(instrument), new Note(Integer.parseInt(split[1])));
                        } catch (Exception l) {
                            ExceptionDetector.detect.noteException(sound, name, "event");
                        }
                        continue;
                    }
                    pl.playSound(pl.getLocation(), Sound.valueOf(sound), volume, pitch);
                }
            }
        }
        } catch (Exception l) {
            // Config, cast and sound-name failures from the whole handler all land here, and are
            // reported against the channel even when the global PlayerChat entry caused them.
            ExceptionDetector.detect.perChannelSoundsException(c, "UltimateChat", e.getChannel().getName());
        }
    }
}
