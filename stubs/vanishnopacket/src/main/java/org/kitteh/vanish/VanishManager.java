// Stand-in for the VanishNoPacket plug-in, written for this project's tests and runs.
package org.kitteh.vanish;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class VanishManager {
    private final Set<String> vanished = Collections.synchronizedSet(new LinkedHashSet<String>());

    public boolean isVanished(Player player) {
        return vanished.contains(player.getName());
    }

    /** Names of the vanished players. */
    public Set<String> getVanishedPlayers() {
        return Collections.unmodifiableSet(vanished);
    }

    /** Returns true if the player is vanished afterwards. */
    boolean toggle(Player player) {
        if (vanished.remove(player.getName())) return false;
        vanished.add(player.getName());
        return true;
    }
}
