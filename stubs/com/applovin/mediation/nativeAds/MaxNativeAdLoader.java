// Stand-in for AppLovin MAX's native ad loader (not served): a fill renders placeholder assets.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        AppLovinSdk.answer(() -> {
            view.render();
            listener.onNativeAdLoaded(view, new MaxAd() { });
        }, () -> listener.onNativeAdLoadFailed(adUnitId, new MaxError("No fill")));
    }

    /**
     * Does nothing here; the MAX loader's destroy releases the loaded ad.
     */
    public void destroy(MaxAd ad) {
    }
}
