package com.solvefen.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener 
{
	final UpdateDialog dialog;
	
	CloseClickListener(UpdateDialog activity) 
	{
		dialog = activity;
	}

	@Override
	public final void onClick(View view) 
	{
		dialog.dismiss();
	}
}
