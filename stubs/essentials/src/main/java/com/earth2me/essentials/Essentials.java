// Stand-in for the Essentials plug-in, written for this project's tests and runs.
package com.earth2me.essentials;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.ess3.api.IUser;
import net.ess3.api.events.AfkStatusChangeEvent;
import net.ess3.api.events.VanishStatusChangeEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** /afk [player] and /vanish [player]: each fires its event, then toggles unless cancelled. */
public class Essentials extends JavaPlugin implements IEssentials {
    private final List<String> vanished = new CopyOnWriteArrayList<String>();
    private final Set<String> afk = new HashSet<String>();

    @Override
    public void onEnable() {
        vanished.clear();
        afk.clear();
    }

    @Override
    public List<String> getVanishedPlayers() {
        return vanished;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean isAfk = command.getName().equalsIgnoreCase("afk");
        Player p = args.length == 1 ? Bukkit.getPlayer(args[0])
                : args.length == 0 && sender instanceof Player ? (Player) sender : null;
        if (p == null) {
            sender.sendMessage("Usage: /" + (isAfk ? "afk" : "vanish") + " [player]");
            return true;
        }
        final String name = p.getName();
        IUser user = new IUser() {
            @Override
            public String getName() {
                return name;
            }
        };
        if (isAfk) {
            AfkStatusChangeEvent event = new AfkStatusChangeEvent(user);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                boolean now = !afk.remove(name);
                if (now) afk.add(name);
                p.sendMessage(now ? "You are now AFK." : "You are no longer AFK.");
            }
        } else {
            VanishStatusChangeEvent event = new VanishStatusChangeEvent(user);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                // Only this list of names changes here, while Essentials itself also hides a
                // vanished player from other players.
                boolean now = !vanished.remove(name);
                if (now) vanished.add(name);
                p.sendMessage(now ? "You are now vanished." : "You are now visible.");
            }
        }
        return true;
    }
}
