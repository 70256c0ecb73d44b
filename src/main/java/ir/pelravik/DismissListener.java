/*
 * Registered by showAdDialog; every dismissal of the wall dialog reports AdCancel to the panel's
 * callback.
 */
package ir.pelravik;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	
	final AdPanel owner;

	DismissListener(AdPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.owner.callback.AdCancel();
	}
}
