/*
 * Main screen of the app. It builds a navigation drawer whose entries depend on the stored
 * language and swaps a new fragment into content_frame when an entry is picked. On creation it
 * also schedules two periodic WorkManager jobs, starts ad and crash-report setup on background
 * threads, and checks for an app update when the device is online. Drawer positions index both
 * menuItems and the language-specific switch in selectMenuItem, so the order of entries added in
 * onCreate and the switch cases must stay aligned. Back presses re-create the fragment recorded by
 * AnalyticsHelper, or arm a two-second exit window when none is recorded.
 */
package com.fenvirel.pelakyab.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fenvirel.pelakyab.R;
import com.fenvirel.roomdatabase.AppDatabase;
import com.fenvirel.utilityjobs.YadOnBootReceiver;
import com.fenvirel.utils.OnBootReceiver;
import com.fenvirel.worker.ReminderWork;
import com.fenvirel.worker.WedReminderWork;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import adapter.CustomMenuAdapter;

import database.DatabaseHelper;

import com.fenvirel.pelakyab.fragment.AboutFragment;
import com.fenvirel.pelakyab.fragment.ColorTestFragment;
import com.fenvirel.pelakyab.fragment.CommentFragment;
import com.fenvirel.pelakyab.fragment.DoublePlateFragment;
import com.fenvirel.pelakyab.fragment.GuideFragment;
import com.fenvirel.pelakyab.fragment.HelpFragment;
import com.fenvirel.pelakyab.fragment.HomeFragment;
import com.fenvirel.pelakyab.fragment.InfoFragment;
import com.fenvirel.pelakyab.fragment.LanguageFragment;
import com.fenvirel.pelakyab.fragment.OtherPlatesFragment;
import com.fenvirel.pelakyab.fragment.PlateCodeFragment;
import com.fenvirel.pelakyab.fragment.ReminderBookFragment;
import com.fenvirel.pelakyab.fragment.RestoreFragment;
import com.fenvirel.pelakyab.fragment.SabtKmFragment;

import model.DrawerItem;
import model.VersionInfo;

import network.JsonParser;

import ui.AdsInitListener;
import ui.MainDrawerToggle;
import ui.ShowUpdateRunnable;

import util.AnalyticsHelper;
import util.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends HeaderFooter and overrides its btnbtnClick so the header's menu button toggles the
 * drawer; content_frame is the single container every screen is placed in.
 */
public class MainPelak extends HeaderFooter {
    public static final int initialValue = 0;
    /**
     * Compared in onActivityResult: any result other than RESULT_OK for this code triggers another
     * network check and update attempt.
     */
    private static final int SETTINGS_ACTIVITY_REQUEST_CODE = 18596;
    public ListView drawerList;
    public DrawerLayout drawerLayout;
    public ImageView menuButton;
    /**
     * Filled from R.array.items and read in parallel with menuIcons: onCreate takes the title and
     * the icon at the same index for each drawer entry.
     */
    public String[] menuTitles;
    public TypedArray menuIcons;
    /**
     * Built once in onCreate in drawer order, and its positions are exactly the ones
     * selectMenuItem switches on. Adding or reordering an entry means changing that language's
     * switch too.
     */
    public ArrayList<DrawerItem> menuItems;
    public String appVersion;
    /**
     * Last position passed to selectMenuItem. btnbtnClick re-checks this row each time it opens
     * the drawer, so the current screen stays highlighted.
     */
    public int selectedPosition = 0;
    // 0 until the drawer list has been set up once
    public int drawerInitialized = 0;
    /**
     * headerContainer receives the inflated main_header layout in onCreate.
     */
    public ViewGroup contentContainer, headerContainer;
    /**
     * Set by a back press when no previous fragment is stored and cleared 2000 ms later. While it
     * is true, the next back press exits.
     */
    public boolean backPressedOnce = false;
    public boolean toggleShown = true;

    @Override
    public void btnbtnClick(View v) {
        super.btnbtnClick(v);
        if ((v.getId() == R.id.openmenu_imageButton)) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = getCurrentFocus();
            // The window token of the focused view is needed to hide the keyboard, and
            // getCurrentFocus returns null when nothing holds focus.
            if (currentFocusedView != null) {
                inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerList.setItemChecked(selectedPosition, true);
                drawerList.setSelection(selectedPosition);
                drawerLayout.openDrawer(drawerList, true);

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            ExitHandler.exit();
        } else {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            try {
                // Go back to the fragment that was stored as the previous one
                String className = AnalyticsHelper.getLastFragment(this.getApplicationContext());
                if (className != "") {
                    // The stored simple name is resolved under the package's fragment subpackage,
                    // so "HomeFragment" becomes getPackageName() + ".fragment.HomeFragment".
                    // newInstance needs a public no-argument constructor.
                    Fragment fragment = (Fragment) Class
                            .forName(getPackageName() + ".fragment." + className).newInstance();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Slide-in-from-left is the reverse of the slide-in-right used when a screen
                    // is opened from an intent, so returning looks like moving backwards.
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    ft.replace(R.id.content_frame, fragment, null);
                    ft.commit();
                } else {
                    this.backPressedOnce = true;
                    Toast.makeText(this, getString(R.string.prompt_back), Toast.LENGTH_SHORT).show();
                    // Resets the flag after 2000 ms, so only a second press within two seconds of
                    // the prompt exits.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedOnce = false;
                        }
                    }, 2000);
                }
            } catch (IllegalAccessException | ClassNotFoundException | InstantiationException e) {
                // A stored name that matches no loadable fragment class only gets logged here, so
                // that back press changes nothing on screen.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: views are looked up right after that call, so they already
        // exist by then and must be created with this theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        AppConfig.setStatusBarColor(this,"#3db1a5");

        contentContainer = (ViewGroup) findViewById(R.id.main_layout);

        // Ad requests from devices with these ids are treated as test requests. The configuration
        // is applied before MobileAds.initialize runs further down.
        final List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID_1","YOUR_TEST_DEVICE_ID_2");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        MobileAds.setRequestConfiguration(configuration);

        // AppConfig.init runs before any of the AppConfig.getLanguage calls below read the stored
        // language.
        AppDatabase.getInstance(getApplication());
        AppConfig.init(getApplicationContext());
        try {
            // 15 minutes is the shortest interval WorkManager accepts for periodic work. A failed
            // run is retried with a linear backoff starting at 10 000 ms.
            PeriodicWorkRequest reminderRequest = new PeriodicWorkRequest.
                    Builder(ReminderWork.class, 15 , TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000,
                            TimeUnit.MILLISECONDS)
                    .build();
            // KEEP leaves an already scheduled "RemindersJob" as it is, so relaunching doesn't
            // restart its period. "RemindersJobWed" uses REPLACE and gets a fresh hourly schedule
            // on every onCreate.
            WorkManager.getInstance(this.getApplicationContext()).enqueueUniquePeriodicWork("RemindersJob", ExistingPeriodicWorkPolicy.KEEP, reminderRequest);
            PeriodicWorkRequest wedRequest = new PeriodicWorkRequest.
                    Builder(WedReminderWork.class, 60 , TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000,
                            TimeUnit.MILLISECONDS)
                    .build();
            WorkManager.getInstance(this.getApplicationContext()).enqueueUniquePeriodicWork("RemindersJobWed", ExistingPeriodicWorkPolicy.REPLACE, wedRequest);
        }catch (Exception e){
            // Any scheduling failure is only logged, and startup continues without the jobs.
            e.printStackTrace();
        }
        String lang=AppConfig.getLanguage(getApplicationContext());
        // The stored value "first" means no language has been chosen yet, so the chooser is shown;
        // any other value skips it.
        if(lang.equals("first"))
            AppConfig.chooseLanguage(this);

        // Enabling Crashlytics collection is done on a separate thread rather than on the main
        // thread during onCreate.
        new Thread(){
            @Override
    public void run(){
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
    }.start();


        headerContainer = (ViewGroup) findViewById(R.id.header_container);

        // Fills headerContainer with the main_header layout, whose openmenu_imageButton is looked
        // up a few lines below.
        ViewGroup.inflate(this, R.layout.main_header,
                headerContainer);

        // permitAll disables StrictMode's thread checks for the main thread from here on, so disk
        // or network work done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Thread thread = new Thread() {
            public void run() {
                // The first open of the DatabaseHelper database happens on its own thread, keeping
                // that work off the main thread.
                new DatabaseHelper(getApplicationContext()).getReadableDatabase();
            }
        };
        thread.start();

        // The dots are stripped before saving, so "2.5.8" is stored as "258" under the key
        // "version" in the package-named preferences.
        appVersion = "2.5.8";
        appVersion =  appVersion.replace(".","");

        SharedPreferences  sh = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("version", appVersion);
        editor.apply();
        menuButton = (ImageView) findViewById(R.id.openmenu_imageButton);
        inAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
        outAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadeout);

        menuTitles = getResources().getStringArray(R.array.items);
        // menuIcons is a TypedArray and is recycled once every resource id has been read.
        // getResourceId(i, -1) yields -1 for an entry that has no resource.
        menuIcons = getResources().obtainTypedArray(R.array.menu_icons);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
        drawerList = (ListView)findViewById(R.id.left_drawer);

        drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final String lang1=AppConfig.getLanguage(getBaseContext());
        menuItems = new ArrayList<>();
        // The Persian menu has extra entries
        if(lang1.equals("fa")) {
            menuItems.add(new DrawerItem(menuTitles[0], menuIcons.getResourceId(0, -1), false, ""));
            menuItems.add(new DrawerItem(menuTitles[14], menuIcons.getResourceId(14, -1), false, ""));
        }
        menuItems.add(new DrawerItem(menuTitles[11], menuIcons.getResourceId(11, -1), false, ""));
        menuItems.add(new DrawerItem(menuTitles[1], menuIcons.getResourceId(1, -1), false, ""));
        menuItems.add(new DrawerItem(menuTitles[2], menuIcons.getResourceId(2, -1), false, ""));
        menuItems.add(new DrawerItem(menuTitles[13], menuIcons.getResourceId(13, -1), false, ""));
        menuItems.add(new DrawerItem(menuTitles[3], menuIcons.getResourceId(3, -1), false, ""));
        if(lang1.equals("fa"))
            menuItems.add(new DrawerItem(menuTitles[4], menuIcons.getResourceId(4, -1), false, ""));
        menuItems.add(new DrawerItem(menuTitles[12], menuIcons.getResourceId(12, -1), false, ""));
        if(lang1.equals("fa")) {
            menuItems.add(new DrawerItem(menuTitles[6], menuIcons.getResourceId(6, -1), false, ""));
            menuItems.add(new DrawerItem(menuTitles[7], menuIcons.getResourceId(7, -1), false, ""));
            menuItems.add(new DrawerItem(menuTitles[8], menuIcons.getResourceId(8, -1), false, ""));
        }
        menuItems.add(new DrawerItem(menuTitles[9], menuIcons.getResourceId(9, -1), false, ""));
        menuItems.add(new DrawerItem(menuTitles[10], menuIcons.getResourceId(10, -1), false, ""));
// Recycle the typed array
        menuIcons.recycle();
        drawerList.smoothScrollToPosition(5);
        // Set click listener DrawerItemClickListener
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        // Set adapter for menu
        CustomMenuAdapter customMenuAdapter = new CustomMenuAdapter(this.getApplicationContext(), menuItems);
        drawerList.setAdapter(customMenuAdapter);

        MainDrawerToggle mDrawerToggle = new MainDrawerToggle(
                this, this, drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);
        // Set action bar drawer toggle
        drawerLayout.addDrawerListener(mDrawerToggle);

        // Hide keypad
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The extra "ClassName" equal to "SabtYadavarFragment" opens SabtKmFragment directly. Any
        // other value, or no extra, opens drawer position 0.
        String className = getIntent().getStringExtra("ClassName");

        if(className!=null) {
            if (className.equals("SabtYadavarFragment")) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                SabtKmFragment fragment = new SabtKmFragment();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
                fragmentTransaction.replace(R.id.content_frame, fragment, "SabtKmFragment");
                // Recorded so that a back press rebuilds <package>.fragment.YadAvarFragment
                // instead of arming the exit prompt.
                AnalyticsHelper.setLastFragment(getApplicationContext(),"YadAvarFragment");
                fragmentTransaction.commit();
            }
            else{
                // Position 0 is HomeFragment in Persian and ReminderBookFragment otherwise.
                // drawerInitialized is still 0 on this call, so the drawer is only highlighted,
                // never opened.
                selectMenuItem(0,false);
            }
        }else{
            selectMenuItem(0,false);
        }

        new Thread() {
            public void run() {
                // AdsInitListener.INSTANCE is notified when the Mobile Ads SDK finishes
                // initializing on this background thread.
                MobileAds.initialize(getApplicationContext(), AdsInitListener.INSTANCE);
            }
        }.start();
        checkNetworkAndUpdate();
        new Thread() {
            public void run() {
                // These explicit intents address OnBootReceiver and YadOnBootReceiver directly, so
                // their onReceive also runs each time this activity is created.
                Intent intent = new Intent(getApplicationContext(), OnBootReceiver.class);
                sendBroadcast(intent);
                Intent yadIntent = new Intent(getApplicationContext(), YadOnBootReceiver.class);
                sendBroadcast(yadIntent);
            }
        }.start();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 242: {
                if (grantResults.length > 0) {
                    int permResult = grantResults[0];
                }
                break;
            }
            case 244: {
                Map<String, Integer> permissionsResult = new HashMap<>();
                // Both defaults are 0, which equals PERMISSION_GRANTED, so a permission absent
                // from the result arrays counts as granted in the check below.
                permissionsResult.put(Manifest.permission.READ_PHONE_STATE,0);
                permissionsResult.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,0);
                // permissions and grantResults are parallel arrays, so index i pairs a permission
                // with its outcome and overrides the default put above.
                for(int i=0;i<permissions.length;i++){
                    permissionsResult.put(permissions[i],grantResults[i]);
                }
                int permResult1 = permissionsResult.get(Manifest.permission.READ_PHONE_STATE);
                if (permResult1 == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences setting = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                } else {
                    // Shown only when READ_PHONE_STATE was denied in this request.
                    Toast.makeText(this, "برخی از دسترسی ها داده نشده", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        GoogleApiClient client = AppConfig.client;
    }

    @Override
    public void onStop() {
        GoogleApiClient client = AppConfig.client;
        super.onStop();
    }

    /** Names the device in crash report file names. */
    public String getDeviceName() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * Starts UpdateCheckTask only when the device counts as online. Below Android Q a connected
     * NetworkInfo counts as online, and otherwise the stored "net" preference (default false)
     * decides. From Q on the active network must report both INTERNET and VALIDATED.
     */
    public void checkNetworkAndUpdate(){
        SharedPreferences setting = getSharedPreferences("com.fenvirel.pelakyab", MODE_PRIVATE);
        Boolean netPeref=setting.getBoolean("net",false);
        boolean net=true;
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
            NetworkInfo nwInfo=((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if(nwInfo != null && nwInfo.isConnected()){
                net=true;
            }
            else{
                // Fall back to the stored preference when no network is connected
                net=netPeref;
            }
        }else{
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities( connectivityManager.getActiveNetwork());
            // getNetworkCapabilities yields null when there is no active network, which counts as
            // offline here.
            net = capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }

        if (net) {
            try {
                // The empty String array becomes params in doInBackground, which never reads it.
                // The task is single-use, so each check creates a new one.
                new UpdateCheckTask().execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                return;
            }
            checkNetworkAndUpdate();
        }
    }
    /**
     * doInBackground fetches versionInfo.checkUrl with a GET, parses the body into versionInfo and
     * returns it. onPostExecute then, on the main thread, passes it to ShowUpdateRunnable only
     * when updateAvailable was set.
     */
    public class UpdateCheckTask extends AsyncTask {

        /**
         * Created with the task and returned as its result; its checkUrl supplies the request
         * address.
         */
        public VersionInfo versionInfo = new VersionInfo();
        /**
         * Holds this run's query builder, connection, raw text and parsed JSON.
         * JsonParser.inputStream is static, so that stream is shared rather than per task.
         */
        public JsonParser parser = new JsonParser();
        public final MainPelak host = MainPelak.this;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

        @Override
        public Object doInBackground(Object[] params) {
            // The map is empty here, so the loop appends nothing and requestUrl ends up equal to
            // checkUrl.
            Map<String, String> parameters = new HashMap<>();
            String url = versionInfo.checkUrl;
            parser.paramsBuilder = new StringBuilder();
            parser.result = new StringBuilder("");
            // Build the query string from the parameters
            int i = 0;
            for (String key : parameters.keySet()) {
                try {
                    if (i != 0) {
                        parser.paramsBuilder.append("&");
                    }
                    String value = parameters.get(key);
                    if (value == null) {
                        value = "";
                    }
                    parser.paramsBuilder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                i++;
            }
            // "?" is added only when at least one parameter was written.
            String requestUrl = parser.paramsBuilder.length() != 0 ? url + "?" + parser.paramsBuilder.toString() : url;
            try {
                // The cast to HttpsURLConnection means checkUrl is expected to be an https
                // address.
                parser.connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
                parser.connection.setDoOutput(false);
                parser.connection.setRequestMethod("GET");
                parser.connection.setRequestProperty("Accept-Charset", "UTF-8");
                parser.connection.connect();
                try {
                    // When getInputStream fails, as it does for HTTP error statuses, the error
                    // stream is read instead, so the server's error body still reaches the JSON
                    // parser.
                    JsonParser.inputStream = new BufferedInputStream(parser.connection.getInputStream());
                } catch (Exception e) {
                    JsonParser.inputStream = parser.connection.getErrorStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Lines are joined without separators, which is harmless for JSON because newlines
                // there are only whitespace. A read failure is logged and leaves result partial or
                // empty.
                BufferedReader reader = new BufferedReader(new InputStreamReader(JsonParser.inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    parser.result.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            parser.connection.disconnect();
            try {
                // Invalid or empty text only gets logged, and this call leaves jsonObject unset;
                // the null check below then skips reading fields.
                parser.jsonObject = new JSONObject(parser.result.toString());
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            JSONObject json = parser.jsonObject;
            if (json != null) {
                try {
                    // Expects success == 1 and a "pelak" array whose first object has the version,
                    // information, urldownlod and uridownlod strings. A missing key throws
                    // JSONException before updateAvailable is set true.
                    int success = json.getInt("success");
                    if (success == 1) {
                        JSONArray packages = json.getJSONArray("pelak");
                        JSONObject pck = packages.getJSONObject(0);
                        versionInfo.version = pck.getString("version");
                        versionInfo.information = pck.getString("information");
                        versionInfo.setDownloadUrl(pck.getString("urldownlod"));
                        versionInfo.setDownloadUri(pck.getString("uridownlod"));

                        // Set only after all four fields were read, so a partly filled VersionInfo
                        // is never reported as an available update.
                        versionInfo.updateAvailable = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return versionInfo;
        }

        @Override
        public void onPostExecute(Object result) {
            VersionInfo res = (VersionInfo) result;
            if (res.updateAvailable) {
                // onPostExecute already runs on the main thread, so runOnUiThread executes the
                // runnable immediately rather than queueing it.
                runOnUiThread(new ShowUpdateRunnable(this, res));
            }
        }
    }
    /**
     * Forwards the tapped row's position unchanged with hide false, so the position must match the
     * current language's switch in selectMenuItem.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectMenuItem(position,false);
        }
    }

    /**
     * Maps a drawer position to a new fragment using the Persian table (0 to 13) or the other
     * table (0 to 7). The last position in each calls finish and System.exit(0) instead. A
     * position without a case leaves fragment null, so only selectedPosition changes.
     */
    public void selectMenuItem(final int position,boolean hide) {
        Fragment fragment = null;

        String language=AppConfig.getLanguage(getBaseContext());
        if(language.equals("fa"))
            switch (position) {

                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new PlateCodeFragment();
                    break;
                case 2:
                    fragment = new ReminderBookFragment();
                    break;
                case 3:
                    fragment = new CommentFragment();
                    break;
                case 4:
                    fragment = new ColorTestFragment();

                    break;
                case 5:
                    fragment = new OtherPlatesFragment();
                    break;
                case 6:
                    fragment = new DoublePlateFragment();
                    break;
                case 7:
                    fragment = new RestoreFragment();
                    // Choosing the restore screen resets the RESTORE flag to 0 in the separate
                    // "com.fenvirel.pelakyabRestore" preferences before the fragment is shown.
                    SharedPreferences  savedSpInfo = getSharedPreferences("com.fenvirel.pelakyabRestore", MODE_PRIVATE);
                    SharedPreferences.Editor sp = savedSpInfo.edit();
                    sp.putInt("RESTORE", 0);
                    sp.apply();

                    break;
                case 8:
                    fragment = new InfoFragment();
                    break;
                case 9:
                    fragment = new GuideFragment();
                    break;
                case 10:
                    fragment = new HelpFragment();
                    break;
                case 11:
                    fragment = new LanguageFragment();
                    break;
                case 12:
                    fragment = new AboutFragment();
                    break;
                case 13:
                    // Exit
                    finish();
                    System.exit(0);

                    break;
            }
        else switch (position) {

                case 0:
                    fragment = new ReminderBookFragment();
                    break;
                case 1:
                    fragment = new CommentFragment();
                    break;

                case 2:
                    fragment = new ColorTestFragment();

                    break;
                case 3:
                    fragment = new OtherPlatesFragment();
                    break;
                case 4:
                    fragment = new DoublePlateFragment();
                    break;
                case 5:
                    fragment = new InfoFragment();
                    break;

                case 6:
                    fragment = new AboutFragment();
                    break;
                case 7:
                    // Exit
                    finish();
                    System.exit(0);

                    break;
            }
        // Recorded even when no fragment is created, so btnbtnClick highlights this row next time.
        selectedPosition = position;
        if(fragment!=null) {
            // After the first selection, a tap from the open drawer closes it. When the drawer is
            // closed, the row is re-highlighted after 50 ms and the drawer opened unless hide is
            // true.
            if (drawerInitialized != 0) {
                if(drawerLayout.isDrawerOpen(GravityCompat.START)){
                    drawerLayout.closeDrawer(GravityCompat.START);
                }else{
                    drawerLayout.postDelayed(new Runnable() {
                        public void run() {
                            drawerList.setItemChecked(position, true);
                            drawerList.setSelection(position);
                            if(hide==false) {
                                drawerLayout.openDrawer(drawerList, true);
                            }
                        }
                    }, 50);
                }
            } else {
                // On the first call, from onCreate, only the row is marked and drawerInitialized
                // flips to 1 inside the delayed runnable, so the drawer stays shut at startup.
                drawerLayout.postDelayed(new Runnable() {
                    public void run() {
                        drawerList.setItemChecked(position, true);
                        drawerList.setSelection(position);
                        drawerInitialized = 1;
                    }
                }, 50);
            }

            // Opening the Transaction for Make Changes
            if (position == 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment, null);
                fragmentTransaction.commit();
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment, null);
                fragmentTransaction.commit();
            }
        }
    }
}
