// Stand-in for the VanishNoPacket plug-in, written for this project's tests and runs.
package org.kitteh.vanish.staticaccess;

import org.kitteh.vanish.VanishManager;

/** Static access to the manager of the enabled plug-in; set on enable, cleared on disable. */
public final class VanishNoPacket {
    private static VanishManager manager;

    private VanishNoPacket() {
    }

    public static synchronized VanishManager getManager() throws VanishNotLoadedException {
        if (manager == null) throw new VanishNotLoadedException();
        return manager;
    }

    public static synchronized void setManager(VanishManager m) {
        manager = m;
    }

    /** Clears the manager only if it is still the given one, so a newer server's manager stays. */
    public static synchronized void clearManager(VanishManager m) {
        if (manager == m) manager = null;
    }
}
