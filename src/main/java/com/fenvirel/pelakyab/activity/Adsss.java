/*
 * Advertises one randomly chosen app from a fixed list that is not installed on the device. It
 * shows that app's icon and background color, and the button opens its store page. When every
 * listed app is installed, the screen closes at once, and the back key is ignored.
 */
package com.fenvirel.pelakyab.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenvirel.pelakyab.R;

import app.common.data.model.AdItem;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Adsss extends Activity {
    public Button downloadButton;
    public ImageView adImage;
    public String adUrl;
    public ScrollView scrollView;
    public int pid;
    public RelativeLayout relativeLayout;
    public ArrayList<AdItem> ads = new ArrayList<>();
    public AdItem selectedAd = new AdItem();
    /**
     * packageNames, iconIds, colorIds and storeUrls are parallel arrays: index i in each belongs
     * to the same app, so an entry must be added or removed at the same position in all four.
     */
    public String[] packageNames = {"com.fenvirel.biyab", "com.fenvirel.daroyab", "com.exampledev.persianbirthday"};
    public int[] iconIds = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    public int[] colorIds = {R.color.grayads, R.color.grayads, R.color.soratiads};
    public String[] storeUrls = {"http://cafebazaar.ir/app/com.fenvirel.biyab/?l=fa",
            "http://cafebazaar.ir/app/com.fenvirel.daroyab/?l=fa",
            "http://cafebazaar.ir/app/com.exampledev.persianbirthday/?l=fa"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard);

        // This second call replaces the wizard layout, so the findViewById lookups below resolve
        // against newapp.
        setContentView(R.layout.newapp);
        pid = Process.myPid();

        // Only apps that are not installed yet are advertised
        for (String packageName : packageNames) {
            PackageManager pm = getPackageManager();
            AdItem adItem = new AdItem();
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and the ad item is filled and added only in that catch.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                // indexOf gives the package's position so the three arrays yield matching values;
                // a duplicated package name would always map to its first position.
                adItem.iconId = iconIds[Arrays.asList(packageNames).indexOf(packageName)];
                adItem.storeUrl = storeUrls[Arrays.asList(packageNames).indexOf(packageName)];
                adItem.colorId = colorIds[Arrays.asList(packageNames).indexOf(packageName)];
                ads.add(adItem);
            }
        }

        // finish() does not end onCreate, so ads.get below would throw on an empty list. Returning
        // stops it here, and only this screen closes.
        if (ads.isEmpty())
        {
            finish();
            return;
        }

        scrollView = (ScrollView) findViewById(R.id.scrads);
        relativeLayout = (RelativeLayout) findViewById(R.id.relads);
        downloadButton = (Button) findViewById(R.id.butdownlos);
        adImage = (ImageView) findViewById(R.id.adsdd);
        downloadButton.setText("\u062f\u0627\u0646\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0644\u0648\u062f");
        int r = ads.size() - 1;
        int x = 0;
        Random rand = new Random();
        // nextInt(r - x + 1) + x gives a uniform index from 0 to ads.size() - 1; with two ads, r
        // is 1 and nextInt(2) returns 0 or 1.
        int randomNum = rand.nextInt((r - x) + 1) + x;
        selectedAd = ads.get(randomNum);

        adImage.setImageDrawable(ContextCompat.getDrawable(Adsss.this, selectedAd.iconId));
        adUrl = selectedAd.storeUrl;

        relativeLayout.setBackgroundColor(getResources().getColor(selectedAd.colorId));
        scrollView.setBackgroundColor(getResources().getColor(selectedAd.colorId));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(adUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * An empty body without super.onBackPressed() means the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {

    }
}
