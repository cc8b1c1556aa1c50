/*
 * Process-wide state for app-open ads. onCreate stores the instance and then starts ad setup, so
 * getInstance returns null before it runs. loadAppOpenAd puts a loaded ad in the static appOpenAd,
 * which AppOpenAds shows and later clears.
 */
package com.jalmeno.aichatgpt;

import android.app.Activity;
import android.app.Application;

import app.ads.manager.AdManager;

import com.jalmeno.aichatgpt.utils.AppOpenAds;

import admob.AppOpenAd;
import ads.AdRequest;
import ads.LoadAdError;

public class MyApplication extends Application {
    private static MyApplication instance;
    /** The loaded app-open ad, or null. Whoever shows it clears it once it is dismissed. */
    public static AppOpenAd appOpenAd;
    /** The process's app-open observer, added by the first splash. */
    public AppOpenAds appOpenAds;

    public static MyApplication getInstance() {
        return instance;
    }

    /** An app-open ad is shown only over an activity that is still alive. */
    public static boolean canShowAppOpenAd(Activity activity) {
        // Both checks are needed, because a finishing activity is not yet destroyed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Loads an app-open ad into appOpenAd; the listener hears whether one loaded. */
    public void loadAppOpenAd(Activity activity, AppOpenAdLoadListener listener) {
        AppOpenAd.load(activity, getString(R.string.AdMob_AppOpen), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Stored before the listener runs, so a listener may show it at once, as
                        // AppOpenAds does.
                        appOpenAd = ad;
                        listener.onAdLoadResult(true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd as it was.
                        listener.onAdLoadResult(false);
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.getInstance().initAds(this);
    }

    public interface AppOpenAdLoadListener {
        /**
         * Called once per load with whether an ad arrived.
         */
        void onAdLoadResult(boolean isAdLoaded);
    }
}
