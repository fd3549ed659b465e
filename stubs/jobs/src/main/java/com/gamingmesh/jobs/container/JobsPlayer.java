// Stand-in for the Jobs (Jobs Reborn) plug-in, written for this project's tests and runs.
package com.gamingmesh.jobs.container;

import org.bukkit.entity.Player;

public class JobsPlayer {
    private final Player player;

    public JobsPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
