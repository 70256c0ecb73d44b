/*
 * Handles a tap on one row of the list wall. When the panel is ready it selects the row's ad.
 * Outside full-screen mode it also swaps that row's texts and rating for a loading message and
 * disables every row. It then posts clickStarter to the panel's handler.
 */
package ir.pelravik;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Iterator;

final class AdClickListener implements View.OnClickListener {
	
	final AdPanel owner;
	private final AdItem ad;

	AdClickListener(AdPanel owner, AdItem ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public final void onClick(View view) {
		if (this.owner.ready) {
			AutoResizeTextView txtMessage;
			this.owner.selected = this.ad;
			if (!this.owner.fullScreen) {
				// Widgets are looked up by the ad's position plus buildAdRow's offsets: 44
				// description, 77 name, 88 rating, 66 message, 55 row.
				txtMessage = (AutoResizeTextView) this.owner.adLayout.findViewById(this.ad.position + 44);
				txtMessage.setVisibility(View.GONE);
				txtMessage = (AutoResizeTextView) this.owner.adLayout.findViewById(this.ad.position + 77);
				txtMessage.setVisibility(View.GONE);
				RatingBar star = (RatingBar) this.owner.adLayout.findViewById(this.ad.position + 88);
				star.setVisibility(View.GONE);
				TextView txtLoading = (TextView) this.owner.adLayout.findViewById(this.ad.position + 66);
				txtLoading.setVisibility(View.VISIBLE);
				txtLoading.setText("در حال انتقال . . .");
				Iterator iterator = this.owner.ads.iterator();
				while (iterator.hasNext()) {
					final AdItem ad = (AdItem) iterator.next();
					LinearLayout adRow = (LinearLayout) this.owner.adLayout.findViewById(ad.position + 55);
					adRow.setEnabled(false);
				}
			}
			this.owner.handler.post(this.owner.clickStarter);
		}
	}
}
