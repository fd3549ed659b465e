// Stand-in for the server API's note, written for this project's runs and tests.
package org.bukkit;

public class Note {
	private final byte note;

	public Note(int note) {
		if (note < 0 || note > 24) {
			throw new IllegalArgumentException("The note must be between 0 and 24");
		}
		this.note = (byte) note;
	}

	@Override
	public String toString() {
		return String.valueOf(note);
	}
}
