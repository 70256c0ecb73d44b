/*
 * Kills the current process at once, so no further lifecycle callbacks run.
 */
package com.fenvirel.pelakyab.activity;

import android.os.Process;

/**
 * Ends the app: the second back press within two seconds.
 */
public final class ExitHandler {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
