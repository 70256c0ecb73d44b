/*
 * Builds PayActivity under Robolectric and checks that its WebView first loads PAGE and that
 * urlText follows each page the WebView client reports as started.
 */
package com.fenvirel.pelakyab.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    static final String PAGE = "https://sadad.shaparak.ir/billpayment";

    @Test
    public void loadsThePaymentPageAndShowsItsAddress() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals(PAGE, shadowOf(pay.webView).getLastLoadedUrl());
        assertEquals(PAGE, pay.urlText.getText().toString());
        // A following page stays in the WebView, its address above it.
        shadowOf(pay.webView).getWebViewClient().onPageStarted(pay.webView, PAGE + "/result", null);
        assertEquals(PAGE + "/result", pay.urlText.getText().toString());
    }
}
