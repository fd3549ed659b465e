// Stand-in for the WGRegionEvents plug-in (with WorldGuard's ProtectedRegion), written for this project's tests and runs.
package com.sk89q.worldguard.protection.regions;

public class ProtectedRegion {
    private final String id;

    public ProtectedRegion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
