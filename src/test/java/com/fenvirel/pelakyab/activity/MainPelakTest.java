/*
 * Tests MainPelak's start, drawer, language handling, scheduled reminder jobs, buttons and back
 * navigation. Each test stores a language, builds the activity through setup and idles 100 ms. It
 * then acts through views or lifecycle calls and reads the outcome from the fragment in
 * content_frame, the drawer adapter, preferences, started intents, toasts or WorkManager. setUp
 * starts StandInServers and gives WorkManager a SynchronousExecutor, so jobs enqueued during start
 * are recorded at once.
 */
package com.fenvirel.pelakyab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.fragment.ColorTestFragment;
import com.fenvirel.pelakyab.fragment.HomeFragment;
import com.fenvirel.pelakyab.fragment.ReminderBookFragment;
import com.fenvirel.pelakyab.fragment.SabtKmFragment;
import com.fenvirel.pelakyab.fragment.SettingFragment;
import com.fenvirel.pelakyab.fragment.YadAvarFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;

import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainPelakTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.start();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    private ActivityController<MainPelak> start(String language, Intent intent) {
        // null leaves the language unset, the first-run state in which the activity asks for one.
        if (language != null) {
            context.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putString(AppConfig.LANGUAGE, language).commit();
        }
        // With a null intent Robolectric supplies a default one. A given intent can carry extras
        // such as ClassName.
        ActivityController<MainPelak> controller = Robolectric.buildActivity(MainPelak.class, intent).setup();
        idle();
        return controller;
    }

    private MainPelak start(String language) {
        return start(language, null).get();
    }

    private static void idle() {
        // 100 ms of main-looper time lets fragment transactions and other posts from setup or a
        // click run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The drawer slides as the screen draws its frames. */
    private static void drawFrames(DrawerLayout drawer) {
        // Sixty steps of 16 ms. computeScroll on each step moves the drawer as a drawn frame
        // would, so an open or close finishes inside the loop.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static Fragment shown(MainPelak activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void clickRow(MainPelak activity, int row) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // The null view is enough here; position and id are both the row index, counted from 0.
        drawer.performItemClick(null, row, row);
        idle();
    }

    @Test
    public void persianStartShowsHomeAndFourteenRows() {
        MainPelak activity = start("fa");
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Persian gives 14 drawer rows, and row 2 opens the reminder book.
        assertEquals(14, drawer.getAdapter().getCount());
        assertEquals("پلاک استان‌ها", ((TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.title)).getText().toString());
        assertTrue(shown(activity) instanceof HomeFragment);
        clickRow(activity, 2);
        assertTrue(shown(activity) instanceof ReminderBookFragment);
    }

    @Test
    public void englishStartShowsEightRowsThatOpenTheirScreens() {
        MainPelak activity = start("en");
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // English gives only 8 rows, so the same index reaches a different screen: row 2 here is
        // the color test, not the reminder book.
        assertEquals(8, drawer.getAdapter().getCount());
        assertEquals("Service reminders", ((TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.title)).getText().toString());
        clickRow(activity, 2);
        assertTrue(shown(activity) instanceof ColorTestFragment);
        assertEquals("Color test", ((TextView) shown(activity).getView().findViewById(R.id.screen_title)).getText().toString());
    }

    @Test
    public void startSchedulesRemindersKeepingTheFirstAndReplacingTheWednesdayJob() throws Exception {
        start("fa");
        WorkManager workManager = WorkManager.getInstance(context);
        // get() on each future returns a list taken at that moment, so the ids from the first
        // start remain available to compare after the second start enqueues again.
        List<WorkInfo> reminders = workManager.getWorkInfosForUniqueWork("RemindersJob").get();
        List<WorkInfo> wednesday = workManager.getWorkInfosForUniqueWork("RemindersJobWed").get();
        start("fa");
        // Across a second start, the RemindersJob keeps its first id while the Wednesday job gets
        // a new one, so only the Wednesday job is replaced.
        assertEquals(reminders.get(0).getId(), workManager.getWorkInfosForUniqueWork("RemindersJob").get().get(0).getId());
        assertNotEquals(wednesday.get(0).getId(), workManager.getWorkInfosForUniqueWork("RemindersJobWed").get().get(0).getId());
    }

    @Test
    public void firstRunAsksForTheLanguage() {
        MainPelak activity = start(null);
        // With nothing stored, getLanguage gives first. Choosing item 0 of the chooser then stores
        // fa.
        assertEquals("first", AppConfig.getLanguage(activity));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        assertEquals("fa", AppConfig.getLanguage(activity));
    }

    @Test
    public void flagSwitchesTheLanguageOnceAndItsPicture() {
        ActivityController<MainPelak> controller = start("fa", null);
        // One click on the flag switches fa to en. After recreate, the flag shows the English
        // drawable and the drawer has the 8 English rows.
        controller.get().findViewById(R.id.btnLang).performClick();
        assertEquals("en", AppConfig.getLanguage(context));
        controller.recreate();
        ImageView flag = controller.get().findViewById(R.id.languageImage);
        assertEquals(R.drawable.ic_flag_en, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals(8, ((ListView) controller.get().findViewById(R.id.left_drawer)).getAdapter().getCount());
    }

    @Test
    public void languageRowPicksEnglish() {
        MainPelak activity = start("fa");
        // Row 11 of the Persian list opens the screen that holds the btnEnglish button.
        clickRow(activity, 11);
        shown(activity).getView().findViewById(R.id.btnEnglish).performClick();
        assertEquals("en", AppConfig.getLanguage(activity));
    }

    @Test
    public void rateOpensTheWebPageWithoutThePlayStore() {
        MainPelak activity = start("fa");
        // With nothing registered for the market link, the rate button falls back to the https
        // store page, sent to the browser package the assertion names.
        activity.findViewById(R.id.btnRate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", intent.getPackage());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.fenvirel.pelakyab"), intent.getData());
    }

    @Test
    public void rateOpensThePlayStoreWhenItHandlesTheMarketPage() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering an activity for this exact market Uri lets the resolver find it, so the rate
        // button sends the market link straight to that activity.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenvirel.pelakyab")), store);
        MainPelak activity = start("fa");
        activity.findViewById(R.id.btnRate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        assertEquals("market://details?id=com.fenvirel.pelakyab", intent.getDataString());
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainPelak activity = start("fa");
        activity.findViewById(R.id.btnSetting).performClick();
        idle();
        assertTrue(shown(activity) instanceof SettingFragment);
    }

    @Test
    public void settingsReturningOkKeepsTheScreen() {
        MainPelak activity = start("fa");
        activity.onActivityResult(18596, Activity.RESULT_OK, null); // the settings request code
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() {
        MainPelak activity = start("fa");
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The same button toggles the drawer: one click opens it and the next closes it, each
        // checked after the slide has run.
        activity.findViewById(R.id.openmenu_imageButton).performClick();
        drawFrames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.openmenu_imageButton).performClick();
        drawFrames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backWithNothingStoredAsksAgainAndExitsOnlyWithinTwoSeconds() {
        MainPelak activity = start("fa");
        // Worked timing: the first back shows prompt_back. At 2100 ms the second back is past the
        // two-second window, so it prompts again instead of exiting. The third back comes at once,
        // falls inside the window and kills the process.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.prompt_back), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAfterTheWednesdayNotificationOpensTheBookOnceThenAsksAndExits() {
        // The ClassName extra SabtYadavarFragment opens SabtKmFragment first. Back then shows
        // YadAvarFragment once, and only after that does back give the prompt and, pressed again
        // at once, kill the process.
        MainPelak activity = start("fa", new Intent(context, MainPelak.class).putExtra("ClassName", "SabtYadavarFragment")).get();
        assertTrue(shown(activity) instanceof SabtKmFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof YadAvarFragment);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.prompt_back), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theBooksButtonOpensTheRegisterScreenAndBackReturnsToTheBook() {
        MainPelak activity = start("fa");
        clickRow(activity, 2);
        // add_reminder in the book opens SabtKmFragment, and back returns to ReminderBookFragment
        // instead of leaving the app.
        shown(activity).getView().findViewById(R.id.add_reminder).performClick();
        idle();
        assertTrue(shown(activity) instanceof SabtKmFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof ReminderBookFragment);
    }
}
