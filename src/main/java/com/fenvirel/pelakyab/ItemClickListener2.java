/*
 * Routes a list item click to the host's selectMenuItem with the clicked position and false. The
 * byte overload of the constructor ignores its argument and delegates to the private one.
 */
package com.fenvirel.pelakyab;

import android.view.View;
import android.widget.AdapterView;

import com.fenvirel.pelakyab.activity.MainPelak;

final class ItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{


    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        host.selectMenuItem(i, false);
    }

    final MainPelak host;

    private ItemClickListener2(MainPelak mainpelak)
    {
        host = mainpelak;
    }

    ItemClickListener2(MainPelak mainpelak, byte byte0)
    {
        this(mainpelak);
    }
}
