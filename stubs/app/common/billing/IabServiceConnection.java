package app.common.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the Bazaar in-app billing helper's connection to the store's billing service (not
 * served here). The store's service can't be had, so a connection still ends the setup with
 * "billing unavailable".
 */
public class IabServiceConnection implements ServiceConnection {
    public IabHelper helper;
    public IabHelper.OnIabSetupFinishedListener listener;

    public IabServiceConnection(IabHelper helper, IabHelper.OnIabSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Reports response 3 without asking the bound service whether billing is supported, as the
        // real helper does.
        helper.bound = true;
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.bound = false;
    }
}
