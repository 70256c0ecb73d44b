/*
 * Shows every stored reminder in a ListView fed by a LiveData query of AppDatabase and rebuilt in
 * full on each change. A button swaps in SabtKmFragment.
 */
package com.fenvirel.pelakyab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.fenvirel.pelakyab.R;
import com.fenvirel.roomdatabase.AppDatabase;

import java.util.List;

import model.ReminderItem;

import util.AnalyticsHelper;

/**
 * Lists the stored service reminders: title and date of each; its button opens the register screen.
 */
public class ReminderBookFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_book, container, false);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(),
                android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.reminder_list)).setAdapter(adapter);
        // Opens the register screen with the book as its back target, as MainPelak does for the
        // Wednesday notification.
        view.findViewById(R.id.add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes whatever fragment is in content_frame and tags the new one
                // "SabtKmFragment"; no back-stack entry is added.
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, new SabtKmFragment(), "SabtKmFragment");
                AnalyticsHelper.setLastFragment(requireContext(), "YadAvarFragment");
                ft.commit();
            }
        });
        // Observing with the view's lifecycle owner stops delivery when the view is destroyed, so
        // a rebuilt view does not leave old observers behind.
        AppDatabase.getInstance(inflater.getContext()).getDao().getAllReminders()
                .observe(getViewLifecycleOwner(), new Observer<List<ReminderItem>>() {
                    @Override
                    public void onChanged(List<ReminderItem> reminders) {
                        // Each change delivers the whole list, so the adapter is cleared and
                        // refilled; a row shows the item's time, two spaces, then its date.
                        adapter.clear();
                        for (ReminderItem r : reminders) {
                            adapter.add(r.time + "  " + r.date);
                        }
                    }
                });
        return view;
    }
}
