/*
 * Fetches the banner list on a background thread, turns each response row into an AdModel in
 * adView.adModels, then hands off to adView.getAdImg. The response's "r" value sets adView.report,
 * "a" holds the ad rows, and an optional "i" array goes to adView.checkIns. Any exception, such as
 * a missing key or a short row, clears adView.clicked and reports AdFailed.
 */
package ir.pelravik;

import org.json.JSONArray;
import org.json.JSONObject;

final class BannerFetcher implements Runnable {
    final AdView adView;
    BannerFetcher(AdView adView){
        this.adView=adView;
    }
    public final void run() {
        try {
            JSONObject response;
            response=adView.module.a("https://adserver.example/api/v2/banner_receive.php").a(adView.fill.buildParams()).b(adView.context.getCacheDir().getAbsolutePath()).c("").b().c().a().e().d();
            // Only 1 and 0 change report; any other value keeps the previous setting.
            int report=response.getInt("r");
            if(report==1){
                adView.report=true;
            }
            if(report==0){
                adView.report=false;
            }
            JSONArray jsonArray;
            int index;
            int column;
            AdModel adModel;
            JSONArray items=response.getJSONArray("a");
            // Clearing happens before parsing, so a failure mid-loop leaves only the rows parsed
            // so far.
            adView.adModels.clear();
            for (index = 0; index < items.length(); ++index) {
                jsonArray = items.getJSONArray(index);
                adModel = new AdModel();
                adModel.id = jsonArray.getString(0);
                adModel.key = jsonArray.getString(1);
                adModel.type = jsonArray.getInt(2);
                // Rows are positional: 0 is id, 1 is key and 2 is type. Types 2 and 4 add header,
                // description, image URL and optional text at indexes 3 to 6.
                if (adModel.type == 2 || adModel.type == 4) {
                    adModel.header = jsonArray.getString(3);
                    adModel.description = jsonArray.getString(4);
                    adModel.imageUrl = jsonArray.getString(5);
                    // An empty string at index 6 leaves optionalText at its default.
                    if(!jsonArray.getString(6).equals("")){
                        adModel.optionalText=jsonArray.getString(6);
                    }
                }

                // the optional trailing pair follows the extended fields of types 2 and 4
                if (adModel.type != 2) {
                    if (adModel.type != 4) {
                        column = 3;
                    } else {
                        column = 7;
                    }
                } else {
                    column = 7;
                }

                // Example: a type 4 row reads the pair at 7 and 8, and a type 1 row reads it at 3
                // and 4. isNull is also true past the end of the row, so short rows skip the pair.
                if (!jsonArray.isNull(column)) {
                    adModel.extraFirst = jsonArray.getString(column);
                    adModel.extraSecond = jsonArray.getString(column + 1);
                }

                adView.adModels.add(adModel);
            }
            if (!response.isNull("i")) {
                JSONArray installs=response.getJSONArray("i");
                adView.checkIns(installs);
            }
            adView.getAdImg();
        } catch (Exception e) {
            adView.clicked = false;
            adView.localListener.AdFailed();
        }
    }
}
