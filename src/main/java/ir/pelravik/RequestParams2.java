/*
 * Builds the form parameter lists sent with the panel's HTTP requests: commonParams for the app
 * wall fetch, adParams for a single ad and appsParams for the installs callback. All three share
 * the token, package, operator, brand, SDK, tablet, MAC and version fields. The operator and MAC
 * address are stored on the panel the first time they are needed, and so is the login flag in the
 * two methods that send it. adParams also re-registers the panel's install receiver as a side
 * effect.
 */
package ir.pelravik;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class RequestParams2 {
    final AdPanel owner;

    RequestParams2(AdPanel owner) {
        this.owner = owner;
    }

    /**
     * Returns a raw List of BasicNameValuePair in a fixed order, ending with the network operator
     * when the telephony call succeeds.
     */
    final List commonParams() {
        List params = new ArrayList();

        // The token is the package name passed through DeviceUtils.sign and then
        // DeviceUtils.encode, recomputed on every call.
        params.add(new BasicNameValuePair("token", DeviceUtils.encode(DeviceUtils.sign(owner.context.getPackageName()))));
        params.add(new BasicNameValuePair("package", owner.context.getPackageName()));

        // Once stored on the panel, the operator, MAC and login flag are reused by every later
        // call in all three methods.
        if(owner.operator == null) {
            owner.operator = DeviceUtils.getOperator(owner.telephony);
        }
        params.add(new BasicNameValuePair("operator", owner.operator));
        params.add(new BasicNameValuePair("build", Build.BRAND));
        params.add(new BasicNameValuePair("sdk", Build.VERSION.SDK_INT + ""));

        // The value sent is "0" when DeviceUtils.isTablet returns true and "1" otherwise.
        String isTablet = DeviceUtils.isTablet(owner.context) ? "0" : "1";
        params.add(new BasicNameValuePair("tablet", isTablet));
        if(owner.macAddress == null) {
            owner.macAddress = DeviceUtils.getMacAddress(owner.context);
        }
        params.add(new BasicNameValuePair("mac", owner.macAddress));

        if(owner.loginFlag == null) {
            owner.loginFlag = DeviceUtils.getLoginFlag(owner.context);
        }
        if(owner.loginFlag.equals("1")) {
            params.add(new BasicNameValuePair("login", "1"));
        }

        // In test mode a testMode parameter with an empty value is added; its presence alone
        // carries the meaning.
        if(AdPanel.testMode) {
            params.add(new BasicNameValuePair("testMode", ""));
        }
        params.add(new BasicNameValuePair("version", "3"));

        // The placement number is turned into a string by concatenation, so 3 becomes "3".
        params.add(new BasicNameValuePair("type", owner.placement + ""));

        // If the telephony call throws, the net field is left out rather than failing the whole
        // list.
        try {
            params.add(new BasicNameValuePair("net", owner.telephony.getNetworkOperator()));
        } catch (Exception e) { }

        return params;
    }

    /**
     * Unlike commonParams, this sends the ad id and key and a fixed type of 5, and has no test
     * mode flag.
     */
    List adParams(AdItem item) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("token", DeviceUtils.encode(DeviceUtils.sign(owner.context.getPackageName()))));
        params.add(new BasicNameValuePair("package", owner.context.getPackageName()));

        if(owner.operator == null) {
            owner.operator = DeviceUtils.getOperator(owner.telephony);
        }
        params.add(new BasicNameValuePair("operator", owner.operator));
        params.add(new BasicNameValuePair("build", Build.BRAND));
        params.add(new BasicNameValuePair("sdk", Build.VERSION.SDK_INT + ""));

        String isTablet = DeviceUtils.isTablet(owner.context) ? "0" : "1";
        params.add(new BasicNameValuePair("tablet", isTablet));

        params.add(new BasicNameValuePair("ad", item.adId));
        params.add(new BasicNameValuePair("key", item.key));

        if(owner.macAddress == null) {
            owner.macAddress = DeviceUtils.getMacAddress(owner.context);
        }
        params.add(new BasicNameValuePair("mac", owner.macAddress));

        params.add(new BasicNameValuePair("type", "5"));

        // While the panel is not finished, building these params also re-registers the install
        // receiver for package-added and package-install broadcasts and runs
        // AdPanel.checkInstalls.
        if(!owner.finished) {
            try {
                // Unregistering first keeps the receiver from being registered twice; the
                // exception thrown when it was not yet registered is ignored.
                owner.context.unregisterReceiver(owner.installReceiver);
            } catch (Exception e) { }

            try {
                IntentFilter f = new IntentFilter();
                f.addAction(Intent.ACTION_PACKAGE_ADDED);
                f.addAction(Intent.ACTION_PACKAGE_INSTALL);
                f.addDataScheme("package");
                owner.context.registerReceiver(owner.installReceiver, f);
                // Any failure in registering or checking is swallowed, so the parameter list is
                // still returned.
                AdPanel.checkInstalls(owner);
            } catch (Exception e) { }
        }

        if(owner.loginFlag == null) {
            owner.loginFlag = DeviceUtils.getLoginFlag(owner.context);
        }
        if(owner.loginFlag.equals("1")) {
            params.add(new BasicNameValuePair("login", "1"));
        }

        params.add(new BasicNameValuePair("version", "3"));

        try {
            params.add(new BasicNameValuePair("net", owner.telephony.getNetworkOperator()));
        } catch (Exception e) { }

        return params;
    }

    /**
     * apps is sent unchanged; InstallCallbackTask2 passes a JSON array string of package names.
     * This list has no login, type or test mode field.
     */
    List appsParams(String apps) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("token", DeviceUtils.encode(DeviceUtils.sign(owner.context.getPackageName()))));
        params.add(new BasicNameValuePair("package", owner.context.getPackageName()));

        if(owner.operator == null) {
            owner.operator = DeviceUtils.getOperator(owner.telephony);
        }
        params.add(new BasicNameValuePair("operator", owner.operator));
        params.add(new BasicNameValuePair("build", Build.BRAND));
        params.add(new BasicNameValuePair("sdk", Build.VERSION.SDK_INT + ""));

        String isTablet = DeviceUtils.isTablet(owner.context) ? "0" : "1";
        params.add(new BasicNameValuePair("tablet", isTablet));
        if(owner.macAddress == null) {
            owner.macAddress = DeviceUtils.getMacAddress(owner.context);
        }
        params.add(new BasicNameValuePair("mac", owner.macAddress));
        params.add(new BasicNameValuePair("apps", apps));
        params.add(new BasicNameValuePair("version", "3"));

        try {
            params.add(new BasicNameValuePair("net", owner.telephony.getNetworkOperator()));
        } catch (Exception e) { }

        return params;
    }
}
