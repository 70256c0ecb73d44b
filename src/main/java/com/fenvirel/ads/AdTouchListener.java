/*
 * Handles a touch on the ad view. On the first finger down it sends a click report in the
 * background and opens the current ad's targetUrl with an ACTION_VIEW intent.
 */
package com.fenvirel.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener 
{
	final DisplayRunnable displayRunnable;
	
	AdTouchListener(DisplayRunnable adDisplayRunnable) 
	{
		displayRunnable = adDisplayRunnable;
	}

	@Override
	public final boolean onTouch(View view,  MotionEvent motionEvent)
	{
	    if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) 
	    {
	    	ClickReportTask clickReportTask = new ClickReportTask(displayRunnable.manager);
			clickReportTask.execute();
			
        	Uri uri = Uri.parse(displayRunnable.manager.targetUrl);
        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        	displayRunnable.manager.activity.startActivity(intent);
	    }
		// Returning false leaves the event unconsumed, so the WebView still receives it.
		return false;
	}
}
