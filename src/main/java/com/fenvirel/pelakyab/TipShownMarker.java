package com.fenvirel.pelakyab;

import android.content.SharedPreferences;

final class TipShownMarker
        implements net.frederico.showtipsview.f
{

    final MainPelak host;
    private final SharedPreferences prefs;

    public final void a()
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
