// Stand-in for the VanishNoPacket plug-in, written for this project's tests and runs.
package org.kitteh.vanish.staticaccess;

public class VanishNotLoadedException extends Exception {
    private static final long serialVersionUID = 1L;

    public VanishNotLoadedException() {
        super("VanishNoPacket is not loaded");
    }
}
