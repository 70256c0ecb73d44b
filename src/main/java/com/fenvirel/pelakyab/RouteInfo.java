package com.fenvirel.pelakyab;

/**
 * Plain holder of a name with two integer values, code and count.
 */
public final class RouteInfo {
	
	String name;
	int code;
	int count;
	
}
