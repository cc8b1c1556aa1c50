// Stand-in for Google Mobile Ads' native AdLoader (not served): a fill hands over a placeholder NativeAd.
package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import nativeoptions.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unit id, options and request are ignored; each fill hands a new placeholder NativeAd to the
     * native listener, which must already be set.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answer(() -> {
            builder.nativeListener.onNativeAdLoaded(new NativeAd(builder.context));
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        }, () -> {
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(new LoadAdError("No fill"));
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        NativeAdOptions options;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
