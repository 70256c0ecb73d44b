/*
 * Runnable that acts on a click of an ad. It turns the first entry of a JSON array into a VIEW
 * intent and starts it through the context reached via owner.owner.owner. It then reports the
 * result on that same chain's callback as AdClick or AdFailed.
 */
package ir.pelravik;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;

final class AdClickTask implements Runnable {
    final ClickTask owner;
    private final JSONArray urls;

    AdClickTask(ClickTask owner, JSONArray urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // In test mode the array is never read, and a fixed address is opened instead.
            if(!AdPanel.testMode) {
                // A first entry of "0" ends the click as a failure, and "empty" ends it as a
                // click; neither starts an activity.
                if (urls.getString(0).equals("0")) {
                    owner.owner.owner.callback.AdFailed();
                    return;
                }

                if (urls.getString(0).equals("empty")) {
                    owner.owner.owner.callback.AdClick();
                    return;
                }

                intent.setData(Uri.parse(urls.getString(0)));
                if (urls.getString(0).startsWith("bazaar://details?id=")) {
                    intent.setPackage("com.farsitel.bazaar");
                }
            }
            else {
                intent.setData(Uri.parse("http://adserver.example"));
            }

            owner.owner.owner.context.startActivity(intent);
            owner.owner.owner.callback.AdClick();
        } catch (Exception e) {
            owner.owner.owner.callback.AdFailed();
        }
    }
}
