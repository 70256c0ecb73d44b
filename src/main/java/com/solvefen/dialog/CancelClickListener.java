package com.solvefen.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener 
{
	final UpdateDialog dialog;
	
	CancelClickListener(UpdateDialog activity) 
	{
		dialog = activity;
	}

	@Override
	public final void onClick(View view) 
	{
		dialog.dismiss();
	}
}
