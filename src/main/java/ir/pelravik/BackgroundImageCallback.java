/*
 * Image-load callback that stores the load time under the "dbtn" preference key. When the panel
 * has a layout and is not in full-screen mode, it decodes the file once and sets it on one
 * ImageView per ad.
 */
package ir.pelravik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.ArrayList;

final class BackgroundImageCallback implements ImageLoadCallback {
    final AdPanel owner;

    BackgroundImageCallback(AdPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(String imagePath, int errorCode) {
        Bitmap bitmap;

        // Remember when this image was loaded
        owner.prefs.edit().putLong("dbtn", System.currentTimeMillis() / 1000L).commit();

        // The timestamp is written even when there is no layout to draw into; onFailed leaves
        // everything untouched.
        if(owner.adLayout != null) {
            if (!owner.fullScreen) {
                bitmap = BitmapFactory.decodeFile(imagePath);
                // Each ad's view id is its index plus 1183, so the ids depend on the indexes
                // assigned in FetchAdTask.
                for(AdItem item : (ArrayList<AdItem>) owner.ads) {
                    ((ImageView) owner.adLayout.findViewById(item.index + 1183)).setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public final void onFailed() {
    }
}
