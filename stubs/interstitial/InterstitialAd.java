// Stand-in for Google Mobile Ads' InterstitialAd (not served): shows a plain full-screen dialog.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import ads.AdRequest;
import ads.FullScreenAdDialog;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        MobileAds.answer(() -> loadCallback.onAdLoaded(new InterstitialAd()),
                () -> loadCallback.onAdFailedToLoad(new LoadAdError("No fill")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Reports only shown and dismissed; the Mobile Ads ad also reports impressions, clicks and
        // failures to show.
        FullScreenAdDialog.show(activity, "AdMob interstitial",
                () -> { if (callback != null) callback.onAdShowed(); },
                () -> { if (callback != null) callback.onAdDismissed(); });
    }
}
