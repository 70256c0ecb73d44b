/*
 * Opens the About screen through row 12 of MainPelak's menu and checks each of its buttons by the
 * intent it starts. open() runs before every test, idles the main looper so the fragment
 * transaction commits, and keeps the fragment's root view. click() taps a view by id and returns
 * the next started activity intent, which is null if the tap started none.
 */
package com.fenvirel.pelakyab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.MainPelakHost;
import com.fenvirel.pelakyab.Wizzard;
import com.fenvirel.pelakyab.activity.MainPelak;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private MainPelak host;
    private View root;

    @Before
    public void open() {
        host = MainPelakHost.start();
        host.selectMenuItem(12, false);
        shadowOf(Looper.getMainLooper()).idle();
        root = ((AboutFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_frame)).requireView();
    }

    private Intent click(int id) {
        root.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndOpensAPromotedAppsStorePage() {
        assertEquals("نسخه 2.5.8", ((TextView) root.findViewById(R.id.txtVer)).getText().toString());
        Intent intent = click(R.id.button1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://cafebazaar.ir/app/com.mosi.persianbirthday/?l=fa"), intent.getData());
    }

    @Test
    public void sharesTheApkThroughTheFileProvider() {
        // The APK must be shared as a content URI from the package's FileProvider with read
        // permission granted, because the receiving app cannot read a private file path.
        Intent share = click(R.id.btnbluthooth);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", apk.getScheme());
        assertEquals("com.fenvirel.pelakyab.fileprovider", apk.getAuthority());
        // The flag is tested with a bit mask, because the intent may carry other flags as well.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void emailsTheDeveloperAndOpensTheNotice() {
        Intent chooser = click(R.id.button3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // A second click works in the same test because each getNextStartedActivity call consumes
        // one started intent, and the chooser intent has already been taken.
        assertEquals(Wizzard.class.getName(), click(R.id.btnbluth).getComponent().getClassName());
    }
}
