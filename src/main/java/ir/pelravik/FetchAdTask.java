/*
 * Runnable that requests the app wall from the server, reads the JSON reply into the panel's
 * fields and ad list, then calls AdPanel.populateAds. Reply key "t" sets the title and full-screen
 * mode, "m" the ad limit and "r" whether installs are reported. Key "a" holds the ads, and the
 * optional key "i" holds packages handed to InstallCallbackTask2 on its own thread. Any failure
 * goes to the panel callback's AdFailed.
 */
package ir.pelravik;

import org.json.JSONArray;
import org.json.JSONObject;

final class FetchAdTask implements Runnable {
    final AdPanel owner;

    FetchAdTask(AdPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Reset before the request, so a fetch that fails leaves the panel in normal mode.
            owner.fullScreen = false;
            JSONObject responseJson = owner.httpClient.setUrl("http://adserver.example/api/v2/appwall_receive.php").setParams(owner.requestBuilder.commonParams())
                    .setCacheDir(owner.context.getCacheDir().getAbsolutePath()).setTag("").prepare().configure().build().connect().readJson();

            owner.title = responseJson.getString("t");
            if(owner.title.equals("fullAd")) {
                owner.fullScreen = true;
            }
            else {
                owner.fullScreen = false;
            }

            owner.maxAds = responseJson.getInt("m");
            // Values other than 0 and 1 leave reportInstalls as it was.
            int installFlag = responseJson.getInt("r");
            if(installFlag == 1) {
                owner.reportInstalls = true;
            }
            if(installFlag == 0) {
                owner.reportInstalls = false;
            }

            JSONArray adArray = responseJson.getJSONArray("a");
            // Old ads are dropped only once parsing has reached this point; an error in a later ad
            // leaves the list partly filled.
            owner.ads.clear();

            for(int x = 0; x < adArray.length() ;x++) {
                JSONArray arr = adArray.getJSONArray(x);
                AdItem ad = new AdItem();

                // Indexes keep growing across fetches instead of restarting at zero, so ads from
                // different fetches never share an index. For example, after a fetch of 3 ads
                // starting at 0, the next fetch starts at 3.
                ad.index = owner.nextIndex;
                ad.adId = arr.getString(0);
                ad.key = arr.getString(1);
                if(!owner.fullScreen) {
                    ad.image = arr.getString(2);
                    ad.link = arr.getString(3);
                    ad.title = arr.getString(4);
                    ad.description = arr.getString(5);
                    // Rank at position 6 is optional in the normal layout and defaults to 0.
                    // Full-screen entries carry title, description and rank at positions 2 to 4,
                    // with no image or link.
                    if(!arr.isNull(6)) {
                        ad.rank = arr.getInt(6);
                    }
                    else {
                        ad.rank = 0;
                    }
                }
                else {
                    ad.title = arr.getString(2);
                    ad.description = arr.getString(3);
                    ad.rank = arr.getInt(4);
                }
                ad.flag = 0;
                owner.nextIndex++;
                owner.ads.add(ad);
            }

            // The install list is optional; when present it is handled on a new thread, so
            // populateAds runs without waiting for it.
            if(!responseJson.isNull("i")) {
                JSONArray installArray = responseJson.getJSONArray("i");
                new Thread(new InstallCallbackTask2(owner, installArray)).start();
            }

            AdPanel.populateAds(owner);
        }
        catch(Exception e) {
            owner.callback.AdFailed();
        }
    }
}
