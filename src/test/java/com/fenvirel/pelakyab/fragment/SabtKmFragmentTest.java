package com.fenvirel.pelakyab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvirel.pelakyab.R;
import com.fenvirel.roomdatabase.AppDatabase;

import java.util.List;
import java.util.concurrent.Executors;

import model.ReminderItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SabtKmFragmentTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private View show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private List<ReminderItem> stored() throws Exception {
        return Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getInstance(activity).getDao().getActiveReminders()).get();
    }

    @Test
    public void registeredReminderIsListedInTheBook() throws Exception {
        View form = show(new SabtKmFragment());
        ((EditText) form.findViewById(R.id.reminder_title)).setText("تعویض روغن");
        ((EditText) form.findViewById(R.id.last_service_km)).setText("12000");
        form.findViewById(R.id.save_reminder).performClick();
        for (int i = 0; i < 100 && stored().isEmpty(); i++) {
            Thread.sleep(20);
        }

        ListView list = (ListView) show(new YadAvarFragment()).findViewById(R.id.reminder_list);
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("تعویض روغن"));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        show(new SabtKmFragment()).findViewById(R.id.save_reminder).performClick();
        assertEquals(activity.getString(R.string.reminder_title_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }
}
