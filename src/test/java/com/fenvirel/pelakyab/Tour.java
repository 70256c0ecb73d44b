/*
 * Walks through MainPelak's drawer rows, the reminder flow and three more activities, saving PNGs
 * through StartApp.shoot. It also writes a text file of what a picture cannot show. WorkManager
 * runs here on a single real background thread, so steps that depend on it poll with Thread.sleep
 * instead of only idling the looper.
 */
package com.fenvirel.pelakyab;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenvirel.pelakyab.activity.Kharid;
import com.fenvirel.pelakyab.activity.MainPelak;
import com.fenvirel.pelakyab.activity.PayActivity;
import com.selnemex.CYActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServers;

/**
 * A run through the app's other screens, each opened the way a person or the system opens it,
 * with screenshots under target/screenshots (tour-*.png) and what it saw besides (tour.txt: the
 * notification the reminder job posts, the full-screen ad's page). Run with: mvn -q test -Dtest=Tour
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Tour {
    /**
     * The Robolectric application, used for WorkManager setup, intents and the notification
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tour() throws Exception {
        StandInServers.start();
        // WorkManager under a test clock, so the reminder job's next period can come at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());

        // No language is stored before this launch, so setup shows the chooser. Picking item 0 and
        // recreating gives the screen in the chosen language, as StartApp does.
        ActivityController<MainPelak> main = Robolectric.buildActivity(MainPelak.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, MainPelak.class.getName())).setup();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        main.recreate();
        StartApp.settle();

        // Drawer rows count from 0. In the Persian list row 2 is the reminder book, and rows 1, 5
        // and 12 lead to the screens captured next.
        tap(main.get(), 1);
        ((EditText) main.get().findViewById(R.id.pelakadad)).setText("21");
        StartApp.settle();
        StartApp.shoot(main.get(), "tour-1-plate-code.png");
        tap(main.get(), 5);
        StartApp.shoot(main.get(), "tour-2-motorcycle.png");
        tap(main.get(), 12);
        StartApp.shoot(main.get(), "tour-3-about.png");

        // The reminder book's button: register a reminder due today, then back to the book.
        MainPelak reminders = main.get();
        tap(reminders, 2);
        reminders.findViewById(R.id.add_reminder).performClick();
        StartApp.settle();
        ((EditText) reminders.findViewById(R.id.reminder_title)).setText("تعویض روغن");
        ((EditText) reminders.findViewById(R.id.last_service_km)).setText("12000");
        StartApp.shoot(reminders, "tour-4-register-reminder.png");
        // A fixed half second of real time is given for the save to finish before back is pressed.
        reminders.findViewById(R.id.save_reminder).performClick();
        Thread.sleep(500);
        reminders.onBackPressed();
        StartApp.settle();
        // The list can still be empty right after back, so the loop waits up to 50 rounds of 20
        // ms, each followed by a settle, roughly a second, for the saved row to appear.
        for (int i = 0; i < 50 && ((ListView) reminders.findViewById(R.id.reminder_list)).getCount() == 0; i++) {
            Thread.sleep(20);
            StartApp.settle();
        }
        StartApp.shoot(reminders, "tour-5-reminder-book.png");

        // Fifteen minutes later the reminder job runs again.
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("RemindersJob").get().get(0).getId());
        // The test driver only marks the period as due, and the job then runs on the executor
        // thread. So the loop waits up to 100 × 20 ms, about 2 s, for any notification to be
        // posted.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Each posted notification becomes one line built from the title and text in its extras.
        // If none arrived within the wait, no line is written.
        StringBuilder shown = new StringBuilder();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            shown.append("Notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }

        // Kharid and PayActivity are built through setup without an intent, only to be drawn.
        StartApp.shoot(Robolectric.buildActivity(Kharid.class).setup().get(), "tour-6-purchase.png");
        StartApp.shoot(Robolectric.buildActivity(PayActivity.class).setup().get(), "tour-7-bill-payment.png");
        // CYActivity gets the token extra. Its content view must hold a container whose first
        // child is the WebView, or the cast below throws.
        CYActivity ad = Robolectric.buildActivity(CYActivity.class,
                new Intent(app, CYActivity.class).putExtra("token", "pelakyab")).setup().get();
        ViewGroup content = ad.findViewById(android.R.id.content);
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        shown.append("Full-screen ad page: ").append(shadowOf(page).getLastLoadedUrl()).append('\n');
        // Files.write replaces any earlier tour.txt. The folder already exists because
        // StartApp.shoot created it.
        Files.write(Paths.get("target/screenshots/tour.txt"), shown.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The menu button opens the drawer, a tap on a row opens its screen and closes the drawer. */
    private static void tap(MainPelak activity, int row) {
        activity.findViewById(R.id.openmenu_imageButton).performClick();
        frames(activity);
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // With a null view, performItemClick passes row as both position and id, which is all the
        // list's click listener receives.
        drawer.performItemClick(null, row, row);
        frames(activity);
    }

    private static void frames(MainPelak activity) {
        // Sixty steps of 16 ms, about one second at 60 frames a second. computeScroll on each step
        // moves the drawer on by one frame, as drawing would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }
}
