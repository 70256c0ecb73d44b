/*
 * Tapping the plate-code field empties it only when it holds exactly two characters, the length at
 * which PlateCodeWatcher runs its lookup, so a new code can be typed from scratch.
 */
package com.fenvirel.pelakyab;

import android.view.View;
import android.widget.EditText;

final class ClearOnClickListener
    implements android.view.View.OnClickListener
{

    final PelakPagerAdapter pager;
    private final EditText input;

public final void onClick(View view)
    {
        if(input.getText().length() == 2)
            input.setText("");
    }

    ClearOnClickListener(PelakPagerAdapter pelakpageradapter, EditText edittext)
    {
        pager = pelakpageradapter;
        input = edittext;
    }
}
