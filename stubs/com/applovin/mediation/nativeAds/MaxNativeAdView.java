// Stand-in for AppLovin MAX's native ad view (not served): inflates the bound layout and fills its
// asset views with placeholder assets.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.BaseAdView;

public class MaxNativeAdView extends android.widget.FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    /**
     * Fills the bound views, all but options, with fixed placeholder assets instead of a loaded
     * ad's; a missing id throws.
     */
    void render() {
        ((TextView) findViewById(binder.titleId)).setText("Placeholder MAX ad");
        ((TextView) findViewById(binder.bodyId)).setText("A placeholder native ad.");
        ((TextView) findViewById(binder.advertiserId)).setText("Placeholder advertiser");
        ((TextView) findViewById(binder.callToActionId)).setText("Install");
        ((ImageView) findViewById(binder.iconId)).setImageDrawable(new ColorDrawable(0xFF43A047));
        ViewGroup media = findViewById(binder.mediaId);
        media.removeAllViews();
        media.addView(BaseAdView.placeholder(getContext(), "media"));
    }
}
