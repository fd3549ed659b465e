// Stand-in for the WGRegionEvents plug-in (with WorldGuard's ProtectedRegion), written for this project's tests and runs.
package com.mewin.WGRegionEvents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** What the two events of this package share. */
public abstract class RegionEvent extends Event {
    private final Player player;
    private final ProtectedRegion region;

    protected RegionEvent(Player player, ProtectedRegion region) {
        this.player = player;
        this.region = region;
    }

    public Player getPlayer() {
        return player;
    }

    public ProtectedRegion getRegion() {
        return region;
    }
}
