/*
 * Checks each package name from the server list with adView.checkInstallPackages and reports, in
 * one request, those for which it returns "0". A HashSet removes duplicates but also loses the
 * server's order. Nothing is sent when no package matches, and errors in checking or sending are
 * swallowed.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

final class InstalledAppsReporter implements Runnable {
    final AdView adView;
    private final JSONArray packages;
    InstalledAppsReporter(AdView adView,JSONArray packages){
        this.adView=adView;
        this.packages = packages;
    }
    public final void run() {
        try {
            ArrayList installed=new ArrayList();
            for(int i=0;i<this.packages.length();++i) {
                String packagee=this.packages.getString(i);
                if (this.adView.checkInstallPackages(new String[]{packagee}, new String[]{""}).equals("0")) {
                    installed.add(packagee);
                }
            }

            HashSet set=new HashSet();
            set.addAll(installed);
            installed.clear();
            installed.addAll(set);
            if(installed.size()>0) {
                JSONArray apps=new JSONArray(installed);
                (this.adView.module.a("http://adserver.example/api/v2/installs_callback.php")).a(this.adView.fill.buildAppsParams(apps.toString())).b(this.adView.context.getCacheDir().getAbsolutePath()).c("").b().c().a().e().g();
            }
        } catch (Exception ignored) {
        }
    }

}
