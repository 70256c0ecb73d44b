/*
 * Tests Kharid with and without the store package installed. Without it, both buy buttons put the
 * install prompt into alternate_view_group. With it, setup reports billing supported, nothing
 * owned and a price of 0. A signed purchase result passed to onActivityResult then leaves the
 * inform table empty and the screen open.
 */
package com.fenvirel.pelakyab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvirel.pelakyab.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;

import database.DatabaseHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KharidTest {
    /**
     * The exact text that message reads from the first child of alternate_view_group.
     */
    static final String INSTALL_STORE = "\u0644\u0637\u0641\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u06a9\u0646\u064a\u062f!";

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // getDeviceId needs READ_PHONE_STATE on the platform, so the permission is granted first
        // and the shadow then returns this fixed id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    /**
     * The store package must be installed before buildActivity, because setup already reports
     * whether billing is supported.
     */
    Kharid open(boolean store) {
        if (store) {
            PackageInfo bazaar = new PackageInfo();
            bazaar.packageName = "com.farsitel.bazaar";
            shadowOf(app.getPackageManager()).installPackage(bazaar);
        }
        return Robolectric.buildActivity(Kharid.class).setup().get();
    }

    static String message(Kharid kharid) {
        ViewGroup group = kharid.findViewById(R.id.alternate_view_group);
        // An empty group gives an empty string instead of throwing, so a missing message fails
        // assertEquals with a readable difference.
        return group.getChildCount() == 0 ? "" : ((TextView) group.getChildAt(0)).getText().toString();
    }

    int informRows(String where) {
        DatabaseHelper db = new DatabaseHelper(app);
        // where is appended directly after the table name, so a filter must start with a space. An
        // empty string counts every row.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM inform" + where, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    /** A store result for 930105 unless product says otherwise, signed with the given key pair. */
    static Intent storeResult(KeyPair keys, String product, String payload) throws Exception {
        // The signed bytes are exactly this JSON string, and the same string goes into the intent,
        // so changing either one after signing breaks the signature.
        String data = new JSONObject().put("productId", product).put("orderId", "o1")
                .put("packageName", "com.fenvirel.pelakyab").put("purchaseTime", "1").put("purchaseState", "0")
                .put("developerPayload", payload).put("purchaseToken", "t1").toString();
        // SHA1withRSA is computed over the UTF-8 bytes and Base64-encoded without line breaks to
        // form the INAPP_DATA_SIGNATURE extra.
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(keys.getPrivate());
        sig.update(data.getBytes("UTF-8"));
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(sig.sign(), Base64.NO_WRAP));
    }

    static KeyPair newKeys() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A new 1024-bit pair on each call means the signature verifies only under that pair's
        // public key, which the test never gives to the app.
        gen.initialize(1024);
        return gen.generateKeyPair();
    }

    @Test
    public void withoutStoreBothButtonsAskToInstallIt() {
        Kharid kharid = open(false);
        kharid.findViewById(R.id.imgKharid).performClick();
        assertEquals(INSTALL_STORE, message(kharid));
        ((ViewGroup) kharid.findViewById(R.id.alternate_view_group)).removeAllViews();
        // The group was cleared just before this click, so the message checked next comes from the
        // second button.
        kharid.findViewById(R.id.ghimgKharid).performClick();
        assertEquals(INSTALL_STORE, message(kharid));
    }

    @Test
    public void withStoreSetupQueryAndPurchaseStayUnpaid() throws Exception {
        Kharid kharid = open(true);
        assertTrue(kharid.billingSupported);
        assertFalse(kharid.isOwned);
        assertEquals("0", kharid.price);
        kharid.findViewById(R.id.imgKharid).performClick();
        // Whatever the store would answer, the app's own key check lets no result through.
        kharid.onActivityResult(9301, Activity.RESULT_OK, storeResult(newKeys(), "930105", kharid.purchasePayload));
        // Three seconds on the looper let any work posted from the result run before the table and
        // the activity are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, informRows(""));
        assertFalse(kharid.isFinishing());
    }
}
