/*
 * Acts on the click response on the handler thread, where the first string of the response array
 * decides the outcome. "0" reports AdFailed, and "empty" reports AdClick without opening anything.
 * Any other value is opened as a URI through a VIEW intent in a new task, then AdClick is
 * reported. In testMode the response is ignored and a fixed address is opened instead.
 */
package ir.pelravik;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;

final class ClickOpener implements Runnable {
    final ClickRequester clickRequester;
    private final JSONArray response;
    ClickOpener(ClickRequester clickRequester,JSONArray response){
        this.clickRequester=clickRequester;
        this.response = response;
    }
    public final void run() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK is required because startActivity is called on adView.context, which need
            // not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!AdView.testMode) {
                if (this.response.getString(0).equals("0")) {
                    this.clickRequester.clickStarter.adView.localListener.AdFailed();
                    return;
                }

                if (this.response.getString(0).equals("empty")) {
                    this.clickRequester.clickStarter.adView.localListener.AdClick();
                    return;
                }

                intent.setData(Uri.parse(this.response.getString(0)));
                // Store detail links are pinned to one store package. If that package is missing,
                // startActivity throws and the catch reports AdFailed.
                if (this.response.getString(0).startsWith("bazaar://details?id=")) {
                    intent.setPackage("com.farsitel.bazaar");
                }
            } else {
                intent.setData(Uri.parse("http://adserver.example"));
            }

            this.clickRequester.clickStarter.adView.context.startActivity(intent);
            this.clickRequester.clickStarter.adView.localListener.AdClick();
        } catch (Exception ex) {
            this.clickRequester.clickStarter.adView.localListener.AdFailed();
        }

    }
}
