/*
 * Image-load callback for a single ad. It records the load time under the ad's id in preferences
 * and recovers the ad id from the image path. It then looks the ad up with AdPanel.findAd and
 * shows the decoded bitmap in either the per-ad rounded view or the single full-screen view.
 */
package ir.pelravik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

final class FullAdImageCallback implements ImageLoadCallback {
    final AdPanel owner;
    private final AdItem ad;

    FullAdImageCallback(AdPanel owner, AdItem ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void onLoaded(String imagePath, int errorCode) {
        Bitmap bitmap;
        ImageView imageView;

        // Remember when this ad's image was loaded
        owner.prefs.edit().putLong(ad.adId, System.currentTimeMillis() / 1000L).commit();

        if(owner.adLayout != null) {
            // The ad id is the last part of the path after the image folder
            String[] folders;
            // A path ending in LANDSCAPE has those 9 characters cut off before splitting, so both
            // image variants yield the same ad id.
            if (imagePath.endsWith("LANDSCAPE")) {
                folders = imagePath.substring(0, imagePath.length() - 9).split("/.img/.ad");
            } else {
                folders = imagePath.split("/.img/.ad");
            }
            // The id is whatever follows the last "/.img/.ad"; for a path like cache/.img/.ad42 it
            // is "42". If the separator is absent, the whole path is used as the id.
            String adId = folders[folders.length - 1];
            AdItem selectedAd = AdPanel.findAd(owner, adId);
            // Because the ad is looked up by path rather than taken from the stored field, the
            // bitmap goes to whichever ad currently holds that id. Nothing is shown if the ad list
            // no longer contains it.
            if (selectedAd != null) {
                bitmap = BitmapFactory.decodeFile(imagePath);
                // Normal mode uses the view whose id is the ad's index plus 22; full-screen mode
                // always uses view 111.
                if(!owner.fullScreen) {
                    imageView = (RoundedImageView) owner.adLayout.findViewById(selectedAd.index + 22);
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                }
                else {
                    imageView = (ImageView) owner.adLayout.findViewById(111);
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onFailed() {
    }
}
