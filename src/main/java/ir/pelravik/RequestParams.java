/*
 * Builds the form fields for three server calls: the banner request, the click request for one
 * AdModel and the install report. All three share the device fields: token, package, operator,
 * brand, SDK level, tablet flag, unique id, version and network operator. adView's operator,
 * unique and isLogin values are filled on first use and reused by later calls. buildAdParams also
 * registers adView.onInstall for install-tracking ad types, which lets InstallReceiver see new
 * packages.
 */
package ir.pelravik;

import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class RequestParams {
    final AdView adView;
    RequestParams(AdView adView){
        this.adView = adView;
    }
    final List buildParams() {
        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("token", DeviceUtils.buildToken(DeviceUtils.buildTokenSeed(this.adView.context.getPackageName()))));
        nameValuePairs.add(new BasicNameValuePair("package", this.adView.context.getPackageName()));
        // operator is looked up once from telephony and cached on adView; all three builders share
        // this cache.
        if(this.adView.operator==null)
            this.adView.operator=DeviceUtils.getOperator(this.adView.telephony);
        nameValuePairs.add(new BasicNameValuePair("operator", this.adView.operator));
        nameValuePairs.add(new BasicNameValuePair("build", Build.BRAND));
        nameValuePairs.add(new BasicNameValuePair("sdk", new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString()));
        // A tablet is sent as "0" and anything else as "1"; the initial "1" is always overwritten.
        String isTab="1";
        boolean isTablet=DeviceUtils.isTablet(this.adView.context);
        if(isTablet){
            isTab="0";
        }
        else{
            isTab="1";
        }
        nameValuePairs.add(new BasicNameValuePair("tablet",isTab));
        if (this.adView.unique==null)
            this.adView.unique=DeviceUtils.getUniqueId(this.adView.context);
        nameValuePairs.add(new BasicNameValuePair("mac", this.adView.unique));

        // isLogin is cached like operator. Only the value "1" adds a login field; any other value
        // omits it.
        if(this.adView.isLogin==null){
            this.adView.isLogin=DeviceUtils.getLoginState(this.adView.context);
        }
        if(this.adView.isLogin.equals("1")){
            nameValuePairs.add(new BasicNameValuePair("login","1"));
        }
        // The current mainAdModel's id is sent as denied unless it is "-1". mainAdModel must be
        // non-null here.
        if(!this.adView.mainAdModel.id.equals("-1")){
            nameValuePairs.add(new BasicNameValuePair("denied", this.adView.mainAdModel.id));
        }
        // testMode is sent as a key with an empty value, so the key's presence alone marks the
        // request.
        if(AdView.testMode){
            nameValuePairs.add(new BasicNameValuePair("testMode",""));
        }
        nameValuePairs.add(new BasicNameValuePair("version","3"));
        // The network operator is skipped if telephony throws, so the net field can be missing.
        try {
            nameValuePairs.add(new BasicNameValuePair("net", this.adView.telephony.getNetworkOperator()));
        } catch (Exception e) {

        }
        return nameValuePairs;

    }

    List buildAdParams(AdModel adModel) {
        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("token", DeviceUtils.buildToken(DeviceUtils.buildTokenSeed(this.adView.context.getPackageName()))));
        nameValuePairs.add(new BasicNameValuePair("package", this.adView.context.getPackageName()));
        if(this.adView.operator==null)
            this.adView.operator=DeviceUtils.getOperator(this.adView.telephony);
        nameValuePairs.add(new BasicNameValuePair("operator", this.adView.operator));
        nameValuePairs.add(new BasicNameValuePair("build", Build.BRAND));
        nameValuePairs.add(new BasicNameValuePair("sdk", new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString()));
        String isTab="1";
        boolean isTablet=DeviceUtils.isTablet(this.adView.context);
        if(isTablet){
            isTab="0";
        }
        else{
            isTab="1";
        }
        nameValuePairs.add(new BasicNameValuePair("tablet",isTab));
        // The ad's id, key and type identify which ad the click belongs to.
        nameValuePairs.add(new BasicNameValuePair("ad", adModel.id));
        nameValuePairs.add(new BasicNameValuePair("key", adModel.key));
        if (this.adView.unique==null)
            this.adView.unique=DeviceUtils.getUniqueId(this.adView.context);
        nameValuePairs.add(new BasicNameValuePair("mac", this.adView.unique));
        nameValuePairs.add(new BasicNameValuePair("type", new StringBuilder(String.valueOf(adModel.type)).toString()));
        // Types 3, 4 and 5 register the install receiver, guarded by isRegistered. The unregister
        // first drops any earlier registration, and its exception is ignored when none exists.
        if(adModel.type==3 || adModel.type==4 || adModel.type==5){
            if(!this.adView.isRegistered){
                try {
                    this.adView.context.unregisterReceiver(this.adView.onInstall);
                } catch (Exception e) {
                }
                try{
                    IntentFilter intentFilter=new IntentFilter();
                    intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                    intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
                    intentFilter.addDataScheme("package");
                    this.adView.context.registerReceiver(this.adView.onInstall, intentFilter);
                    // isRegistered is set only after registration succeeds, so a failed attempt is
                    // retried on the next click of such an ad.
                    this.adView.isRegistered=true;
                }catch (Exception e){

                }
            }
        }

        // Unlike buildParams, this request carries no denied or testMode field.
        if(this.adView.isLogin==null){
            this.adView.isLogin=DeviceUtils.getLoginState(this.adView.context);
        }
        if(this.adView.isLogin.equals("1")){
            nameValuePairs.add(new BasicNameValuePair("login","1"));
        }
        nameValuePairs.add(new BasicNameValuePair("version","3"));
        try {
            nameValuePairs.add(new BasicNameValuePair("net", this.adView.telephony.getNetworkOperator()));
        } catch (Exception e) {

        }
        return nameValuePairs;

    }

    /**
     * Carries the shared device fields plus apps, which callers pass as a JSON array string of
     * package names, such as ["a.b"].
     */
    List buildAppsParams(String apps) {
        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("token", DeviceUtils.buildToken(DeviceUtils.buildTokenSeed(this.adView.context.getPackageName()))));
        nameValuePairs.add(new BasicNameValuePair("package", this.adView.context.getPackageName()));
        if(this.adView.operator==null)
            this.adView.operator=DeviceUtils.getOperator(this.adView.telephony);
        nameValuePairs.add(new BasicNameValuePair("operator", this.adView.operator));
        nameValuePairs.add(new BasicNameValuePair("build", Build.BRAND));
        nameValuePairs.add(new BasicNameValuePair("sdk", new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString()));
        String isTab="1";
        boolean isTablet=DeviceUtils.isTablet(this.adView.context);
        if(isTablet){
            isTab="0";
        }
        else{
            isTab="1";
        }
        nameValuePairs.add(new BasicNameValuePair("tablet",isTab));
        if (this.adView.unique==null)
            this.adView.unique=DeviceUtils.getUniqueId(this.adView.context);
        nameValuePairs.add(new BasicNameValuePair("mac", this.adView.unique));
        nameValuePairs.add(new BasicNameValuePair("apps", apps));
        nameValuePairs.add(new BasicNameValuePair("version","3"));
        try {
            nameValuePairs.add(new BasicNameValuePair("net", this.adView.telephony.getNetworkOperator()));
        } catch (Exception e) {

        }
        return nameValuePairs;

    }

}
