/*
 * Handles a tap on the full-screen banner, view 111. When the panel is ready, the first ad in
 * panel.ads becomes the selection and clickStarter is posted to the panel's handler. Its list-mode
 * branch hides the ad's texts and rating, shows the loading message and disables each row, the
 * same steps as AdClickListener, but it runs only when fullScreen is false.
 */
package ir.pelravik;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Iterator;

final class WallClickListener implements View.OnClickListener {
	
	final AdPanel owner;
	
	WallClickListener(AdPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		
		if (this.owner.ready) {
			// ads must not be empty here, or get(0) throws IndexOutOfBoundsException.
			AdItem item = (AdItem) this.owner.ads.get(0);
			if (this.owner.ready) {
				AutoResizeTextView txtMessage;
				TextView txtLoading;
				this.owner.selected = item;
				if (!this.owner.fullScreen) {
					txtMessage = (AutoResizeTextView) this.owner.adLayout.findViewById(item.position + 44);
					txtMessage.setVisibility(View.GONE);
					txtMessage = (AutoResizeTextView) this.owner.adLayout.findViewById(item.position + 77);
					txtMessage.setVisibility(View.GONE);
					RatingBar star = (RatingBar) this.owner.adLayout.findViewById(item.position + 88);
					star.setVisibility(View.GONE);
					txtLoading = (TextView) this.owner.adLayout.findViewById(item.position + 66);
					txtLoading.setVisibility(View.VISIBLE);
					txtLoading.setText("در حال انتقال . . .");
					Iterator iterator = this.owner.ads.iterator();
					while (iterator.hasNext()) {
						final AdItem ad = (AdItem) iterator.next();
						LinearLayout adRow = (LinearLayout) this.owner.adLayout.findViewById(ad.position + 55);
						adRow.setEnabled(false);
					}
				}
				// clickStarter starts the click request on a background thread.
				this.owner.handler.post(this.owner.clickStarter);
			}
		}
	}
}
