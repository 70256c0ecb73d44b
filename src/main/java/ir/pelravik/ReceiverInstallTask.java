/*
 * Reports one package seen by InstallReceiver2 by POSTing it to the installs callback endpoint,
 * using the panel's HTTP client and request builder reached via the receiver. The cache directory
 * comes from the broadcast's context. The response text is read and dropped, and any exception is
 * ignored.
 */
package ir.pelravik;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

final class ReceiverInstallTask implements Runnable {
	
	final InstallReceiver2 receiver;
	private final ArrayList installList;
	private final Context appContext;
	
	ReceiverInstallTask(InstallReceiver2 receiver, ArrayList installList, Context appContext) {
		this.receiver = receiver;
	    this.installList = installList;
	    this.appContext = appContext;
	}

	@Override
	public final void run() {
		try {
			// A one-element list becomes, for example, ["com.x.y"].
			JSONArray array = new JSONArray(installList);
			this.receiver.owner.httpClient.url("http://adserver.example/api/v2/installs_callback.php").params(this.receiver.owner.requestBuilder.appsParams(array.toString())).cacheDir(appContext.getCacheDir().getAbsolutePath()).cacheName("").useCache().post().execute().response().text();
		} catch (Exception e) {
		}
	}
}
