/*
 * Opens row 5 of MainPelak's menu through HomeFragmentTest.open and checks the first and last of
 * the eleven motorcycle codes that the OtherPlatesFragment list holds.
 */
package com.fenvirel.pelakyab.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherPlatesFragmentTest {

	@Test
	public void listsTheMotorcycleCodesWithTheirProvinces() {
		OtherPlatesFragment otherPlates = (OtherPlatesFragment) HomeFragmentTest.open(5);
		ListView list = (ListView) otherPlates.getView();
		assertEquals(11, list.getAdapter().getCount());
		// Each item is a province name and its code joined by two spaces.
		assertEquals("تهران  111", list.getAdapter().getItem(0));
		assertEquals("خراسان رضوی  762", list.getAdapter().getItem(10));
	}
}
