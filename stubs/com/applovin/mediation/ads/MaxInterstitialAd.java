// Stand-in for AppLovin MAX's interstitial (not served): shows a plain full-screen dialog.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import ads.FullScreenAdDialog;

/**
 * Never calls onAdClicked or onAdDisplayFailed, which the MAX SDK sends on clicks and failed
 * shows.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.answer(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        }, () -> listener.onAdLoadFailed(adUnitId, new MaxError("No fill")));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        FullScreenAdDialog.show(activity, "MAX interstitial", () -> listener.onAdDisplayed(ad), () -> listener.onAdHidden(ad));
    }
}
