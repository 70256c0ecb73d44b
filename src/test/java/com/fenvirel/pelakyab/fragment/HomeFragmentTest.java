/*
 * Opens screens of MainPelak's menu and checks them against the plate database: the Home province
 * list and its code dialog, the two-digit PlateCode lookup, and the replacement of an older
 * database file. open() is shared with other test classes and returns whatever fragment sits in
 * content_frame once the main looper has been idled.
 */
package com.fenvirel.pelakyab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager.widget.ViewPager;

import com.fenvirel.pelakyab.MainPelakHost;
import com.fenvirel.pelakyab.activity.MainPelak;

import com.fenvirel.pelakyab.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/** Opens a row of MainPelak's Persian menu, as a tap on it does, and returns the screen in content_frame. */
	public static Fragment open(int row) {
		MainPelak activity = MainPelakHost.start();
		activity.selectMenuItem(row, false);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void homeListsProvincesAndTheirCodes_aCodeOpensItsLettersAndCities() {
		HomeFragment home = (HomeFragment) open(0);
		FragmentActivity activity = home.requireActivity();
		// Home is checked on pager page 0; PlateCode, further down, is checked on page 1.
		assertEquals(0, ((ViewPager) home.getView().findViewById(R.id.pager)).getCurrentItem());
		ExpandableListView provinces = home.getView().findViewById(R.id.city_list);
		ExpandableListAdapter adapter = provinces.getExpandableListAdapter();
		assertEquals(6, adapter.getGroupCount());
		assertEquals("تهران", adapter.getGroup(2));
		assertEquals("21", adapter.getChild(2, 3));

		provinces.expandGroup(2);
		// Flat positions count groups 0 to 2 as positions 0, 1 and 2, and the expanded children
		// from position 3 on, so child 3 of group 2 sits at 3 + 3 = 6; the id passed is 3.
		provinces.performItemClick(new View(activity), 3 + 3, 3);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView cities = dialog.findViewById(R.id.listView1select);
		assertEquals(2, cities.getAdapter().getCount());
		View row = cities.getAdapter().getView(1, null, cities);
		assertEquals("ب", ((TextView) row.findViewById(R.id.txtharf)).getText().toString());
		assertEquals("اسلامشهر", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
	}

	@Test
	public void plateCodeListsTheRowsOfATwoDigitCodeOnly() {
		PlateCodeFragment plateCode = (PlateCodeFragment) open(1);
		assertEquals(1, ((ViewPager) plateCode.getView().findViewById(R.id.pager)).getCurrentItem());
		EditText code = plateCode.getView().findViewById(R.id.pelakadad);
		ListView rows = plateCode.getView().findViewById(R.id.city_listview);

		code.setText("2");
		// A single digit leaves the list with no adapter at all; only a two-digit code fills it.
		assertNull(rows.getAdapter());

		code.setText("21");
		assertEquals(1, rows.getAdapter().getCount());
		String text = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title)).getText().toString();
		// Passing text as the message prints the whole row if one of the three pieces is missing.
		assertTrue(text, text.contains("ب") && text.contains("اسلامشهر") && text.contains("تهران"));
	}

	@Test
	public void aRaisedVersionReplacesTheDatabaseOfTheEarlierVersion() throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		File file = app.getDatabasePath("pelakYab9");
		file.getParentFile().mkdirs();
		try (InputStream asset = app.getAssets().open("plkDB")) {
			Files.copy(asset, file.toPath());
		}
		// The copied database is cut down to the rows of one province and stamped version 19, so a
		// count of all 6 groups afterwards can only come from a newly installed database.
		SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		old.execSQL("DELETE FROM pelak WHERE Ostan <> 'تهران'"); // the earlier version's data
		old.setVersion(19);
		old.close();

		MainPelak activity = MainPelakHost.start(); // the start shows Home
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView provinces = activity.findViewById(R.id.city_list);
		// Seeing six provinces again proves the one-province file was replaced rather than kept.
		assertEquals(6, provinces.getExpandableListAdapter().getGroupCount());
	}
}
