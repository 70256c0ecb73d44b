/*
 * Builds, fills and shows an ad wall as a dialog. The constructor applies a once-a-minute throttle
 * on the "awt" time that showAdDialog writes, plus the static disabled flag, and either calls
 * AdReq and starts FetchAdTask on a new thread or calls AdFailed. prepareAds filters ads by
 * installed packages and image path, trims them to maxAds, loads or fetches images and posts
 * ShowAdsTask. buildAdPanel builds one row per ad or one full-screen banner and passes it to
 * showAdDialog. Widgets are found again by an id equal to an ad's position plus a fixed offset.
 */
package ir.pelravik;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils.TruncateAt;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class AdPanel {
	Context context;
	RequestParams2 requestBuilder;
	HttpClient httpClient;
	TelephonyManager telephony;
	SharedPreferences prefs;
	/**
	 * Raw list of AdItem, filtered and trimmed in place by prepareAds; each item's position sets
	 * the view ids of its row.
	 */
	ArrayList ads = new ArrayList();
	AdItem selected;
	String title;
	/**
	 * When set, the constructor goes straight to AdFailed without fetching.
	 */
	static boolean disabled;
	/**
	 * Bypasses the throttle and adds "&testMode" to banner requests.
	 */
	static boolean testMode;
	static PopupListener popupListener;
	float density;
	boolean isTablet;
	LinearLayout adLayout;
	Handler handler = new Handler();
	PopupListener callback;
	/**
	 * Click listeners do nothing while this is false.
	 */
	boolean ready;
	int nextIndex = 1;
	/**
	 * Upper bound on the ads kept by prepareAds.
	 */
	int maxAds;
	Dialog dialog;
	boolean reportInstalls;
	boolean finished;
	String operator = null, macAddress = null, loginFlag = null;
	int placement = 0;
	/**
	 * True shows only the first ad as a full-screen banner; false shows a list of rows.
	 */
	boolean fullScreen;
	BroadcastReceiver installReceiver = new InstallReceiver2(this);
	/**
	 * Posted to handler by every click path; it moves the click request to a new thread.
	 */
	Runnable clickStarter = new ClickStarter2(this);

	public AdPanel(Context context, int placement) {
		this.placement = placement;
		this.context = context;
		requestBuilder = new RequestParams2(this);
		density = 1;
		isTablet = DeviceUtils.isTablet(context);
		// Creates the .img cache folder that every banner and button path below is built on;
		// mkdirs returns false, without failing, when it already exists.
		File dir = new File(context.getCacheDir().getAbsolutePath() + "/.img/");
		dir.mkdirs();
		httpClient = new HttpClient();
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs = context.getSharedPreferences("Dgad", Context.MODE_PRIVATE);
		callback = new AppWallListener(this);
		// Seconds since the epoch of the last show; 0 when never shown, which passes the check
		// below.
		long last = prefs.getLong("awt", 0);
		long now = System.currentTimeMillis() / 1000;
		last = testMode ? 0 : last;
		// the wall is shown at most once a minute
		boolean resetTime = Math.abs(now - last) > 60;
		// Example: a last show at 1000 s and now at 1050 s gives 50, which is not over 60, so
		// AdFailed is reported; Math.abs also measures a last time in the future by its distance.
		if (resetTime && !disabled) {
			callback.AdReq();
			Thread thread = new Thread(new FetchAdTask(this));
			thread.start();
		} else {
			callback.AdFailed();
		}
	}

	/**
	 * Builds the row for the ad whose position equals i. Each child gets id i plus a fixed offset
	 * (22 image, 33 progress, 44 description, 55 row, 66 message, 77 name, 88 rating, 1183
	 * button). The listeners and prepareAds use these ids to find the children later with
	 * findViewById on adLayout.
	 */
	private LinearLayout buildAdRow(int i) {
		AdItem ad = null;
		for (AdItem adItem : (ArrayList<AdItem>) ads) {
			if (adItem.position == i) {
				ad = adItem;
				break;
			}
		}

		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Heights are weights within the list: the row at position 0 takes 0.16 and the others
		// take 0.21, with all margins scaled by density.
		param.weight = i == 0 ? 0.16f : 0.21f;
		param.setMargins((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
		LinearLayout adRow = new LinearLayout(context);
		adRow.setLayoutParams(param);
		adRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The listener keeps this row's ad so that a tap selects it.
		adRow.setOnClickListener(new AdClickListener(this, ad));

		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);

		RoundedImageView img = new RoundedImageView(context);
		param = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		param.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
		param.weight = 0.25f;
		img.setLayoutParams(param);
		img.setScaleType(ScaleType.CENTER_INSIDE);
		img.applyRounding();
		img.setId(i + 22);

		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		bar.setId(i + 33);
		param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
		param.weight = 0.25f;
		bar.setLayoutParams(param);
		bar.setVisibility(View.GONE);

		if (ad != null) {
			// Shows the banner already cached at .img/.ad<id>; when the file is missing, the image
			// view is left empty here.
			File file = new File(context.getCacheDir().getAbsolutePath() + "/.img/" + ".ad" + ad.id);
			if (file.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(file.getAbsolutePath());
				img.setImageBitmap(bit);
			}
		}

		LinearLayout wrapper = new LinearLayout(context);
		param = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		param.setMargins((int) (3 * density), (int) (3 * density), (int) (3 * density), (int) (3 * density));
		param.weight = 0.6f;
		wrapper.setLayoutParams(param);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		wrapper.setPadding((int) (5 * density), 0, (int) (5 * density), 0);

		AutoResizeTextView txtAppName = new AutoResizeTextView(context);
		param = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		param.weight = 0.4f;
		txtAppName.setLayoutParams(param);
		txtAppName.setSingleLine();
		txtAppName.setTextSize(500);
		txtAppName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		txtAppName.setText(ad.name);
		txtAppName.setEllipsize(null);
		txtAppName.setTextColor(Color.parseColor("#000000"));
		txtAppName.setId(i + 77);

		AutoResizeTextView txtAppDescription = new AutoResizeTextView(context);
		param = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		param.weight = 0.3f;
		txtAppDescription.setLayoutParams(param);
		txtAppDescription.setMaxLines(2);
		txtAppDescription.setTextColor(Color.parseColor("#555555"));
		txtAppDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		txtAppDescription.setText(ad.description);
		txtAppDescription.setTextSize(500);
		txtAppDescription.setId(i + 44);
		// a description that fits on one line scrolls as a marquee
		if (txtAppDescription.fitText() == 1) {
			txtAppDescription.setEllipsize(TruncateAt.MARQUEE);
			txtAppDescription.setFocusable(true);
			txtAppDescription.setFocusableInTouchMode(true);
			txtAppDescription.setSelected(true);
			txtAppDescription.setHorizontallyScrolling(true);
		}

		TextView txtMessage = new TextView(context);
		param = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		param.weight = 0.33f;
		txtMessage.setLayoutParams(param);
		txtMessage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		txtMessage.setId(i + 66);
		txtMessage.setTextColor(Color.parseColor("#000000"));
		// Hidden until a click shows the loading text in it and hides the name, description and
		// rating.
		txtMessage.setVisibility(View.GONE);
		RatingBar star = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		star.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 0.3f));
		// A rating of 0 hides the stars; any other rating is divided by 10, so 40 shows four
		// stars.
		if (ad.rating == 0) {
			star.setVisibility(View.GONE);
		} else {
			star.setRating(ad.rating / 10);
		}
		star.setId(i + 88);

		wrapper.addView(txtAppName);
		wrapper.addView(txtAppDescription);
		wrapper.addView(txtMessage);
		wrapper.addView(star);

		TextView divider = new TextView(context);
		divider.setLayoutParams(new LayoutParams(2, LayoutParams.MATCH_PARENT));
		divider.setBackgroundColor(Color.parseColor("#D0D0D0"));

		ImageView btnAdd = new ImageView(context);
		param = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		param.weight = 0.15f;
		btnAdd.setLayoutParams(param);
		btnAdd.setScaleType(ScaleType.CENTER_INSIDE);
		btnAdd.setId(i + 1183);
		File file = new File(context.getCacheDir().getAbsolutePath() + "/.img/" + ".addbtn");
		if (file.exists()) {
			Bitmap bit = BitmapFactory.decodeFile(file.getAbsolutePath());
			btnAdd.setImageBitmap(bit);
		}

		// Children go left to right in this horizontal layout: add button, divider, texts, icon,
		// then the hidden progress bar.
		layout.addView(btnAdd);
		layout.addView(divider);
		layout.addView(wrapper);
		layout.addView(img);
		layout.addView(bar);

		adRow.addView(layout);
		adRow.setId(i + 55);

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#DDFFFFFF"));
		gd.setCornerRadius(5);
		gd.setStroke(2, Color.parseColor("#D0D0D0"));
		adRow.setBackgroundDrawable(gd);

		return adRow;
	}

	// "-1": a required app is missing, "-2@<package>": a blocked app is installed, "0": ad may be shown
	final String validatePackages(String[] required, String[] blocked) {
		// Required names are checked first, so an ad missing a required app gets "-1" even if a
		// blocked app is also installed. Empty names, which prepareAds passes for a null list, are
		// skipped.
		for (String pack : required) {
			if (!pack.equals("") && !isAppInstalled(pack)) {
				return "-1";
			}
		}

		for (String pack : blocked) {
			if (!pack.equals("") && isAppInstalled(pack)) {
				return "-2@" + pack;
			}
		}
		return "0";
	}

	/**
	 * Sizes the dialog to 95% of the display, so 1080 x 1920 pixels gives 1026 x 1824. It then
	 * saves the show time under "awt" for the constructor's throttle and reports AdShow.
	 */
	private void showAdDialog(View layout) {
		Display display;
		int deviceWidth;
		int deviceHeight;
		float width;
		float height;
		density = context.getResources().getDisplayMetrics().density;
		width = density;
		height = density;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		deviceWidth = display.getWidth();
		deviceHeight = display.getHeight();
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(layout);
		dialog.getWindow().setLayout((int) (deviceWidth * 0.95), (int) (deviceHeight * 0.95));
		dialog.show();
		// Any later dismissal reports AdCancel through DismissListener.
		dialog.setOnDismissListener(new DismissListener(this));
		prefs.edit().putLong("awt", System.currentTimeMillis() / 1000).commit();
		callback.AdShow();
	}

	/**
	 * Handles a tap only once the panel is ready. It swaps the row's text for the loading message
	 * and disables every row so no second ad can be chosen. The click itself is sent by
	 * clickStarter.
	 */
	static void selectAd(AdPanel panel, AdItem ad) {
		if (panel.ready) {
			panel.selected = ad;
			// In full-screen mode there are no rows, so only the selection and the post happen.
			if (!panel.fullScreen) {
				((AutoResizeTextView) panel.adLayout.findViewById(ad.position + 44)).setVisibility(View.GONE);
				((AutoResizeTextView) panel.adLayout.findViewById(ad.position + 77)).setVisibility(View.GONE);
				((RatingBar) panel.adLayout.findViewById(ad.position + 88)).setVisibility(View.GONE);
				TextView txtLoading = (TextView) panel.adLayout.findViewById(ad.position + 66);
				txtLoading.setVisibility(View.VISIBLE);
				txtLoading.setText("در حال انتقال . . .");
				for (AdItem item : (ArrayList<AdItem>) panel.ads) {
					((LinearLayout) panel.adLayout.findViewById(item.position + 55)).setEnabled(false);
				}
			}
			panel.handler.post(panel.clickStarter);
		}
	}

	static void markFinished(AdPanel panel) {
		panel.finished = true;
	}

	private boolean checkInstalled(String pack) {
		return isAppInstalled(pack);
	}

	/**
	 * Linear scan; returns the first ad whose id equals the given one, or null when none does.
	 */
	static AdItem findAd(AdPanel panel, String id) {
		Iterator iterator = panel.ads.iterator();
		while (iterator.hasNext()) {
			AdItem ad = (AdItem) iterator.next();
			if (ad.id.equals(id)) {
				return ad;
			}
		}
		return null;
	}

	/**
	 * Runs its steps in order: status check, blocked-app report, rejection, trim, images, then
	 * ShowAdsTask, or AdFailed when no ad is left.
	 */
	static void prepareAds(AdPanel panel) {
		ArrayList blockedApps = new ArrayList();
		for (int i = 0; i < panel.ads.size(); i++) {
			AdItem ad = (AdItem) panel.ads.get(i);
			// Status 1 marks an ad as showable, and an ad with neither list always gets it. A "-1"
			// result leaves status as it was, and the ad is rejected below if that is 0.
			if (ad.requiredPackages == null && ad.blockedPackages == null) {
				ad.status = 1;
			} else {
				// package lists are separated by '@'
				String result = panel.validatePackages(ad.requiredPackages == null ? new String[]{""} : ad.requiredPackages.split("@"), ad.blockedPackages == null ? new String[]{""} : ad.blockedPackages.split("@"));
				if (result.equals("0")) {
					ad.status = 1;
				} else if (result.startsWith("-2")) {
					try {
						blockedApps.add(result.split("@")[1]);
					} catch (Exception e) {
					}
				}
			}
		}
		// A HashSet drops duplicates, so a package named by several ads is reported once; list
		// order is not kept.
		HashSet unique = new HashSet();
		unique.addAll(blockedApps);
		blockedApps.clear();
		blockedApps.addAll(unique);
		// The report runs on its own thread, and only when reportInstalls is set.
		if (panel.reportInstalls && blockedApps.size() > 0) {
			new Thread(new InstallCallbackTask(panel, blockedApps)).start();
		}
		ArrayList rejected = new ArrayList();
		for (AdItem ad : (ArrayList<AdItem>) panel.ads) {
			// An ad is dropped when it never got status 1, or when its image path would not sit
			// directly in .img.
			if (ad.status == 0 || !isImageInCache(panel, ad.id)) {
				rejected.add(ad);
			}
		}
		// Ads are collected first and removed afterward, since removing inside the for-each would
		// throw ConcurrentModificationException.
		panel.ads.removeAll(rejected);
		if (panel.ads.size() > panel.maxAds) {
			// Removes from the end: with 7 ads and maxAds 5, indices 6 and 5 go, keeping the first
			// five.
			for (int i = panel.ads.size() - 1; i > panel.maxAds - 1; i--) {
				panel.ads.remove(i);
			}
		}
		if (panel.ads.size() > 0) {
			for (AdItem ad : (ArrayList<AdItem>) panel.ads) {
				String path = panel.context.getCacheDir().getAbsolutePath() + "/.img/.ad" + ad.id;
				String url = "http://adserver.example/api/v2/get_banner.php?key=" + ad.key;
				String bannerUrl;
				// Tablets in full-screen mode with a rating of exactly 1 use a separate
				// "LANDSCAPE" file and the "&l&full" request; all other cases use "&wall".
				if (panel.isTablet && ad.rating == 1.0f && panel.fullScreen) {
					path = path + "LANDSCAPE";
					bannerUrl = url + "&l&full";
				} else {
					bannerUrl = url + "&wall";
				}
				File file = new File(path);
				// Save time in seconds, stored under the ad's id; 0 means no time was recorded,
				// which also deletes the file.
				long saved = panel.prefs.getLong(ad.id, 0);
				// cached banners expire after a day
				if (Math.abs(System.currentTimeMillis() / 1000 - saved) > 86400 || saved == 0) {
					file.delete();
				}
				// A zero-length file counts as missing and is fetched again.
				if (file.exists() && file.length() != 0) {
					if (!panel.fullScreen) {
						// adLayout is null before buildAdPanel has run, so in that case the image
						// is only kept on disk.
						if (panel.adLayout != null) {
							Bitmap bitmap = BitmapFactory.decodeFile(path);
							RoundedImageView img = (RoundedImageView) panel.adLayout.findViewById(ad.position + 22);
							img.setImageBitmap(bitmap);
							img.setVisibility(View.VISIBLE);
						}
					} else {
						try {
							// The full-screen banner is shown in view 111 only when the first
							// element of the server's JSON array is 1 and adLayout exists; any
							// exception leaves the banner as it is.
							if (panel.httpClient.url(bannerUrl + "&type=2&wall" + (testMode ? "&testMode" : ""))
									.execute().response().jsonArray().getInt(0) == 1 && panel.adLayout != null) {
								Bitmap bitmap = BitmapFactory.decodeFile(path);
								ImageView img = (ImageView) panel.adLayout.findViewById(111);
								img.setImageBitmap(bitmap);
								img.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
						}
					}
				} else {
					file.delete();
					// The banner is fetched with type=1 into the same path, with panel.handler and
					// a listener for this ad.
					new ImageDownloader().from(bannerUrl + "&type=1" + (testMode ? "&testMode" : "")).saveTo(path)
							.handler(panel.handler).listener(new AdImageDownloadListener(panel, ad)).start();
				}
				// Full-screen mode uses only the first ad, so the loop stops after it.
				if (panel.fullScreen) {
					break;
				}
			}
			String btnPath = panel.context.getCacheDir().getAbsolutePath() + "/.img/.addbtn";
			File btnFile = new File(btnPath);
			// A missing "dbtn" time, read as 0, also forces a new download.
			long btnSaved = panel.prefs.getLong("dbtn", 0);
			// the button image expires after a week
			if (Math.abs(System.currentTimeMillis() / 1000 - btnSaved) > 604800 || btnSaved == 0) {
				btnFile.delete();
			}
			if (!btnFile.exists() || btnFile.length() == 0) {
				btnFile.delete();
				new ImageDownloader().from("http://adserver.example/api/v2/get_banner.php?key=dbtn" + "&type=1")
						.saveTo(btnPath).handler(panel.handler).listener(new ButtonImageDownloadListener(panel)).start();
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(btnPath);
				if (panel.adLayout != null) {
					// Every row's button, found at position + 1183, gets the same bitmap.
					for (AdItem ad : (ArrayList<AdItem>) panel.ads) {
						((ImageView) panel.adLayout.findViewById(ad.position + 1183)).setImageBitmap(bitmap);
					}
				}
			}
			// Posted even while downloads started above may still be running.
			panel.handler.post(new ShowAdsTask(panel));
			return;
		}
		// Reached when no ad survived the filtering.
		panel.callback.AdFailed();
	}

	/**
	 * Checks the path only, not that the file exists. Both paths are made canonical, and the ad is
	 * accepted when the file's parent is .img. Id "5" gives .img/.ad5 and passes, while id "/x"
	 * gives .img/.ad/x, whose parent is .img/.ad, and fails. Any IOException counts as failure.
	 */
	private static boolean isImageInCache(AdPanel panel, String id) {
		try {
			File base = new File(panel.context.getCacheDir().getAbsolutePath() + "/.img/").getCanonicalFile();
			File file = new File(base.getPath() + "/.ad" + id).getCanonicalFile();
			return base.equals(file.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Builds the wall into a fresh adLayout and shows it via showAdDialog. List mode needs a
	 * non-null title, since the title is compared with "". Full-screen mode needs at least one ad,
	 * since it reads ads.get(0).
	 */
	static void buildAdPanel(AdPanel panel) {
		panel.adLayout = new LinearLayout(panel.context);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		panel.adLayout.setLayoutParams(param);
		if (!panel.fullScreen) {
			// An empty title adds 5 pixels of top padding, and the title bar is left out below.
			panel.adLayout.setPadding(0, panel.title.equals("") ? 5 : 0, 0, 5);
			panel.adLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams titleParam = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
			titleParam.weight = 0.15f;
			titleParam.setMargins(3, 3, 3, (int) (5 * panel.density));
			LinearLayout titleBar = new LinearLayout(panel.context);
			titleBar.setLayoutParams(titleParam);
			titleBar.setGravity(Gravity.CENTER);
			titleBar.setOrientation(LinearLayout.HORIZONTAL);
			AutoResizeTextView txtTitle = new AutoResizeTextView(panel.context);
			txtTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			txtTitle.setSingleLine();
			txtTitle.setGravity(Gravity.CENTER);
			txtTitle.setText(panel.title);
			txtTitle.setTextSize(500);
			txtTitle.setTextColor(Color.parseColor("#000000"));
			txtTitle.setEllipsize(null);
			txtTitle.setPadding((int) (panel.density * 10), (int) (panel.density * 10), (int) (panel.density * 10),
					(int) (panel.density * 10));
			LinearLayout list = new LinearLayout(panel.context);
			list.setOrientation(LinearLayout.VERTICAL);
			// The title bar takes 0.15 and the list takes 0.85 of the height.
			list.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.85f));
			GradientDrawable titleBackground = new GradientDrawable();
			titleBackground.setColor(Color.parseColor("#5CB0FF"));
			titleBar.setBackgroundDrawable(titleBackground);
			titleBar.addView(txtTitle);
			if (!panel.title.equals("")) {
				panel.adLayout.addView(titleBar);
			}
			for (AdItem ad : (ArrayList<AdItem>) panel.ads) {
				// Rows follow the order of ads, and each is built from its own position.
				list.addView(panel.buildAdRow(ad.position));
			}
			panel.adLayout.addView(list);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor("#DDFFFFFF"));
			background.setStroke(3, Color.parseColor("#5CB0FF"));
			panel.adLayout.setBackgroundDrawable(background);
			AutoResizeTextView txtPoweredBy = new AutoResizeTextView(panel.context);
			txtPoweredBy.setEllipsize(null);
			txtPoweredBy.setSingleLine();
			txtPoweredBy.setTextSize(100);
			txtPoweredBy.setTextColor(Color.parseColor("#555555"));
			txtPoweredBy.setText("Powered by adserver.example");
			txtPoweredBy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			LayoutParams poweredParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			poweredParam.setMargins((int) (panel.density * 10), 0, (int) (panel.density * 10), 5);
			txtPoweredBy.setLayoutParams(poweredParam);
			txtPoweredBy.setOnClickListener(new PoweredByClickListener(panel));
			panel.adLayout.addView(txtPoweredBy);
			panel.showAdDialog(panel.adLayout);
			return;
		}
		panel.adLayout.setPadding(0, 0, 0, 0);
		panel.adLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout container = new RelativeLayout(panel.context);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageView banner = new ImageView(panel.context);
		RelativeLayout.LayoutParams bannerParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bannerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParam.addRule(RelativeLayout.CENTER_VERTICAL);
		banner.setLayoutParams(bannerParam);
		banner.setScaleType(ScaleType.FIT_CENTER);
		banner.setId(111);
		banner.setOnClickListener(new WallClickListener(panel));
		// Uses the same path rule as prepareAds, so the banner it cached is found: the LANDSCAPE
		// file for tablets when the first ad's rating is exactly 1.
		String path = panel.context.getCacheDir().getAbsolutePath() + "/.img/.ad" + ((AdItem) panel.ads.get(0)).id;
		if (panel.isTablet && ((AdItem) panel.ads.get(0)).rating == 1.0f) {
			path = path + "LANDSCAPE";
		}
		// A missing file leaves the banner empty, so only the spinner behind it shows until view
		// 111 is set.
		if (new File(path).exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (panel.fullScreen) {
				banner.setImageBitmap(bitmap);
				banner.setVisibility(View.VISIBLE);
			}
		}
		ProgressBar bar = new ProgressBar(panel.context, null, android.R.attr.progressBarStyleLarge);
		RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		barParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		barParam.addRule(RelativeLayout.CENTER_VERTICAL);
		bar.setLayoutParams(barParam);
		AutoResizeTextView txtPoweredBy = new AutoResizeTextView(panel.context);
		txtPoweredBy.setEllipsize(null);
		txtPoweredBy.setSingleLine();
		txtPoweredBy.setTextSize(100);
		txtPoweredBy.setTextColor(Color.parseColor("#222222"));
		txtPoweredBy.setText("Powered by adserver.example");
		txtPoweredBy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams poweredParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		poweredParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		poweredParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		poweredParam.setMargins(10, 0, 0, 3);
		txtPoweredBy.setLayoutParams(poweredParam);
		txtPoweredBy.setPadding(10, 0, 10, 5);
		txtPoweredBy.setOnClickListener(new FullScreenPoweredByClickListener(panel));
		GradientDrawable poweredBackground = new GradientDrawable();
		poweredBackground.setColor(Color.parseColor("#55FFFFFF"));
		poweredBackground.setCornerRadius(5);
		txtPoweredBy.setBackgroundDrawable(poweredBackground);
		// In a RelativeLayout, later children draw on top: the spinner is at the back, then the
		// banner, then the label.
		container.addView(bar);
		container.addView(banner);
		container.addView(txtPoweredBy);
		panel.adLayout.addView(container);
		panel.showAdDialog(panel.adLayout);
	}

	public final boolean isAppInstalled(String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed;
		try {
			// NameNotFoundException is the only case taken as not installed; any other exception
			// reaches the caller.
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			installed = true;
		} catch (NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
