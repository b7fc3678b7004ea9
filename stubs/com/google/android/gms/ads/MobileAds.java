// Plain stand-in for Google's Mobile Ads SDK, which is not served here: no ads are fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialization has nothing to wait for, so the listener is called at once. */
public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called synchronously with an empty status, where the SDK calls back later with each
        // adapter's state.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
