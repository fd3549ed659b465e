// Stand-in for the Essentials plug-in, written for this project's tests and runs.
package com.earth2me.essentials;

import java.util.List;

public interface IEssentials {
    /** Names of the vanished players. */
    List<String> getVanishedPlayers();
}
