/*
 * Supplies the two pages of a ViewPager. Page 0 shows provinces in an expandable list. Every other
 * position shows a plate-code input whose matches appear in a list on the same page. Each page
 * attaches an ad WebView and starts the AdRefresher chain, which calls refreshAdSettings
 * periodically through the handler field. Helper listeners reach back into this adapter for the
 * activity, the handler and the pelakResults array.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenvirel.ads.AdManager;

import ir.adad.Adad;
import ir.pelravik.Dgad;

import org.json.JSONArray;

public final class PelakPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

               @Override
        public final int getCount()
        {
            // This is 2 after construction, so only positions 0 and 1 are requested.
            return pageCount;
        }

        @Override
        public final Object instantiateItem(View container, int position)
        {
        	View view;
            if(position==0)
            {
            	view = activity.getLayoutInflater().inflate(R.layout.main_pelak, null);
            	
                adWebView = (WebView) view.findViewById(R.id.fenvirelAds);
        		AdManager adManager = new AdManager(activity);
        		adManager.attachView(adWebView);
        		
        		// Every instantiation replaces handler and posts adRefresher once. Each run
        		// reposts through the current handler, so every page built adds one more 20-second
        		// chain.
        		handler = new Handler();
                handler.postDelayed(adRefresher, 1000);
                
            	TextView headerText = (TextView)view.findViewById(R.id.txtheader);
        		Typeface typeFace =Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName);
        		headerText.setTypeface(typeFace);
    			
            	PlateIndex plateIndex = new PlateIndex(activity);
        		ExpandableListView cityGrid = (ExpandableListView) view.findViewById(R.id.city_list);
        		
        		// The PlateIndex supplies the group list and the children map, and the adapter
        		// needs both to cover the same groups.
        		CityExpandableAdapter adapter = new CityExpandableAdapter(plateIndex.activity, plateIndex.provinces, plateIndex.numbersByProvince);
        		cityGrid.setAdapter(adapter);
        		cityGrid.setOnChildClickListener(new ChildClickListener(plateIndex, adapter));
            }
            else
            {
            	view = activity.getLayoutInflater().inflate(R.layout.pelak_adad, null);

            	final EditText uiPlateCodeInput = (EditText)view.findViewById(R.id.pelakadad);
            	adWebView = (WebView) view.findViewById(R.id.fenvirelAds);
        		AdManager adManager = new AdManager(activity);
        		adManager.attachView(adWebView);
        		
        		handler = new Handler();
                handler.postDelayed(adRefresher, 1000);
            	
            	Typeface typeFace =Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName);
            	uiPlateCodeInput.setTypeface(typeFace);
            	
            	// These two listeners work as a pair: the watcher runs the lookup when the length
            	// reaches two, and a tap then clears that complete code.
            	uiPlateCodeInput.setOnClickListener(new ClearOnClickListener(PelakPagerAdapter.this, uiPlateCodeInput));
            			
            	uiPlateCodeInput.addTextChangedListener(new PlateCodeWatcher(this, uiPlateCodeInput, view));
            }
        ((ViewPager) container).addView(view, 0);
        // The view itself is the page key. isViewFromObject compares by identity, and destroyItem
        // removes this same view.
        return view;
        }

            @Override
            public final boolean isViewFromObject(View view, Object object) {
                return view == ((View) object);
            }

            @Override
            public final void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }
            
            public PelakPagerAdapter(Activity activity1)
            {
            	firstParser = new JsonHttpClient();
		        secondParser = new JsonHttpClient();
		        pageCount = 0;
		        loaded = false;
		        searchInProgress = false;
		        adsReady = false;
		        paused = false;
		        selectedCode = "0";
		        searchText = "";
		        lastCode = "";
		        jsonRecords = null;
		        titleFontName = "Far_Badr.ttf";
		        fontName = "BMitraBd.ttf";
		        // This must exist before any page is instantiated, because instantiateItem posts
		        // it.
		        adRefresher = new AdRefresher(this);

            	activity = activity1;
            	// This overrides the 0 set above and is the value getCount reports.
            	pageCount = 2;
            }

    JsonHttpClient firstParser;
    JsonHttpClient secondParser;
    private int pageCount ;
    
    WebView adWebView;
    boolean loaded ;
    boolean searchInProgress;
    boolean adsReady;
    boolean paused;
    Handler handler;
    String selectedCode;
    String searchText;
    String lastCode;
    JSONArray jsonRecords;
	protected transient Activity activity;
    public String titleFontName ;
    public String fontName ;
	PelakRecord pelakResults[];
    Runnable adRefresher;

final void refreshAdSettings() {
        
        // Any exception is swallowed, so AdRefresher still reposts itself and the chain keeps
        // running.
        try 
        {
        // The preferences file is the package name plus "ads". The key "adsoradad" reads as 0 when
        // absent.
        SharedPreferences savedSession = activity.getSharedPreferences(activity.getApplicationContext().getPackageName() + "ads", Context.MODE_PRIVATE);
        int adSetting=savedSession.getInt("adsoradad", 0);
        // A value of 0 enables Adad and disables Dgad, 3 does the reverse, and any other value
        // disables both.
        if (adSetting == 0) 
        {	
        	Adad.setDisabled(false);
        	Dgad.setDisabled(true);
        } 
        else 
        {
            if (adSetting == 3) {
            	Adad.setDisabled(true);
            	Dgad.setDisabled(false);
                
            } else {
            	Adad.setDisabled(true);
            	Dgad.setDisabled(true);
            }
        }
        }
        catch(Exception ex)
        {
        	
        }

    }
}
