// Stand-in for Google Mobile Ads' NativeAd (not served): placeholder assets under the SDK's member names.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import ads.VideoController;

/**
 * Each asset getter returns a fixed, non-null value, whereas the SDK's may give null for a missing
 * asset; the context argument goes unused.
 */
public class NativeAd {
    private final Image icon;
    private final MediaContent mediaContent = new MediaContent();

    public NativeAd(Context context) {
        icon = new Image(new ColorDrawable(0xFF1E88E5));
    }

    /** Advertiser. */
    public String a() {
        return "Placeholder advertiser";
    }

    /** Body. */
    public String b() {
        return "A placeholder native ad.";
    }

    /** Call to action. */
    public String c() {
        return "Install";
    }

    /** Headline. */
    public String d() {
        return "Placeholder ad";
    }

    /** Icon. */
    public Image e() {
        return icon;
    }

    /** Media content. */
    public MediaContent f() {
        return mediaContent;
    }

    /** Price. */
    public String g() {
        return "Free";
    }

    /** Star rating. */
    public Double i() {
        return 4.0;
    }

    /** Store. */
    public String j() {
        return "Store";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    public static class MediaContent {
        private final VideoController videoController = new VideoController();

        public VideoController getVideoController() {
            return videoController;
        }
    }
}
