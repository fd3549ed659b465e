// Stand-in for the WGRegionEvents plug-in (with WorldGuard's ProtectedRegion), written for this project's tests and runs.
package com.mewin.WGRegionEvents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.entity.Player;

public class RegionLeaveEvent extends RegionEvent {
    public RegionLeaveEvent(Player player, ProtectedRegion region) {
        super(player, region);
    }
}
