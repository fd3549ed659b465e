// Stand-in for the RedProtect plug-in, written for this project's tests and runs.
package br.net.fabiozumbi12.RedProtect.events;

import br.net.fabiozumbi12.RedProtect.Region;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Entered or exited region may be null (moving from or to no region). */
public class EnterExitRegionEvent extends Event {
    private final Player player;
    private final Region entered;
    private final Region exited;

    public EnterExitRegionEvent(Player player, Region entered, Region exited) {
        this.player = player;
        this.entered = entered;
        this.exited = exited;
    }

    public Player getPlayer() {
        return player;
    }

    public Region getEnteredRegion() {
        return entered;
    }

    public Region getExitedRegion() {
        return exited;
    }
}
