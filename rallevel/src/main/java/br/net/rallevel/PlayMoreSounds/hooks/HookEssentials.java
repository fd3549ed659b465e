/*
 * Checks whether the player's name is in the vanished-player list of the plug-in registered as
 * Essentials.
 */
package br.net.rallevel.PlayMoreSounds.hooks;

import com.earth2me.essentials.IEssentials;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class HookEssentials {
    public static boolean isVanished(Player player) {
        try {
            return ((IEssentials) Bukkit.getPluginManager().getPlugin("Essentials")).getVanishedPlayers().contains(player.getName());
        } catch(Exception e) { e.printStackTrace(); }
        // Any failure, such as no plug-in under that name, counts as not vanished.
        return false;
    }
}
