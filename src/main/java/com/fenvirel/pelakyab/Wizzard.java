/*
 * Notice screen built on the wizard layout. onCreate inflates the setting layout into the lldata
 * container, applies the font, writes the HTML notice into its description view and hides the
 * continue button. It also posts a WizardShowRunnable to run after eight seconds. Back presses are
 * swallowed; whenever the activity stops while finishOnStop is true, onStop stores "net" = true
 * and finishes it.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Wizzard extends Activity {
	Button continueButton;
	TextView titleView;
	TextView descriptionView;
	Handler handler;
	public String fontName = "Far_Badr.ttf";
	/**
	 * When true, any stop of the activity also records the flag and closes it; as a Boolean, a
	 * null value would throw when unboxed in onStop.
	 */
	Boolean finishOnStop = true;

	@Override
	public void onBackPressed() {
		
	}

	public void check(View v) {
		if (v.getId() == R.id.ad) {
			Toast.makeText(Wizzard.this, "you click on button1",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created with the instance, before onCreate runs, so this same runnable object is the one the
	 * handler later posts.
	 */
	private Runnable delayedRunnable = new WizardShowRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard);

		ViewGroup layout = (ViewGroup) findViewById(R.id.lldata);
		// Passing layout as root attaches the inflated views to it, which is why txtTozih is then
		// found through layout.
		View.inflate(this, R.layout.setting, layout);

		continueButton = (Button) findViewById(R.id.btnOnline);
		titleView = (TextView) findViewById(R.id.txtHead);

		descriptionView = (TextView) layout.findViewById(R.id.txtTozih);

		handler = new Handler();
		// The runnable runs on the UI thread 8000 ms after this call, as the Handler is bound to
		// the looper of the thread that created it.
		handler.postDelayed(delayedRunnable, 8000);
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/"
				+ fontName);

		continueButton.setTypeface(type);
		titleView.setTypeface(type);
		descriptionView.setTypeface(type);
		titleView.setText("\u0646\u062d\u0648\u0647 \u0646\u0645\u0627\u06cc\u0634");
		continueButton.setText("ادامه");
		// GONE rather than INVISIBLE, so the button takes no space until it is made visible.
		continueButton.setVisibility(View.GONE);
		String noticeHtml = "<b><font size=40 > \u0644\u0637\u0641\u0627 \u0628\u0627 \u062f\u0642\u062a  \u062a\u0627 \u0627\u0646\u062a\u0647\u0627 \u0628\u062e\u0648\u0627\u0646\u06cc\u062f </font></b>"
				+ "<br>"
				+ "<font Color=#ff0000>\u062f\u0648\u0633\u062a\u0627\u0646</font> "
				+ "\u0639\u0632\u06cc\u0632 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0628\u0648\u062f\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u0646\u0633\u062e\u0647 \u0647\u0627\u06cc \u0642\u0628\u0644\u06cc \u0641\u0642\u0637 \u0628\u0647 \u0639\u0644\u062a \u0646\u0645\u0627\u06cc\u0634 \u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u0628\u0648\u062f\u0647 \u0648 "
				+ " \u0646\u0647 \u0628\u0631\u0627\u06cc \u06af\u0631\u0641\u062a\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0648 "
				+ "\u062a\u0646\u0647\u0627 \u0628\u0631\u0627\u06cc \u0628\u0642\u0627\u06cc \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0648 \u062d\u0645\u0627\u06cc\u062a \u062f\u0627\u0626\u0645\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646 "
				+ " \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0627\u0632 \u0622\u0646 \u0628\u0648\u062f\u0647."
				+ "<br>"
				+ "<font Color=#ff0000> \u062d\u0627\u0644 </font>"
				+ "\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0647 \u0637\u0648\u0631 \u06a9\u0627\u0645\u0644 \u0622\u0641\u0644\u0627\u06cc\u0646 \u06a9\u0627\u0631 \u0645\u06cc\u06a9\u0646\u062f."
				+ "<br> <font Color=#ff0000>\u0628\u0631\u0627\u06cc </font>"
				+ "<b>\u062d\u0645\u0627\u06cc\u062a \u0627\u0632 \u0645\u0627 \u062f\u0631 \u0628\u0627\u0632\u0627\u0631 \u0628\u0647 \u0645\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062f\u0647\u06cc\u062f.</b><br>"
				+ "<b><font size=40 >\u0646\u0638\u0631\u0627\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0627\u06cc \u0645\u0627 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0646\u06cc\u062f \u062d\u0645\u0627\u06cc\u062a \u0634\u0645\u0627 \u0628\u0627\u0639\u062b \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0647\u0627\u06cc \u0645\u062f\u0627\u0648\u0645 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f </font></b><br>";

		// fromHtml turns the b, br and font color markup into styled spans for the TextView.
		Spanned spanned = Html.fromHtml(noticeHtml);

		descriptionView.setText(spanned);
		continueButton.setOnClickListener(new WizardAcceptListener(Wizzard.this));

	}

	@Override
	public void onStop() {
		 super.onStop();
		 if(finishOnStop)
		 {
			 Context context = Wizzard.this;
         	// Preferences file named after the package, written synchronously by commit before
         	// finish runs.
         	SharedPreferences pref = context.getSharedPreferences("com.fenvirel.pelakyab", Context.MODE_PRIVATE);
  			SharedPreferences.Editor editor = pref.edit();
  			editor.putBoolean("net", true);
  			 editor.commit();
  			 // Finishing in onStop means the activity does not survive being sent to the
  			 // background.
  			 finish();
		 }
	}
}
