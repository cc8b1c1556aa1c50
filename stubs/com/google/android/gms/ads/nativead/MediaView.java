// Stand-in for Google Mobile Ads' MediaView (not served): shows a plain box once it has content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd.MediaContent mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only paints a coloured box at least 80 dp high; the SDK's MediaView renders the media
     * itself.
     */
    public void setMediaContent(NativeAd.MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        setBackgroundColor(0xFF90CAF9);
        setMinimumHeight((int) (80 * getResources().getDisplayMetrics().density));
    }
}
