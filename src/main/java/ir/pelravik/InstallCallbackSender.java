/*
 * Sends a one-package install report from a background thread after InstallReceiver matches a
 * newly added package. The list becomes a JSON array string passed through buildAppsParams. Every
 * failure is swallowed, so a failed report is silently dropped.
 */
package ir.pelravik;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

final class InstallCallbackSender implements Runnable {
    final InstallReceiver receiver;
    private final ArrayList installedList;
    private final Context context;
    InstallCallbackSender(InstallReceiver receiver,ArrayList list,Context context){
        this.receiver=receiver;
        this.installedList = list;
        this.context = context;
    }
    public final void run() {
        try {
            JSONArray apps=new JSONArray(this.installedList);
            (this.receiver.adView.module.a("http://adserver.example/api/v2/installs_callback.php")).a(this.receiver.adView.fill.buildAppsParams(apps.toString())).b(this.context.getCacheDir().getAbsolutePath()).c("").b().c().a().e().g();
        } catch (Exception ignored) {
        }
    }

}
