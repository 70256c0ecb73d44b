/*
 * Replays a launcher start on a fresh install and saves a PNG of each stage. StandInServers start
 * and the network is reported as validated. Then the startup provider runs, MainPelak is launched
 * and the language chooser is answered. After the activity is recreated, the test waits for the
 * next dialog, dismisses it and opens the drawer. settle and shoot are shared with Tour, which
 * drives the looper and draws screens the same way.
 */
package com.fenvirel.pelakyab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.startup.InitializationProvider;

import com.fenvirel.pelakyab.activity.MainPelak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import android.app.AlertDialog;

import server.StandInServers;

/**
 * The start: does what Android does for a launcher tap on a fresh install, with the stand-in
 * servers running, and writes screenshots of what a person sees under target/screenshots.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServers.start();
        // The device's network is up and validated.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities carry both INTERNET and VALIDATED and are attached to the active
        // network, so a connectivity check finds a usable connection.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Runs the androidx startup initializers before any activity exists, in the order the
        // platform creates content providers before activities.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fenvirel.pelakyab.androidx-startup");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenvirel.pelakyab", MainPelak.class.getName());
        ActivityController<MainPelak> controller = Robolectric.buildActivity(MainPelak.class, launch).setup();
        settle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shoot(controller.get(), chooser, "1-language-chooser.png");

        // The person picks Persian; the system creates the activity again in that language.
        shadowOf(chooser).clickOnItem(0);
        // recreate does what the system does after a language change, and the controller then
        // holds a new instance. That is why later steps call controller.get() again instead of
        // keeping the old activity.
        controller.recreate();
        waitForUpdateDialog();
        shoot(controller.get(), "2-main-with-update.png");

        ShadowDialog.getLatestDialog().dismiss();
        settle();
        shoot(controller.get(), "3-main.png");
        DrawerLayout drawer = controller.get().findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START, false);
        settle();
        shoot(controller.get(), "4-drawer-open.png");
    }

    static void settle() {
        // idleFor moves the paused main looper's clock forward by 500 ms and runs everything due
        // in that time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitForUpdateDialog() throws InterruptedException {
        Dialog first = ShadowDialog.getLatestDialog();
        // Polls until some dialog other than the current latest one appears. Each round sleeps 50
        // ms of real time and then settles the looper, for at most 100 rounds, about 5 s. After
        // that it returns without failing.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == first; i++) {
            Thread.sleep(50);
            settle();
        }
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        // A dialog's context may be a wrapper around the activity, so base contexts are unwrapped
        // until an Activity or a non-wrapper is reached. The cast then throws for a dialog with no
        // activity behind it.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    static void shoot(Activity activity, String name) throws IOException {
        shoot(activity, ShadowDialog.getLatestDialog(), name);
    }

    /** Draws the activity, with the dialog over it when that dialog shows and belongs to it. */
    static void shoot(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // At w360dp-h640dp and xhdpi, which is twice mdpi density, the window is 720 by 1280
        // pixels, so each PNG is that size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing() && ownerOf(dialog) == activity) {
            View dialogView = dialog.getWindow().getDecorView();
            // The translucent black fill draws the dimming behind a dialog, because the dialog's
            // window is drawn here by hand over the activity.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 600 px wide dialog over the 720 px screen is
            // moved right by (720 - 600) / 2 = 60 px.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            canvas.drawColor(Color.TRANSPARENT);
            dialogView.draw(canvas);
        }
        // The result of mkdirs is ignored; it is false when the folder already exists, and the
        // write still works.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
