/*
 * Runnable that takes package names from the server reply and keeps those for which
 * owner.validatePackages answers "0". It removes duplicates and posts the remaining list as JSON
 * to the installs callback endpoint. All errors are swallowed, so nothing is reported back.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

final class InstallCallbackTask2 implements Runnable {
    final AdPanel owner;
    private final JSONArray installArray;

    InstallCallbackTask2(AdPanel owner, JSONArray installArray) {
        this.owner = owner;
        this.installArray = installArray;
    }

    @Override
    public final void run() {
        try {
            ArrayList packages = new ArrayList();
            for (int i = 0; i < installArray.length(); i++) {
                String adPackage = installArray.getString(i);
                // Each package is checked on its own, with an empty second argument.
                if(owner.validatePackages(new String[]{adPackage}, new String[]{""}).equals("0")) {
                    packages.add(adPackage);
                }
            }

            // Passing the list through a HashSet drops duplicates but also loses the original
            // order.
            HashSet set = new HashSet();
            set.addAll(packages);
            packages.clear();
            packages.addAll(set);

            // No request is sent when no package passed the check.
            if(packages.size() > 0) {
                JSONArray apps = new JSONArray(packages);
                owner.httpClient.setUrl("http://adserver.example/api/v2/installs_callback.php").setParams(owner.requestBuilder.appsParams(apps.toString()))
                        .setCacheDir(owner.context.getCacheDir().getAbsolutePath()).setTag("").prepare().configure().build().connect().send();
            }
        } catch (Exception e) { }
    }
}
