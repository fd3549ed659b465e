// Stand-in for the Essentials plug-in, written for this project's tests and runs.
package net.ess3.api.events;

import net.ess3.api.IUser;

public class AfkStatusChangeEvent extends StatusChangeEvent {
    public AfkStatusChangeEvent(IUser affected) {
        super(affected);
    }
}
