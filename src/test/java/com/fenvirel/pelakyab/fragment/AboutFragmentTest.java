package com.fenvirel.pelakyab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirel.pelakyab.R;
import com.fenvirel.pelakyab.Wizzard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private AppCompatActivity host;
    private View root;

    @Before
    public void open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, about).commitNow();
        root = about.requireView();
    }

    private Intent click(int id) {
        root.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndOpensEachStorePage() {
        assertEquals("نسخه 2.5.8", ((TextView) root.findViewById(R.id.txtVer)).getText().toString());
        int[] buttons = {R.id.button1, R.id.buttondaro, R.id.button2, R.id.buttonTelyab};
        String[] apps = {"com.mosi.persianbirthday", "com.fenvirel.daroyab", "com.fenvirel.actorbiography", "com.fenvirel.biyab"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(buttons[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse("http://cafebazaar.ir/app/" + apps[i] + "/?l=fa"), intent.getData());
        }
    }

    @Test
    public void sharesTheApkThroughTheFileProvider() {
        Intent share = click(R.id.btnbluthooth);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", apk.getScheme());
        assertEquals("com.fenvirel.pelakyab.fileprovider", apk.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void emailsTheDeveloperAndOpensTheNotice() {
        Intent chooser = click(R.id.button3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(Wizzard.class.getName(), click(R.id.btnbluth).getComponent().getClassName());
    }
}
