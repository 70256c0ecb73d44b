/*
 * Stand-in for the Dgad ad SDK (not served here; its sources in ir/pelravik are out of the build):
 * only the switch the app calls; it shows no ads.
 */
package ir.pelravik;

public final class Dgad {

	private static boolean disabled;

	public static void setDisabled(boolean disabled) {
		Dgad.disabled = disabled;
	}
}
