// Stand-in for the UltimateChat plug-in, written for this project's tests and runs.
package br.net.fabiozumbi12.UltimateChat;

import br.net.fabiozumbi12.UltimateChat.API.SendChannelMessageEvent;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * /uchat <player> <channel> <distance> <message...> (a player may leave out his own name): fires
 * SendChannelMessageEvent, then sends "[channel] name: message" to everyone (distance 0) or to the
 * players in the sender's world within the distance.
 */
public class UChat extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player p = args.length >= 4 && distance(args[2]) >= 0 ? Bukkit.getPlayer(args[0]) : null;
        int i = 1;
        if (p == null && args.length >= 3 && sender instanceof Player && distance(args[1]) >= 0) {
            p = (Player) sender;
            i = 0;
        }
        if (p == null) {
            sender.sendMessage("Usage: /uchat <player> <channel> <distance> <message...>");
            return true;
        }
        UCChannel channel = new UCChannel(args[i], distance(args[i + 1]));
        Bukkit.getPluginManager().callEvent(new SendChannelMessageEvent(p, channel));
        String line = "[" + channel.getName() + "] " + p.getName() + ": "
                + String.join(" ", Arrays.asList(args).subList(i + 2, args.length));
        double d = channel.getDistance();
        for (Player t : Bukkit.getOnlinePlayers()) {
            if (d == 0 || t.getWorld() == p.getWorld() && t.getLocation().distance(p.getLocation()) <= d) {
                t.sendMessage(line);
            }
        }
        return true;
    }

    /** The distance written in s, or -1 if it is not a finite number of at least 0. */
    private static double distance(String s) {
        try {
            double d = Double.parseDouble(s);
            return d >= 0 && !Double.isInfinite(d) ? d : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
