package br.net.rallevel.PlayMoreSounds;

import java.util.logging.Level;

/**
 * Reports the errors that the plug-in catches.
 */
public class Utils {
	
	public static Utils utils = new Utils();
	
	/**
	 * Logs the exception with its stack trace.
	 */
	public void errorReport(Exception e) {
		Main.plugin.getLogger().log(Level.SEVERE, "Error report: " + e, e);
	}
}
