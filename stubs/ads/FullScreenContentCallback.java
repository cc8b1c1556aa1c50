// Stand-in for Google Mobile Ads' interstitial callback (not served).
package ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShow(AdError error) {
    }

    public void onAdShowed() {
    }

    public void onAdDismissed() {
    }
}
