// Stand-in for the RedProtect plug-in, written for this project's tests and runs.
package br.net.fabiozumbi12.RedProtect;

import br.net.fabiozumbi12.RedProtect.events.EnterExitRegionEvent;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** /rp <player> <region|none>: moves the player and fires EnterExitRegionEvent(entered, exited). */
public class RedProtect extends JavaPlugin {
    private final Map<String, Region> current = new HashMap<String, Region>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player p = args.length == 2 ? Bukkit.getPlayer(args[0])
                : args.length == 1 && sender instanceof Player ? (Player) sender : null;
        if (p == null) {
            sender.sendMessage("Usage: /rp <player> <region|none>");
            return true;
        }
        String target = args[args.length - 1];
        // A region here is only a name made for this command, and the player's location stays the
        // same, while RedProtect fires this event as a player walks between its stored regions.
        Region entered = target.equalsIgnoreCase("none") ? null : new Region(target);
        Region exited = current.get(p.getName());
        if (entered == null ? exited == null : exited != null && exited.getName().equals(target)) {
            sender.sendMessage(p.getName() + " is already " + (entered == null ? "outside any region." : "in " + target + "."));
            return true;
        }
        if (entered == null) current.remove(p.getName()); else current.put(p.getName(), entered);
        Bukkit.getPluginManager().callEvent(new EnterExitRegionEvent(p, entered, exited));
        return true;
    }
}
