/*
 * Builds an ACTION_SEND email intent with one fixed recipient and fixed body text, then shows a
 * chooser with a fixed title. If no activity can be started, a short toast appears instead.
 */
package com.fenvirel.pelakyab.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SendEmailClickListener implements View.OnClickListener {
	final AboutFragment fragment;

	SendEmailClickListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "developer@mail.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u067e\u0644\u0627\u06a9 \u064a\u0627\u0628");
		// The message/rfc822 type limits the matching apps to those that handle email messages.
		emailIntent.setType("message/rfc822");

		// ActivityNotFoundException is caught so that a device without a matching app shows a
		// toast rather than crashing.
		try {
			fragment.requireActivity().startActivity(
					Intent.createChooser(emailIntent, "\u0644\u0637\u0641\u0627 \u064a\u06a9 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u062e\u062f\u0645\u062a \u0631\u0633\u0627\u0646 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u064a\u062f"));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.requireActivity(), "\u0627\u064a\u0645\u064a\u0644 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u064a\u0633\u062a", Toast.LENGTH_SHORT).show();
		}

	}

}
