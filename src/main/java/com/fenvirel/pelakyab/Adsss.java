/*
 * Shows one randomly chosen promotion for an app from a fixed list that is not installed on the
 * device. onCreate probes each package name with PackageManager and collects the missing ones with
 * their icon, store link and background color. If none remain it closes at once; otherwise it
 * displays the pick and hands the download button to AdLinkClickListener.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Random;

public class Adsss extends Activity {
	public String fontName = "Far_Badr.ttf";
	Boolean enabled = true;
	ScrollView adScroll;
	Button downloadButton;
	ArrayList<RouteInfo> ads = new ArrayList<RouteInfo>();
	ImageView adImage;
	RelativeLayout adLayout;
	int processId;
	RouteInfo currentAd = new RouteInfo();
	String adUrl;

	/**
	 * Parallel arrays: index i of icons, backgrounds and urls describes packages[i], so each must
	 * be at least as long as packages.
	 */
	String[] packages = { "com.fenvirel.biyab", "com.fenvirel.daroyab","com.mosi.persianbirthday" };
	int[] icons = { R.drawable.ic_launcher, R.drawable.ic_launcher,R.drawable.ic_launcher };
	int[] backgrounds = { R.color.grayads, R.color.grayads, R.color.soratiads };
	String[] urls = {
			"http://cafebazaar.ir/app/com.fenvirel.biyab/?l=fa",
			"http://cafebazaar.ir/app/com.fenvirel.daroyab/?l=fa",
			"http://cafebazaar.ir/app/com.mosi.persianbirthday/?l=fa" };

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard);
		setContentView(R.layout.newapp);

		processId = android.os.Process.myPid();

		String[] myPackageNames = packages;
		PackageManager pm = getPackageManager();
		int count = myPackageNames.length;
		for (int i = 0; i < count; i++) {
			RouteInfo routreInfo = new RouteInfo();
			try {
				// Only whether this call throws matters; the returned info and the GET_ACTIVITIES
				// flag are not used.
				pm.getPackageInfo(myPackageNames[i], PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				// only apps that are not installed yet are advertised
				// RouteInfo fields carry other data here: code holds the drawable id, name the
				// store URL, count the background color resource.
				routreInfo.code = icons[i];
				routreInfo.name = urls[i];
				routreInfo.count = backgrounds[i];
				ads.add(routreInfo);
			}
		}
		// With every listed app installed there is nothing to show, so the activity closes.
		if (ads.isEmpty()) {
			finish();
			return;
		}

		adScroll = (ScrollView) findViewById(R.id.scrads);
		adLayout = (RelativeLayout) findViewById(R.id.relads);
		downloadButton = (Button) findViewById(R.id.butdownlos);

		adImage = (ImageView) findViewById(R.id.adsdd);

		downloadButton.setText("\u062f\u0627\u0646\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0644\u0648\u062f");

		int min = 0;
		int max = ads.size() - 1;

		Random r = new Random();
		// max - min + 1 equals ads.size(), so the index is uniform over 0 to size-1; with two ads,
		// nextInt(2) gives 0 or 1. nextInt(0) would throw, which is why the empty list is handled
		// above.
		int randId = r.nextInt(max - min + 1) + min;
		currentAd = ads.get(randId);
		Drawable dd = getResources().getDrawable(currentAd.code);
		adImage.setImageDrawable(dd);

		String url = currentAd.name;
		// The chosen link is kept on the activity, which is what AdLinkClickListener receives.
		adUrl = url;
		// The same resolved color fills both the layout and the scroll view.
		int PrimaryColor1 = getResources().getColor(currentAd.count);
		adLayout.setBackgroundColor(PrimaryColor1);
		adScroll.setBackgroundColor(PrimaryColor1);

		downloadButton.setOnClickListener(new AdLinkClickListener(Adsss.this));

	}

}
