/*
 * Starts the Facebook and AppsFlyer SDKs when the app process is created, and registers itself as
 * the AppsFlyer conversion listener, whose callbacks here do nothing.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class SpongelitterApp extends Application  implements AppsFlyerConversionListener {
    @Override
    public void onCreate() {
        super.onCreate();
        // The application ID is set before sdkInitialize so initialization picks it up.
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        // Passing this as the listener routes attribution results to the empty callbacks below;
        // tracking starts only after init.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", this,this);
        AppsFlyerLib.getInstance().startTracking(this);

    }

    /**
     * Conversion data is received and discarded.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {

    }

    @Override
    public void onConversionDataFail(String s) {

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {

    }

    @Override
    public void onAttributionFailure(String s) {

    }
}
