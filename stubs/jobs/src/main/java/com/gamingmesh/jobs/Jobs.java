// Stand-in for the Jobs (Jobs Reborn) plug-in, written for this project's tests and runs.
package com.gamingmesh.jobs;

import com.gamingmesh.jobs.api.JobsJoinEvent;
import com.gamingmesh.jobs.api.JobsLeaveEvent;
import com.gamingmesh.jobs.container.JobsPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

/** /jobs join|leave <job> [player]: fires JobsJoinEvent or JobsLeaveEvent; tells the player unless cancelled. */
public class Jobs extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean join = args.length > 0 && args[0].equalsIgnoreCase("join");
        boolean leave = args.length > 0 && args[0].equalsIgnoreCase("leave");
        Player p = args.length == 3 ? Bukkit.getPlayer(args[2])
                : args.length == 2 && sender instanceof Player ? (Player) sender : null;
        if (!(join || leave) || p == null) {
            sender.sendMessage("Usage: /jobs join|leave <job> [player]");
            return true;
        }
        // Any text counts as a job here, while Jobs itself accepts only a job it has configured,
        // and its events carry a Job object rather than a name.
        String job = args[1];
        JobsPlayer jp = new JobsPlayer(p);
        Event event = join ? new JobsJoinEvent(jp, job) : new JobsLeaveEvent(jp, job);
        Bukkit.getPluginManager().callEvent(event);
        if (!((Cancellable) event).isCancelled()) {
            p.sendMessage(join ? "You joined the job " + job + "." : "You left the job " + job + ".");
        }
        return true;
    }
}
