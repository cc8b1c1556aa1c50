// Stand-in for AppLovin MAX's banner view (not served): a fill shows a plain placeholder.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import ads.BaseAdView;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        // A no-fill answer does nothing, and extra parameters are never read.
        AppLovinSdk.answer(() -> addView(BaseAdView.placeholder(getContext(), "MAX banner " + adUnitId)), () -> { });
    }
}
