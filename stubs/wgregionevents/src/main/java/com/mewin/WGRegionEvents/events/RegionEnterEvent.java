// Stand-in for the WGRegionEvents plug-in (with WorldGuard's ProtectedRegion), written for this project's tests and runs.
package com.mewin.WGRegionEvents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import org.bukkit.entity.Player;

public class RegionEnterEvent extends RegionEvent {
    public RegionEnterEvent(Player player, ProtectedRegion region) {
        super(player, region);
    }
}
