// Stand-in for Google Mobile Ads' AppOpenAd (not served): shows a plain full-screen dialog.
package admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import ads.AdRequest;
import ads.FullScreenAdDialog;
import ads.LoadAdError;

public class AppOpenAd {
    private FullScreenContentCallback callback;

    /**
     * Ignores the unit id and request: every load fills unless MobileAds.noFill is set, and then
     * it always fails with "No fill".
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        MobileAds.answer(() -> loadCallback.onAdLoaded(new AppOpenAd()),
                () -> loadCallback.onAdFailedToLoad(new LoadAdError("No fill")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenAdDialog.show(activity, "AdMob app-open ad",
                () -> { if (callback != null) callback.onAdShowedFullScreenContent(); },
                () -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
