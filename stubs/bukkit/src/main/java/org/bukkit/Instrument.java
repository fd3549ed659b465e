// Stand-in for the server API's note block instruments, written for this project's runs and tests.
package org.bukkit;

public enum Instrument {
	PIANO, BASS_DRUM, SNARE_DRUM, STICKS, BASS_GUITAR
}
