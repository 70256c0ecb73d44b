/*
 * Turns a broadcast's data URI into a package name, so "package:com.x.y" becomes "com.x.y". When
 * that package is installed, it starts ReceiverInstallTask on a new thread to report it. Any
 * exception, such as an intent with no data, is swallowed.
 */
package ir.pelravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

final class InstallReceiver2 extends BroadcastReceiver {
	
	final AdPanel owner;

	InstallReceiver2(AdPanel owner) {
      this.owner = owner;
   }

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String app = intent.getData().toString();
			app = app.replace("package:", "");
			if (this.owner.isAppInstalled(app)) {
				ArrayList apps = new ArrayList();
				apps.add(app);
				Thread thread = new Thread(new ReceiverInstallTask(this, apps, context));
				thread.start();
			}
		} catch (Exception e) {
		}
	}
}
