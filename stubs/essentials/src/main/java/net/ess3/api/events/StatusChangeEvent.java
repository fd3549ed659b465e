// Stand-in for the Essentials plug-in, written for this project's tests and runs.
package net.ess3.api.events;

import net.ess3.api.IUser;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** What the two events of this package share. */
public abstract class StatusChangeEvent extends Event implements Cancellable {
    private final IUser affected;
    private boolean cancelled;

    protected StatusChangeEvent(IUser affected) {
        this.affected = affected;
    }

    public IUser getAffected() {
        return affected;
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
