/*
 * Opens a fixed web address in whatever app handles ACTION_VIEW, starting it from the activity
 * that hosts the AboutFragment passed at construction.
 */
package com.fenvirel.pelakyab.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenActorBiographyListener implements View.OnClickListener {
	final AboutFragment fragment;

	OpenActorBiographyListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://cafebazaar.ir/app/com.fenvirel.actorbiography/?l=fa");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		fragment.requireActivity().startActivity(intent);

	}

}
