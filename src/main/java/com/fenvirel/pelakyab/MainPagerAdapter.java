/*
 * Supplies the pages of a ViewPager. Position 0 shows an expandable city list. Position 1 looks up
 * rows in a local database once two characters are typed. Every other position shows an about page
 * with sections that expand and collapse. Each call to instantiateItem, when online, also starts
 * background tasks: one registers the device with a server until a preference marks it done, and
 * one fetches the latest version entry that feeds a one-time dialog. The toggle and dialog flags
 * are adapter fields, so they are shared by every page the adapter builds and outlive page
 * rebuilds.
 */
package com.fenvirel.pelakyab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity is needed, not just a Context, for getLayoutInflater, getWindow and runOnUiThread.
 */
public class MainPagerAdapter extends PagerAdapter {
	protected transient Activity mContext;
	/**
	 * Page count returned by getCount; every position from 2 upward renders the same about page.
	 */
	private int mLength = 0;
	/**
	 * Filled by createCollection and handed to AddadListAdaptor; each lookup replaces the whole
	 * array.
	 */
	CityHarf[] city_data;
	/**
	 * Set once the version dialog has been shown, so later version checks by this adapter never
	 * show it again.
	 */
	boolean newsShown = false;
	/**
	 * Toggle state for the three about sections; false means collapsed. A header click flips the
	 * state, while a button click expands when collapsed and launches an action when expanded.
	 */
	boolean per = false;
	boolean actor = false;
	boolean about = false;
	/**
	 * Written by CheckNewVer on its background thread and read by showNews; a fetch that has not
	 * finished leaves the defaults.
	 */
	String impVersion = "0";
	String impInformation = "";
	/**
	 * The versionName with dots removed, so "2.1.0" becomes "210"; this is what the version query
	 * sends.
	 */
	String appVersion;
	// JSON Node names
		private static final String TAG_SUCCESS = "success";
		/**
		 * Keys of the version response: "pelak" names the array, and each element carries
		 * "version" and "information" strings.
		 */
		private static final String TAG_VERSIONS = "pelak";
		private static final String VERSION = "version";
		private static final String INFORMATION = "information";
		// version entries JSONArray
		JSONArray versionEntries = null;
		// creating JSON Parser object
		JsonHttpClient jParser = new JsonHttpClient();
		 // Creating JSON Parser object
	    JsonHttpClient jsonParser = new JsonHttpClient();
	    // server endpoints for device registration and version check
	    private String url_addimei = "https://pelak-server.example/PelakYab/addimei.php";
	    /**
	     * The constructor appends the ver query to this value, so it is complete only after
	     * construction.
	     */
	    private String url_version = "http://pelak-server.example/PelakYab/checkVer.php";
	    /**
	     * Asset file names, loaded from the font/ folder of the assets.
	     */
	    public String fonts = "BMitraBd.ttf";
	    public String fonts1 = "Far_Badr.ttf";
	public MainPagerAdapter(Activity context, int length, int backgroundColor,
			int textColor) {
		mContext = context;
		mLength = length;
		appVersion = "0";
		// If the package lookup fails, appVersion keeps "0" and the query sends ver=0.
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			appVersion = pInfo.versionName;
			appVersion = appVersion.replace(".", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs once per adapter instance; with versionName 2.1.0 the query ends in ver=210.
		url_version += "?ver=" + appVersion;
	}

	@Override
	public int getCount() {
		// Fixed at construction; the adapter never changes its page count.
		return mLength;
	}

	/**
	 * Empty override; page views are added and removed directly in instantiateItem and
	 * destroyItem.
	 */
	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Returning null means no pager state is saved, and restoreState ignores whatever it is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	String ostan;
	// method to add a new imei with name in database
    class RegisterDevice extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();        
        }

        /**
         * Sends the device IMEI and name to the server
         * */
        protected String doInBackground(String... args) {
        	// Runs on a background thread; the identifier and name are read here rather than
        	// passed in, so execute() is called with no arguments.
        	TelephonyManager telephonyManager = (TelephonyManager)      
        	mContext.getSystemService(Context.TELEPHONY_SERVICE);

        	// This identifier and the name from getDeviceName are the two POST fields the server
        	// receives.
        	String IMEI = telephonyManager.getDeviceId();
            String NAME = getDeviceName();
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("imei", IMEI));
            params.add(new BasicNameValuePair("name", NAME));

            // getting JSON Object
            // Note that the registration url accepts POST method
            JSONObject json = jsonParser.request(url_addimei,
                    "POST", params);

            // check for success tag
            try {
                // A null response stores nothing, so addimei stays "0" and registration is tried
                // again on the next instantiateItem while online.
                if (json != null) {
                    int success = json.getInt(TAG_SUCCESS);

                    // Codes 1 and 3 both mark the device as registered; any other code leaves the
                    // flag unset, so registration repeats.
                    if (success == 1) {
                    	SharedPreferences pref =  mContext.getSharedPreferences(
        					    "com.fenvirel.pelakyab", mContext.MODE_PRIVATE);
        			SharedPreferences.Editor editor = pref.edit();
                    editor.putString("addimei", "1");
                    // commit writes synchronously, which is acceptable here because doInBackground
                    // is off the UI thread.
                    editor.commit();
                    } else if(success == 3){
                    	// we have already this imei in the database
                    	SharedPreferences pref =  mContext.getSharedPreferences(
        					    "com.fenvirel.pelakyab", mContext.MODE_PRIVATE);
        			SharedPreferences.Editor editor = pref.edit();
                    editor.putString("addimei", "1");
                    editor.commit();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
           
        }

    }
    
    class CheckNewVer extends AsyncTask<String, String, String> {
    	/**
    	 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
    	 * background work has finished.
    	 */
    	Boolean verOk = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        	
        }

        /**
         * getting the latest version information from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from url
            JSONObject json = jParser.request(url_version, "GET", params);

            // Checking for SUCCESS TAG
            try {
                if (json != null) {
                int success = json.getInt(TAG_SUCCESS);

                // Only success code 1 is read; other codes leave verOk false and show no dialog.
                if (success == 1) {
                    // Getting Array of version entries
                    versionEntries = json.getJSONArray(TAG_VERSIONS);

                    // looping through all entries
                    for (int i = 0; i < versionEntries.length(); i++) {
                        // Every entry overwrites the two fields, so the last entry wins: with two
                        // entries, the second one's version and text appear in the dialog.
                        JSONObject c = versionEntries.getJSONObject(i);

                        // Storing each json item in variable
                        impVersion = c.getString(VERSION);
                        impInformation = c.getString(INFORMATION);
                        // True as soon as at least one entry was parsed; an empty array leaves it
                        // false.
                        verOk = true;
                    }
                }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Shows the new version dialog once if a version entry was received
         * **/
        protected void onPostExecute(String file_url) {
        	// onPostExecute already runs on the UI thread, so the runnable executes immediately.
        	if(verOk){
        		mContext.runOnUiThread(new Runnable() {
        			public void run() {
        				// Every page creation starts its own version task, so several can finish;
        				// this flag lets only the first one show the dialog.
        				if(!newsShown){
        					showNews();
        					newsShown = true;
        				}
        			}
        		});
        	}
        }
    }
    
    @SuppressLint("NewApi")
	public static void expand(final View v) {
		// Measures the view to learn the full height it should grow to before it is shrunk to
		// zero.
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    // The duration below divides this pixel height by density to get one millisecond per dp:
	    // 300 px at density 2 animates in 150 ms.
	    final int targtetHeight = v.getMeasuredHeight();

	    // Height 0 is set before the view becomes visible, so it never flashes at full size.
	    v.getLayoutParams().height = 0;
	    v.setVisibility(View.VISIBLE);
	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // At the final frame the height returns to WRAP_CONTENT so the content can still
	            // resize later; before that it scales linearly, e.g. 150 px at the halfway point
	            // for a 300 px target.
	            v.getLayoutParams().height = interpolatedTime == 1
	                    ? ViewGroup.LayoutParams.WRAP_CONTENT
	                    : (int)(targtetHeight * interpolatedTime);
	            v.requestLayout();
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // Expansion speed of 1dp/ms
	    a.setDuration((int)(targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
	    v.startAnimation(a);
	}
	
	public static void collapse(final View v) {
	    // Uses the last measured height, so the view must already have been laid out for the
	    // collapse to animate.
	    final int initialHeight = v.getMeasuredHeight();

	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // On the final frame the view is hidden rather than set to height 0; expand resets
	            // the height to 0 anyway before showing it again.
	            if(interpolatedTime == 1){
	                v.setVisibility(View.GONE);
	            }else{
	                v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
	                v.requestLayout();
	            }
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // Collapse speed of 1dp/ms
	    a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
	    v.startAnimation(a);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// "addimei" holds "0" until RegisterDevice sees success code 1 or 3 and stores "1".
		SharedPreferences pref = mContext.getSharedPreferences(
			    "com.fenvirel.pelakyab", mContext.MODE_PRIVATE);

		String addimei = pref.getString("addimei", "0");
		if(NetworkUtils.isOnline(mContext)){
			if(Integer.valueOf(addimei) == 0){
				new RegisterDevice().execute();
			}				
		}
		// Starts a new version check on every page creation; newsShown keeps the dialog from
		// repeating.
		if(NetworkUtils.isOnline(mContext))
			new CheckNewVer().execute();
		View v;
		if (position == 0) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			v = inflater.inflate(R.layout.main_pelak, null);
			TextView head = (TextView) v.findViewById(R.id.txtheader);
			Typeface face = Typeface.createFromAsset(mContext.getAssets(),
					 "font/" + fonts); 
			head.setTypeface(face);
			// ExapndableClass fills the expandable list through play; this page does no lookup of
			// its own.
			ExapndableClass Exapndable = new ExapndableClass(mContext);
			//set the ExpandableList View
		      ExpandableListView expListView = (ExpandableListView)v.findViewById(R.id.city_list);
		      //set the ListData in ExpandableListView
		      Exapndable.play(expListView);
		      
		} else if(position == 1) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			v = inflater.inflate(R.layout.pelak_adad, null);
			final EditText edit = (EditText) v.findViewById(R.id.pelakadad);
			Typeface face = Typeface.createFromAsset(mContext.getAssets(),
					 "font/" + fonts); 
			edit.setTypeface(face);
			// Tapping a field that already holds two characters clears it so a new number can be
			// typed.
			edit.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					if(edit.getText().length() == 2){
						edit.setText("");
					}
				}
			});
			final View view = v; 
			edit.addTextChangedListener(new TextWatcher()
            {
				public void afterTextChanged(Editable s) {
					
				}
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after){
				}
				// The lookup fires only when the text reaches exactly two characters; shorter
				// input does nothing.
				public void onTextChanged(CharSequence s, int start, int before, int count){
						if(edit.getText().length() == 2){
							if(!NetworkUtils.isOnline(mContext)){
								Toast.makeText(mContext, "برای استفاده باید اینترنت وصل باشد", 
										Toast.LENGTH_LONG).show();
							}else{
								// The page root is captured as a final local because the listener
								// must find the list inside this page.
								ListView expListView = (ListView)view.findViewById(R.id.city_listview);
								// The two characters are read as an integer, so "07" queries the
								// value 7.
								createCollection(s.toString());
								AddadListAdaptor adapter = new AddadListAdaptor(mContext,
									           R.layout.simplerow, city_data);
								expListView.setAdapter(adapter);
								// The keyboard is hidden once results appear so the list is not
								// covered.
								InputMethodManager imm = (InputMethodManager)mContext.getSystemService(
										Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
							}
						}
				}
            });

		} else{
			// Keeps the soft keyboard hidden while the about page is created.
			mContext.getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
			LayoutInflater inflater = mContext.getLayoutInflater();
			v = inflater.inflate(R.layout.aboutsoftware, null);
			final TextView txtHead = (TextView) v.findViewById(R.id.abouthead);
			final TextView txtHead1 = (TextView) v.findViewById(R.id.abouthead1);
			final TextView txtHeadSend = (TextView) v.findViewById(R.id.abouthead2);
			TextView txtVer = (TextView) v.findViewById(R.id.txtVer);
			final Button btnactor = (Button) v.findViewById(R.id.button2);
			final Button btnpersian = (Button) v.findViewById(R.id.button1);
			final Button btnSend = (Button) v.findViewById(R.id.button3);
			// Shown as the version if the package lookup fails.
			String version = "2.0";
			try {
				PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
				version = pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Typeface face = Typeface.createFromAsset(mContext.getAssets(),
					 "font/" + fonts); 
			txtHead.setTypeface(face);
			txtVer.setTypeface(face);
			txtHeadSend.setTypeface(face);
			txtHead1.setTypeface(face);
			btnactor.setTypeface(face);
			btnSend.setTypeface(face);
			btnpersian.setTypeface(face);
			txtHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			txtVer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtHeadSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			btnpersian.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btnSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtHead1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			btnactor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtHead1.setText("زندگی نامه بازیگران ");
			btnSend.setText("ادامه");
			txtHeadSend.setText("ارتباط با ما ");
			btnpersian.setText("ادامه");
			btnactor.setText("ادامه");
			txtVer.setText(Html.fromHtml("<b>" + "نسخه "
					+ version + "</b>"));
			txtHead.setText(" مدیریت تولدها ");
			final TextView tozihPersian = (TextView) v.findViewById(R.id.texttozih);
			final TextView tozihactor = (TextView) v.findViewById(R.id.texttozih2);
			final TextView toziSend = (TextView) v.findViewById(R.id.texttozih3);
			ImageButton blutoo = (ImageButton) v.findViewById(R.id.btnbluth);
			// Lets the long descriptions scroll inside their own TextViews.
			tozihPersian.setMovementMethod(new ScrollingMovementMethod());
			tozihactor.setMovementMethod(new ScrollingMovementMethod());
			toziSend.setMovementMethod(new ScrollingMovementMethod());
			tozihPersian.setTypeface(face);
			tozihactor.setTypeface(face);
			toziSend.setTypeface(face);
			toziSend.setText(Html.fromHtml("نظرات خود را برای ما ارسال کنید <br>" +
						"همچنین اگر انقادی دارید یا مشکلی در نر م افزار هست برای ماارسال کنید " +
						"ما مشکل را برطرف خواهیم کرد"));
			tozihactor.setText(Html.fromHtml("زندگی نامه بازیگران بزرگ ایران و بازیگران بزرگ خارجی<br>" +
					"این نرم افزار مختص دوستانی است که عاشق سینما هستند<br>" +
					"دیگر اسامی بازیگران محبوبتان را فراموش نکنید با این نرم افزار تمام بازیگران محبوب شما در کنار شما خواهند بود<br>" +
					"امکانات این نرم افزار : <br>" +
					"1- بروزرسانی لیست بازیگران و دریافت لیست اسامی جدید و زندگی نامه آنها از طریق گزینه بروزرسانی واز طریق اینترنت<br>" +
					"2- تهیه لیست علاقه مندی از بازیگران محبوبتان<br>" +
					"3- جستجو از طریق نام فارسی و انگلیسی همراه با عکس بازیگران<br>" +
					"4- اضافه کردن بازیگران جدید به درخواست دوستان<br>" +
					"5- طراحی بسیار حرفه ای ومدرن با آخرین تکنولوژی مدیریت حافظه<br>" +
					"وامکانات جذاب دیگر..."));
			tozihPersian.setText(Html.fromHtml("برترین و کاربر پسند ترین نرم افزار مدیریت مناسبتها به زبان فارسی " + 
					"<br>با اين نرم افزار ديگر رويدادهاي مهم " +
					"<br>زندگي تان را فراموش نخواهيد کرد." +
					"<br>اولين نرم افزار با قابليت تنظيم تاريخ شمسي براي رويداد هاي مهم مثل تولد عزيزانتان " +
					"و يادآوري آن به شما." +
					"<br>قابليت نصب بروي حافظه خارجي" + 
					"<br>امکانات" +
					"<br>1- قابلیت نوشتن مناسبت دلخواه" +
					"<br>2- قابلیت ثبت عکس برای هر فرد" +
					"<br>3- قابلیت پبدا کردن اتوماتیک تلفن از کانتکت گوشی" +
					"<br>4- قابلیت برداشتن کانتکت از گوشی" +
					"<br>5- ویرایش مناسبت ها" +
					"<br>6- ارسال پیام اتوماتیک همراه با یادآوری تولد" +
					"<br>5- قابلیت ثبت میزان علاقه به فرد" +
					"<br>6- طراحی بسیار زیبا" +
					"<br>8- قابلیت پسوورد گزاری روی نرم افزار" +
					"<br>9- قابلیت گرفتن پشتیبان و بازیابی آن" +
					"<br>10- اصلاح زبان فارسی" + 
					"<br>11- افزایش سرعت برنامه" + 
					"<br>12- رفع مشکل ارسال نکردن پیام و زنگ هشدار" + 
					"<br>13- نمایش تعداد پیام های ارسال شده با تاریخ در مشخصات کاربر" +
					"<br>14- اضافه شدن تنظیمات" +
					"<br>و..." +
					"<br>برنامه هفتگی با نظر کاربران بروزرسانی می شود"));
			tozihactor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tozihPersian.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			toziSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
			
			// The header only toggles: it expands or collapses the description and sets the button
			// label to match, sharing the per flag with btnpersian.
			txtHead.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!per){
							expand(tozihPersian);
							btnpersian.setText("دانلود");
							per = true;
						}else{
							collapse(tozihPersian);
							btnpersian.setText("ادامه");
							per = false;
						}
					}
				});
			// Opens the Wizzard activity without passing any extras.
			blutoo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					 Intent i = new Intent(mContext, Wizzard.class);
					 mContext.startActivity(i);
				}
			});
			// Same toggle pattern as the first header, using the about flag and the contact
			// description.
			txtHeadSend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!about){
						expand(toziSend);
						btnSend.setText("ارسال ایمیل");
						about = true;
					}else{
						collapse(toziSend);
						btnSend.setText("ادامه");
						about = false;
					}
				}
			});
			// Same toggle pattern as the first header, using the actor flag.
			txtHead1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!actor){
							btnactor.setText("دانلود");
							expand(tozihactor);
							actor = true;
						}else{
							btnactor.setText("ادامه");
							collapse(tozihactor);
							actor = false;
						}
					}
				});
			// While collapsed the button expands the section; once expanded it opens a link with
			// ACTION_VIEW and leaves the section open.
			btnpersian.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!per){
							expand(tozihPersian);
							btnpersian.setText("دانلود");
							per = true;
						}else{
							Uri uri = Uri.parse("http://cafebazaar.ir/app/com.mosi.persianbirthday/?l=fa");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							mContext.startActivity(intent);
						}
					}
				});
			// Same two-step behaviour as btnpersian, using the actor flag and its own link.
			btnactor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!actor){
							expand(tozihactor);
							actor = true;
							btnactor.setText("دانلود");
						}else{
							Uri uri = Uri.parse("http://cafebazaar.ir/app/com.fenvirel.actorbiography/?l=fa");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							mContext.startActivity(intent);
						}
					}
				});
			// When expanded, the button opens an email chooser; type message/rfc822 limits the
			// choices to mail handlers.
			btnSend.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!about){
							expand(toziSend);
							btnSend.setText("ارسال ایمیل");
							about = true;
						} else{
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
									new String[]{"support@pelak-app.example"});
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "نرم افزار پلاک یاب" );
							emailIntent.setType("message/rfc822");
							try {
								mContext.startActivity(Intent.createChooser(emailIntent,
										"لطفا يک نرم افزار خدمت رسان را انتخاب کنيد"));
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(mContext, "ایمیل شما نصب نیست", Toast.LENGTH_SHORT).show();
							}
						}		
					}
				});

		}
		((ViewPager) container).addView(v, 0);

		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		return v;
	}

	@Override
	public void destroyItem(View container, int position, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Reference equality holds only for the exact view returned from instantiateItem.
		return view == ((View) object);
	}

	/**
	 * Builds the version dialog from impVersion and impInformation; it must run on the UI thread,
	 * which onPostExecute guarantees.
	 */
	private void showNews() {
				final Dialog dialog = new Dialog(mContext);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.whatsnew);
						// Back and outside touches do not close the dialog; only the Yes button
						// dismisses it.
						dialog.setCancelable(false);
						// Showing before the views are filled in is fine: setContentView has
						// already created them, so findViewById finds them.
						dialog.show();
						Typeface face = Typeface.createFromAsset(mContext.getAssets(),
								 "font/" + fonts); 
						Typeface face1 = Typeface.createFromAsset(mContext.getAssets(),
								 "font/" + fonts1);
						// Set the dialog text and font
						Button Yes = (Button) dialog.findViewById(R.id.btnokconfexit);
						Button Dl = (Button) dialog.findViewById(R.id.btnnoconfexit);
						Yes.setTypeface(face1);
						Yes.setTextSize(24);
						Yes.setText("گرفتم");
						Dl.setTypeface(face1);
						Dl.setTextSize(24);
						Dl.setText("دانلود");
						TextView confTitle = (TextView) dialog.findViewById(R.id.hedearconfexit);
						confTitle.setTypeface(face);
						confTitle.setTextSize(28);
						String Str1 = "نسخه جدید " + impVersion;
						// fromHtml followed by toString drops the markup and leaves plain text, so
						// any formatting from the server is lost.
						confTitle.setText(Html.fromHtml(Str1).toString());
						TextView textconf = (TextView) dialog.findViewById(R.id.txtconfexit);
						textconf.setTypeface(face);
						textconf.setTextSize(18);
						textconf.setText(Html.fromHtml(impInformation).toString());
						Yes.setOnClickListener(new OnClickListener(){
										@Override
										public void onClick(View v) {
											dialog.dismiss();		
										}
									});
						// The download button opens a link but does not dismiss the dialog.
						Dl.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse("http://cafebazaar.ir/app/com.fenvirel.pelakyab/?l=fa");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							mContext.startActivity(intent);
							
						}
					});
			
	}
	
	// get device name
	public String getDeviceName() {
		  // With manufacturer "samsung" and model "SM-G900", the result is "Samsung SM-G900"; a
		  // model that already begins with the manufacturer is returned alone, capitalized. The
		  // prefix check is case-sensitive.
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}


		private String capitalize(String s) {
		  // Null or empty input gives an empty string instead of throwing.
		  if (s == null || s.length() == 0) {
		    return "";
		  }
		  char first = s.charAt(0);
		  if (Character.isUpperCase(first)) {
		    return s;
		  } else {
		    // Only the first character changes case; "lg" becomes "Lg".
		    return Character.toUpperCase(first) + s.substring(1);
		  }
		} 
	
	private void createCollection(String adad) {
		DatabaseHandler db = new DatabaseHandler(mContext);
		// The query returns Harf, Shahr and Ostan for rows whose Adad equals the parsed number.
		List<CityHarf> city = db.getAllDataArray("SELECT Harf,Shahr,Ostan FROM pelak where Adad=" + Integer.valueOf(adad));
		// Passing a correctly sized array lets toArray fill it in place; an empty result gives an
		// empty array and an empty list.
		city_data = city.toArray(new CityHarf[city.size()]);
		// The database is opened fresh for every lookup and closed once the rows are copied out.
		db.close();
	}
}
