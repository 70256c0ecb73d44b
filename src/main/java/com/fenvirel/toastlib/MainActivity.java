/*
 * Launcher-style screen that shows the activity_main layout and fills its options menu from the
 * main menu resource, returning true so the menu is shown.
 */
package com.fenvirel.toastlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.fenvirel.pelakyab.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
