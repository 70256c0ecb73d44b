/*
 * Opens the activity's adUrl, read at tap time, through a view intent; startActivity throws
 * ActivityNotFoundException when no installed app can handle that URI.
 */
package com.fenvirel.pelakyab;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdLinkClickListener implements View.OnClickListener {
	
	final Adsss activity;
	
	AdLinkClickListener(Adsss activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse(activity.adUrl);
		
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
	
}
