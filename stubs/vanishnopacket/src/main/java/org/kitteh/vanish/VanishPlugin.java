// Stand-in for the VanishNoPacket plug-in, written for this project's tests and runs.
package org.kitteh.vanish;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.vanish.event.VanishStatusChangeEvent;
import org.kitteh.vanish.staticaccess.VanishNoPacket;

/** /vanish [player]: toggles the player's vanish state, then fires VanishStatusChangeEvent. */
public class VanishPlugin extends JavaPlugin {
    private VanishManager manager;

    @Override
    public void onEnable() {
        manager = new VanishManager();
        VanishNoPacket.setManager(manager);
    }

    @Override
    public void onDisable() {
        VanishNoPacket.clearManager(manager);
        manager = null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player p = args.length == 1 ? Bukkit.getPlayer(args[0])
                : args.length == 0 && sender instanceof Player ? (Player) sender : null;
        if (p == null || manager == null) {
            sender.sendMessage("Usage: /vanish [player]");
            return true;
        }
        // Only the name is recorded; unlike VanishNoPacket, which hides a vanished player from
        // other players, nothing here changes who can see the player.
        boolean now = manager.toggle(p);
        p.sendMessage(now ? "You have vanished." : "You have become visible.");
        Bukkit.getPluginManager().callEvent(new VanishStatusChangeEvent(p, now));
        return true;
    }
}
