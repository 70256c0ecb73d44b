package com.android.vending.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the store's in-app billing AIDL interface (com.farsitel.bazaar's billing service,
 * not served here). Only Stub.asInterface is called; a binder from another process can't be
 * spoken to here, so it gives an interface only for a binder of this process.
 */
public interface IInAppBillingService extends IInterface {

    abstract class Stub extends Binder implements IInAppBillingService {
        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IInAppBillingService ? (IInAppBillingService) iin : null;
        }
    }
}
