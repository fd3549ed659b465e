// Stand-in for the Essentials plug-in, written for this project's tests and runs.
package net.ess3.api;

public interface IUser {
    String getName();
}
