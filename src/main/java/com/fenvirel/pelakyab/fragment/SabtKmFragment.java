/*
 * Builds the register form with today's Persian date filled in. On save it trims every field and
 * rejects a date not shaped digits/digits/digits with a toast. A valid row is inserted through the
 * Room DAO on a background thread, with a fresh random UUID as its key.
 */
package com.fenvirel.pelakyab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenvirel.pelakyab.R;
import com.fenvirel.roomdatabase.AppDatabase;

import java.util.UUID;
import java.util.concurrent.Executors;

import utils.PersianDate;

/**
 * Registers a service reminder (title, last and next service km, next service month, Persian
 * date "y/m/d") as an active YadavarServ row with a random key.
 */
public class SabtKmFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sabt_km, container, false);
        final EditText date = (EditText) view.findViewById(R.id.yadavar_date);
        date.setText(new PersianDate().format());
        view.findViewById(R.id.save_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and km fields may be empty; only the date is checked.
                final String title = text(view, R.id.reminder_title);
                final String lastKm = text(view, R.id.last_service_km);
                final String nextKm = text(view, R.id.next_service_km);
                final String nextMonth = text(view, R.id.next_service_month);
                final String yadavarDate = date.getText().toString().trim();
                // ReminderWork reads the date as three numbers "y/m/d", as PersianDate.format() writes it.
                if (!yadavarDate.matches("[0-9]+/[0-9]+/[0-9]+")) {
                    // Only the shape is tested: "12/3/45" passes, while "12-3-45" or an empty
                    // field ends here, and month or day ranges are never checked.
                    Toast.makeText(getActivity(), R.string.reminder_date_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                final AppDatabase database = AppDatabase.getInstance(requireContext());
                // Room does not write on the main thread.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getDao().insertReminder(title, lastKm, nextKm, nextMonth, yadavarDate,
                                UUID.randomUUID().toString());
                    }
                });
                // The toast appears as soon as the insert is queued and before it runs, so it does
                // not confirm the write.
                Toast.makeText(getActivity(), R.string.reminder_saved, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Returns the trimmed text of the EditText with this id; the form must hold an EditText under
     * every id passed in.
     */
    private static String text(View view, int id) {
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }
}
