// Stand-in for the Jobs (Jobs Reborn) plug-in, written for this project's tests and runs.
package com.gamingmesh.jobs.api;

import com.gamingmesh.jobs.container.JobsPlayer;

public class JobsJoinEvent extends JobsEvent {
    public JobsJoinEvent(JobsPlayer player, String job) {
        super(player, job);
    }
}
