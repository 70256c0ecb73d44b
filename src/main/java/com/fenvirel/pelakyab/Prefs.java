package com.fenvirel.pelakyab;

/**
 * Held by the wake service's AppService; none of its members are used.
 */
public class Prefs {
}
