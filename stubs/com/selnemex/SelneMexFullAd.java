/*
 * Stand-in for the Selnemex ad SDK (not served here): the full-screen ad's listener `cyf`, which
 * CYActivity tells when the ad closes or fails. It does nothing unless the app sets its own.
 */
package com.selnemex;

public class SelneMexFullAd {
    public static Listener cyf = new Listener();

    public static class Listener {
        public void adOnClose() {
        }

        public void adOnFailed() {
        }
    }
}
