/*
 * Dismisses the UpdateDialog it was built with; UpdateDialog attaches it to the close button.
 */
package com.solvefen.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener 
{
	final UpdateDialog dialog;
	
	CloseClickListener(UpdateDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) 
	{
		dialog.dismiss();
	}
}
