/*
 * Reads every motor row, ordered by Adad, into text lines on the calling thread each time the view
 * is created, and shows them in a plain ListView built in code.
 */
package com.fenvirel.pelakyab.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvirel.pelakyab.PelakDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The motorcycle plate codes of the motor table, one row per code with its province.
 */
public class OtherPlatesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<String> rows = new ArrayList<>();
		PelakDatabaseHelper dbHelper = new PelakDatabaseHelper(getActivity());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT Ostan, Adad FROM motor ORDER BY Adad", null);
		while (cursor.moveToNext()) {
			// Each line is the Ostan value, two spaces, then the Adad value; a null column shows
			// as "null".
			rows.add(cursor.getString(0) + "  " + cursor.getString(1));
		}
		// Cursor and helper can be closed here because the adapter holds only the copied strings.
		cursor.close();
		dbHelper.close();
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
		return list;
	}
}
