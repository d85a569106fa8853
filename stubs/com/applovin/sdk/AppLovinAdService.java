// Plain stand-in for AppLovin's ad service: no ad is ever loaded, so the listener is never told of one.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
    }
}
