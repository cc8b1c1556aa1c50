// Stand-in for Google Mobile Ads' AdListener (not served).
package ads;

/**
 * Lacks onAdImpression, which the SDK's AdListener has.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
