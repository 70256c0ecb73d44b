/*
 * Looks for a file named su in four fixed system folders and returns true at the first one found,
 * or false when none has it; the constructor keeps nothing.
 */
package com.fenvirel.pelakyab;

import android.content.Context;

import java.io.File;

/**
 * Tells the notes service whether the device is rooted (an su binary in one of the usual folders).
 */
public class DeviceChecker {
    public DeviceChecker(Context context) {
    }

    public static Boolean check() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
