// Stand-in for the UltimateChat plug-in, written for this project's tests and runs.
package br.net.fabiozumbi12.UltimateChat;

public class UCChannel {
    private final String name;
    private final double distance;

    public UCChannel(String name, double distance) {
        this.name = name;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    /** 0 means every online player hears the channel. */
    public double getDistance() {
        return distance;
    }
}
