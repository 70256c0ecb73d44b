/*
 * Holds one ad's image address, file type, click link and display delay.
 */
package com.fenvirel.ads;

// Store information about an ad
public final class AdInfo 
{
	String address;
	String type;
	String clickUrl;
	String time;
}
