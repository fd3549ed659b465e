// Stand-in for the VanishNoPacket plug-in, written for this project's tests and runs.
package org.kitteh.vanish.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class VanishStatusChangeEvent extends Event {
    private final Player player;
    private final boolean vanishing;

    public VanishStatusChangeEvent(Player player, boolean vanishing) {
        this.player = player;
        this.vanishing = vanishing;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isVanishing() {
        return vanishing;
    }
}
