/*
 * Listens for the package broadcasts registered in RequestParams.buildAdParams. When
 * adView.isPackageExisted accepts the package, it starts an InstallCallbackSender thread with it.
 */
package ir.pelravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

final class InstallReceiver extends BroadcastReceiver {
    final AdView adView;
    InstallReceiver(AdView adView){
        this.adView=adView;
    }
    public final void onReceive(Context context, Intent intent) {
        try {
            // Intent data has the form "package:name", so removing the prefix leaves the bare
            // name. A broadcast without data throws, and the catch ignores it.
            String pkg = intent.getData().toString().replace("package:","");
            if (this.adView.isPackageExisted(pkg)) {
                ArrayList list=new ArrayList();
                list.add(pkg);
                new Thread(new InstallCallbackSender(this,list,context)).start();
            }
        } catch (Exception e) {
        }
    }

}
