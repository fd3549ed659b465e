// Stand-in for the Jobs (Jobs Reborn) plug-in, written for this project's tests and runs.
package com.gamingmesh.jobs.api;

import com.gamingmesh.jobs.container.JobsPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** What the two events of this package share. */
public abstract class JobsEvent extends Event implements Cancellable {
    private final JobsPlayer player;
    private final String job;
    private boolean cancelled;

    protected JobsEvent(JobsPlayer player, String job) {
        this.player = player;
        this.job = job;
    }

    public JobsPlayer getPlayer() {
        return player;
    }

    public String getJob() {
        return job;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
