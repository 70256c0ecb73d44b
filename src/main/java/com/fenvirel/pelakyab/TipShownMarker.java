/*
 * Records that a tip was acknowledged. Pressing "got it" sets the boolean "nett1" to true in the
 * preferences given at construction, and commits it synchronously.
 */
package com.fenvirel.pelakyab;

import android.content.SharedPreferences;

import com.fenvirel.pelakyab.activity.MainPelak;

final class TipShownMarker
        implements net.frederico.showtipsview.ShowTipsViewInterface
{

    final MainPelak host;
    private final SharedPreferences prefs;

    public final void gotItClicked()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("nett1", true);
        editor.commit();
    }

    TipShownMarker(MainPelak mainpelak, SharedPreferences sharedpreferences)
    {
        host = mainpelak;
        prefs = sharedpreferences;
    }
}
