/*
 * Builds the about screen. It inflates a layout, hides the soft keyboard, reads the installed
 * version name, and applies one asset font plus fixed sizes and texts to the labels and buttons.
 * Each button gets its own click listener object. Every listener keeps a reference to this
 * fragment and calls requireActivity() only when clicked, so the fragment must still be attached
 * at click time.
 */
package com.fenvirel.pelakyab.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvirel.pelakyab.R;

public final class AboutFragment extends Fragment {
	
	/**
	 * Names a file that must exist under the assets fonts folder, because onCreateView builds the
	 * shared typeface from that path.
	 */
	public String fontFileName="Far_Badr.ttf";

	boolean isFontLoaded = false;
	boolean isLoading = false;
	boolean isAttached = false;
	



	/**
	 * Deprecation warnings are suppressed for the one-argument Html.fromHtml call that builds the
	 * version label.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView=inflater.inflate(R.layout.aboutsoftware, container, false);
		// hide the soft keyboard if a view still has focus
		InputMethodManager imm = (InputMethodManager) this.requireActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View view = requireActivity().getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Sets the window's input mode so the keyboard stays hidden while this window is shown,
		// beyond the one-time hide above.
		requireActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		
		PackageManager manager = this.requireActivity().getPackageManager();
		PackageInfo info = null;
		String packageName = requireActivity().getPackageName();
		// A NameNotFoundException is only printed, which leaves info null so the fallback version
		// below is used.
		try {
			info = manager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		// This fallback is shown only when the package info could not be read; otherwise the
		// installed versionName replaces it.
		String version = "2.0";
		if (info != null) {
			version = info.versionName;
		}

		// A single Typeface is created on each view creation and shared by every label and button
		// below.
		Typeface myfont = Typeface.createFromAsset(this.requireActivity().getAssets(), "fonts/" + fontFileName);
		
		// These lookups assume each id exists in the aboutsoftware layout; a missing id gives
		// null, and the setTypeface call on it below throws.
		TextView abouthead1 = (TextView) rootView.findViewById(R.id.abouthead1);
		TextView abouthead2 = (TextView) rootView.findViewById(R.id.abouthead2);
		TextView aboutheaddaro = (TextView) rootView.findViewById(R.id.aboutheaddaro);
		 TextView aboutheadtelyab=(TextView)rootView.findViewById(R.id.aboutheadTelyab);

		TextView abouthead = (TextView) rootView.findViewById(R.id.abouthead);

		TextView txtVer = (TextView) rootView.findViewById(R.id.txtVer);

		TextView txtprogrammer = (TextView) rootView.findViewById(R.id.txtprogrammer);
		
		Button buttonactorbiography=(Button)rootView.findViewById(R.id.button2);
		Button buttonpersianbirthday=(Button)rootView.findViewById(R.id.button1);
		Button buttonsendemail=(Button)rootView.findViewById(R.id.button3);
		Button buttonDaroyab=(Button)rootView.findViewById(R.id.buttondaro);
		Button buttonTelyab=(Button)rootView.findViewById(R.id.buttonTelyab);

		aboutheadtelyab.setTypeface(myfont);
		buttonTelyab.setTypeface(myfont);
		abouthead.setTypeface(myfont);
		aboutheaddaro.setTypeface(myfont);
		txtVer.setTypeface(myfont);
		txtprogrammer.setTypeface(myfont);
		abouthead2.setTypeface(myfont);
		
		abouthead1.setTypeface(myfont);
		buttonactorbiography.setTypeface(myfont);
		buttonsendemail.setTypeface(myfont);
		buttonDaroyab.setTypeface(myfont);
		buttonpersianbirthday.setTypeface(myfont);
		
		// Sizes are in scaled pixels, so they follow the user's font scale: 20 for headings, 18
		// for buttons and descriptions, 22 for the programmer line and 28 for the version.
		abouthead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txtVer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

        txtprogrammer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        abouthead2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        buttonpersianbirthday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        aboutheaddaro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        buttonDaroyab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        buttonsendemail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        abouthead1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        buttonactorbiography.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        aboutheadtelyab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        buttonTelyab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


        // Labels get fixed texts written as Unicode escapes, and the four download buttons share
        // one text.
        abouthead1.setText("\u0632\u0646\u062f\u06af\u064a \u0646\u0627\u0645\u0647 \u0628\u0627\u0632\u064a\u06af\u0631\u0627\u0646 ");
		aboutheaddaro.setText("\u062f\u0627\u0631\u0648\u06cc\u0627\u0628 + \u06cc\u0627\u062f\u0622\u0648\u0631\u062f\u0627\u0631\u0648");
		aboutheadtelyab.setText("\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u06cc\u0627\u0628");
		buttonsendemail.setText("\u0627\u0631\u0633\u0627\u0644 \u0627\u064a\u0645\u064a\u0644");
		abouthead2.setText("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0627 ");
		buttonpersianbirthday.setText("\u062f\u0627\u0646\u0644\u0648\u062f");
		buttonDaroyab.setText("\u062f\u0627\u0646\u0644\u0648\u062f");
		buttonactorbiography.setText("\u062f\u0627\u0646\u0644\u0648\u062f");
		buttonTelyab.setText("\u062f\u0627\u0646\u0644\u0648\u062f");



		// The fixed prefix and the version string are wrapped in bold tags and parsed by
		// Html.fromHtml into styled text.
		txtVer.setText(Html.fromHtml("<b>"+"\u0646\u0633\u062e\u0647 "+version+"</b>"));
		abouthead.setText(" \u0645\u062f\u064a\u0631\u064a\u062a \u062a\u0648\u0644\u062f\u0647\u0627 ");
		txtprogrammer.setText("\u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u064a\u0633 : \u0639\u0644\u06cc \u0627\u062d\u0645\u062f\u06cc" );
		
		TextView descriptionText = (TextView) rootView.findViewById(R.id.texttozih);
        TextView descriptionText2 = (TextView) rootView.findViewById(R.id.texttozih2);
        TextView descriptionText3 = (TextView) rootView.findViewById(R.id.texttozih3);

        // btnbluthApk starts sharing of the installed package file, and btnblue opens the Wizzard
        // activity.
        ImageButton btnblue = (ImageButton) rootView.findViewById(R.id.btnbluth);
		ImageButton btnbluthApk = (ImageButton) rootView.findViewById(R.id.btnbluthooth);

        descriptionText.setTypeface(myfont);
        descriptionText2.setTypeface(myfont);
        descriptionText3.setTypeface(myfont);

        descriptionText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        descriptionText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		// Each listener receives this fragment rather than the activity, and resolves the activity
		// with requireActivity() when clicked.
		btnbluthApk.setOnClickListener(new ShareApkClickListener(this));

		btnblue.setOnClickListener(new WizardClickListener(this));

		buttonpersianbirthday.setOnClickListener(new OpenBirthdayAppListener(this));

		buttonDaroyab.setOnClickListener(new OpenDaroyabListener(this));
		
		buttonactorbiography.setOnClickListener(new OpenActorBiographyListener(this));


		buttonTelyab.setOnClickListener(new OpenBiyabListener(this));
		

		buttonsendemail.setOnClickListener(new SendEmailClickListener(this));
		return rootView;

	}


}
