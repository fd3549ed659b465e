// Stand-in for the WGRegionEvents plug-in (with WorldGuard's ProtectedRegion), written for this project's tests and runs.
package com.mewin.WGRegionEvents;

import com.mewin.WGRegionEvents.events.RegionEnterEvent;
import com.mewin.WGRegionEvents.events.RegionLeaveEvent;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** /wgregion enter|leave <player> <region>: fires RegionEnterEvent or RegionLeaveEvent. */
public class WGRegionEventsPlugin extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean enter = args.length > 0 && args[0].equalsIgnoreCase("enter");
        boolean leave = args.length > 0 && args[0].equalsIgnoreCase("leave");
        Player p = args.length == 3 ? Bukkit.getPlayer(args[1])
                : args.length == 2 && sender instanceof Player ? (Player) sender : null;
        if (!(enter || leave) || p == null) {
            sender.sendMessage("Usage: /wgregion enter|leave <player> <region>");
            return true;
        }
        // The region is just this id, with no WorldGuard lookup; the real WGRegionEvents fires
        // these events when a player moves into or out of a WorldGuard region.
        ProtectedRegion region = new ProtectedRegion(args[args.length - 1]);
        Bukkit.getPluginManager().callEvent(enter ? new RegionEnterEvent(p, region) : new RegionLeaveEvent(p, region));
        return true;
    }
}
