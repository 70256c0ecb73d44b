/*
 * Opens MainPelak with the ClassName extra that leads to the SabtKm form, saves a reminder through
 * its button and reads back what the Room database stores. A stored reminder must appear in the
 * YadAvarFragment list after going back. A date in the wrong form must be refused with a toast and
 * store nothing. Each test starts with the static AppDatabase instance closed and cleared, so
 * getInstance opens a fresh one.
 */
package com.fenvirel.pelakyab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.activity.MainPelak;
import com.fenvirel.roomdatabase.AppDatabase;

import java.util.List;
import java.util.concurrent.Executors;

import model.ReminderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SabtKmFragmentTest {
    private MainPelak activity;

    /** Drops the static Room instance that an earlier test's reminder job left on its own files. */
    @Before
    public void closeEarlierDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /** The Wednesday notification's way in: MainPelak opens SabtKm, with the reminder book as its back target. */
    private View openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPelak.class).putExtra("ClassName", "SabtYadavarFragment");
        // The synchronous executor makes any work enqueued while the activity starts run at once
        // on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        activity = Robolectric.buildActivity(MainPelak.class, intent).setup().get();
        return shown().getView();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private List<ReminderItem> stored() throws Exception {
        // Room rejects queries on the main thread by default, so the read runs on a single-thread
        // executor and the test blocks on its future.
        return Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getInstance(activity).getDao().getActiveReminders()).get();
    }

    @Test
    public void registeredReminderIsListedInTheBook() throws Exception {
        View form = openForm();
        ((EditText) form.findViewById(R.id.reminder_title)).setText("تعویض روغن");
        ((EditText) form.findViewById(R.id.last_service_km)).setText("12000");
        form.findViewById(R.id.save_reminder).performClick();
        // Saving writes on another thread, so the test polls up to 100 times at 20 ms each until a
        // row is stored.
        for (int i = 0; i < 100 && stored().isEmpty(); i++) {
            Thread.sleep(20);
        }

        activity.onBackPressed();
        ListView list = (ListView) ((YadAvarFragment) shown()).getView().findViewById(R.id.reminder_list);
        // The list fills asynchronously after the fragment shows, so each wait also idles the main
        // looper to deliver the loaded rows.
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("تعویض روغن"));
    }

    @Test
    public void aDateNotWrittenAsYearMonthDayIsRefused() throws Exception {
        View form = openForm();
        ((EditText) form.findViewById(R.id.yadavar_date)).setText("1406-1-11");
        form.findViewById(R.id.save_reminder).performClick();
        assertEquals(activity.getString(R.string.reminder_date_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }
}
