/*
 * Runs the plate-code lookup as the user types. Whenever the field's text is exactly two
 * characters, it queries the local plate database for that number, stores the matches on the
 * pager, shows them in the page's list and hides the keyboard.
 */
package com.fenvirel.pelakyab;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

final class PlateCodeWatcher
    implements TextWatcher
{

    final PelakPagerAdapter pager;
    private final EditText input;
    private final View root;

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // This also fires when deleting back down to two characters, which repeats the lookup.
        if(input.getText().length() == 2)
        {
        	
        	
        	ListView cityGrid = (ListView) root.findViewById(R.id.city_listview);

			PelakDatabaseHelper databaseHelper = new PelakDatabaseHelper(pager.activity);
	        @SuppressWarnings("rawtypes")
			List pelaks;
	        // The text passes through Integer.valueOf, so "05" becomes Adad=5. Non-digit text
	        // throws NumberFormatException before any query runs.
	        String mySQL = "SELECT Harf,Shahr,Ostan FROM pelak where Adad=" + Integer.valueOf(charsequence.toString());				        
	        	        
	        pelaks = databaseHelper.queryRecords(mySQL);
	        
	        // This replaces the shared results array, which the adapter created below reads.
	        pager.pelakResults = (PelakRecord[]) pelaks.toArray(new PelakRecord[pelaks.size()]);
	        databaseHelper.close();
	        
	        PlateAdapter adapter = new PlateAdapter(pager.activity, pager.pelakResults);
			
			cityGrid.setAdapter(adapter);
			
			
			// input method manager to hide soft input
	        InputMethodManager imm = (InputMethodManager)pager.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    PlateCodeWatcher(PelakPagerAdapter pelakpageradapter, EditText edittext, View view)
    {
        pager = pelakpageradapter;
        input = edittext;
        root = view;
    }
}
