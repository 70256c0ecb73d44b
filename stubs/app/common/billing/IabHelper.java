package app.common.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Bazaar in-app billing helper (not served here; the store's billing service
 * can't be had). It answers "not paid" always: setup ends with "billing unavailable" (see
 * IabServiceConnection), every inventory query and every purchase launch report failure.
 */
public class IabHelper {
    public static final String[] RESPONSE_DESC = {"0:OK", "1:User Canceled", "2:Unknown",
            "3:Billing Unavailable", "4:Item unavailable", "5:Developer Error", "6:Error",
            "7:Item Already Owned", "8:Item not owned"};

    public Context context;
    public String publicKey;
    public boolean debugLog = false;
    public String logTag = "IabHelper";
    public boolean setupDone = false;
    public boolean disposed = false;
    public boolean bound = false;
    public IabServiceConnection serviceConnection;
    public int requestCode;
    public String itemType;
    public OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    /**
     * Answers at once on the caller's thread with response 3 and a null inventory, without the
     * setup check; the real helper queries on its own thread and delivers the result on the main
     * thread.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        listener.onQueryInventoryFinished(new IabResult(3, "Billing service unavailable on device."), null);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        this.requestCode = requestCode;
        this.itemType = "inapp";
        this.purchaseListener = listener;
        if (listener != null) {
            listener.onIabPurchaseFinished(new IabResult(3, "Billing service unavailable on device."), null);
        }
    }

    /**
     * Empty here; the real helper clears its in-progress flag for async operations.
     */
    public void flagEndAsync() {
    }

    public void dispose() {
        if (bound && context != null) {
            context.unbindService(serviceConnection);
        }
        bound = false;
        disposed = true;
        serviceConnection = null;
        purchaseListener = null;
    }

    public static String getResponseDesc(int code) {
        return code >= 0 && code < RESPONSE_DESC.length ? RESPONSE_DESC[code] : code + ":Unknown";
    }

    public void logDebug(String msg) {
        if (debugLog) Log.d(logTag, msg);
    }

    public void logError(String msg) {
        Log.e(logTag, "In-app billing error: " + msg);
    }

    public void logInfo(String msg) {
        if (debugLog) Log.i(logTag, msg);
    }
}
