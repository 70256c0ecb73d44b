/*
 * Stand-in for the Adad ad SDK (not served here): only the switch the app calls; it shows no ads.
 */
package ir.adad;

public final class Adad {

	private static boolean disabled;

	public static void setDisabled(boolean disabled) {
		Adad.disabled = disabled;
	}
}
