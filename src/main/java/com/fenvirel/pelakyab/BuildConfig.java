package com.fenvirel.pelakyab;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
