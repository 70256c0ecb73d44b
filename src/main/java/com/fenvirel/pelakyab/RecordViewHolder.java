/*
 * Caches a row's two text views so that recycled rows skip findViewById.
 */
package com.fenvirel.pelakyab;

import android.widget.TextView;

final class RecordViewHolder {
	
	
	TextView symbolView;
	TextView titleView;
	
}
