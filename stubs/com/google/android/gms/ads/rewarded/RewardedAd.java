// Plain stand-in for Google's Mobile Ads SDK, which is not served here: no ads are fetched or shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A blank rewarded video: it loads at once and stays loaded until it is shown once, over an activity. */
public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (activity == null) {
            // There is no screen to show it on: it stays loaded, and the app hears of the failure.
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        // Never calls onUserEarnedReward, which the SDK calls once the video has been watched
        // through.
        callback.onRewardedAdOpened();
        callback.onRewardedAdClosed();
    }
}
