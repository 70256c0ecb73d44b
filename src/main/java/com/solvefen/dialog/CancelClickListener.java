/*
 * Dismisses the UpdateDialog it was built with; UpdateDialog attaches it to the download button.
 */
package com.solvefen.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener 
{
	final UpdateDialog dialog;
	
	CancelClickListener(UpdateDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) 
	{
		dialog.dismiss();
	}
}
