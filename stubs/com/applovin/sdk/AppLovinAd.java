// Plain stand-in for an AppLovin ad; the stand-in SDK makes none.
package com.applovin.sdk;

public interface AppLovinAd {
}
