// Stand-in for the RedProtect plug-in, written for this project's tests and runs.
package br.net.fabiozumbi12.RedProtect;

public class Region {
    private final String name;

    public Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
