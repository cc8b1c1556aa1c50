// Stand-in for Google Mobile Ads' NativeAdOptions (not served).
package nativeoptions;

import ads.VideoOptions;

public class NativeAdOptions {
    /**
     * Only video options here; Mobile Ads' class has more.
     */
    public final VideoOptions videoOptions;

    NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
