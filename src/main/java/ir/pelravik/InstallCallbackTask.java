/*
 * Sends the blocked-but-installed package names from prepareAds by POST to the installs callback
 * endpoint, as a JSON array string such as ["a.b","c.d"]. The response text is read and dropped,
 * and any failure is ignored.
 */
package ir.pelravik;

import java.util.ArrayList;

import org.json.JSONArray;

final class InstallCallbackTask implements Runnable {
	   
	final AdPanel owner;
	private final ArrayList installList;

	InstallCallbackTask(AdPanel owner, ArrayList apps) {
		this.owner = owner;
		installList = apps;
	}
	   
	@Override
	public final void run() {
		try {
			JSONArray array = new JSONArray(installList);
			owner.httpClient.url("http://adserver.example/api/v2/installs_callback.php").params(owner.requestBuilder.appsParams(array.toString())).cacheDir(owner.context.getCacheDir().getAbsolutePath()).cacheName("").useCache().post().execute().response().text();
		} catch (Exception e) {
	    }
	}
}
