/*
 * Asks VanishNoPacket's manager whether the player is vanished, printing any exception and
 * answering false when the lookup fails.
 */
package br.net.rallevel.PlayMoreSounds.hooks;

import org.bukkit.entity.Player;
import org.kitteh.vanish.staticaccess.VanishNoPacket;

public class HookVanishNoPacket {
    public static boolean isVanished(Player player) {
        try {
            return VanishNoPacket.getManager().isVanished(player);
        } catch(Exception e) { e.printStackTrace(); }
        return false;
    }
}
