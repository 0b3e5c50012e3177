// Stand-in for AppsFlyer's AppsFlyerConversionListener (not served): the listener init accepts
// (the app passes null).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
