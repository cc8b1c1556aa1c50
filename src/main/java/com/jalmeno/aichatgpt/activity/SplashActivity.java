/*
 * Shows a splash screen while an app-open ad loads, then moves to StartActivity. A 10-second
 * timeout and the ad-load result race: if an ad is loaded and can be shown, adShown stops the
 * timeout from navigating, and the ad's dismiss or failure callback opens StartActivity instead.
 * The AppOpenAds lifecycle observer is registered once per process and kept on MyApplication.
 * openStartActivity marks the splash finished, preloads an interstitial, and finishes this
 * activity.
 */
package com.jalmeno.aichatgpt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.manager.AdManager;

import com.jalmeno.aichatgpt.MyApplication;
import com.jalmeno.aichatgpt.R;
import com.jalmeno.aichatgpt.utils.AppOpenAds;

import admob.AdError;
import admob.FullScreenContentCallback;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set while an ad holds the screen, so the timeout will not navigate underneath it.
     */
    private boolean adShown = false;

    /**
     * Runs 10 seconds after onCreate and goes on only if no ad has taken over.
     */
    private void onSplashTimeout() {
        if (!adShown) {
            openStartActivity();
        }
    }

    private void onAdLoadResult(boolean isAdLoaded) {
        // Loads that fail, or that finish after the activity is closing, are ignored, so the
        // timeout does the navigation.
        if (!isAdLoaded || isFinishing() || isDestroyed()) return;

        // Set before showing, so a timeout that fires during the ad is ignored.
        adShown = true;
        if (!isFinishing()) {
            showAppOpenAd();
        }
    }

    private void showAppOpenAd() {
        if (MyApplication.appOpenAd == null || !MyApplication.canShowAppOpenAd(this)) {
            // No ad is shown, so the splash timeout goes on to the start screen.
            adShown = false;
            return;
        }

        // Dismissal and show failure both clear the shared ad so it is not shown twice, and both
        // continue to the start screen.
        FullScreenContentCallback callback = new FullScreenContentCallback() {

                                                 @Override
                                                 public void onAdDismissedFullScreenContent() {
                                                     MyApplication.appOpenAd = null;
                                                     openStartActivity();
                                                 }

                                                 @Override
                                                 public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                     MyApplication.appOpenAd = null;
                                                     openStartActivity();
                                                 }

                                                 @Override
                                                 public void onAdShowedFullScreenContent() {
                                                 }
                                             };

        MyApplication.appOpenAd.setFullScreenContentCallback(callback);
        MyApplication.appOpenAd.show(this);
    }


    /**
     * Sets splashFinished before starting StartActivity, then finishes so Back does not return to
     * the splash.
     */
    public void openStartActivity() {
        AdManager.getInstance().loadAdmobInterstitial(SplashActivity.this);


        AppOpenAds.splashFinished = true;
        startActivity(new Intent(this, StartActivity.class));

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Kept false while the splash is on screen, until openStartActivity sets it.
        AppOpenAds.splashFinished = false;
        // Add the AppOpenAds lifecycle observer, once per process
        if (MyApplication.getInstance().appOpenAds == null) {
            AppOpenAds appOpenAds = new AppOpenAds(MyApplication.getInstance());
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAds);
            MyApplication.getInstance().appOpenAds = appOpenAds;
        }

        // onCreate runs on the main thread, so the timeout is posted to the main looper.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(this::onSplashTimeout, 10000);

        MyApplication.getInstance().loadAppOpenAd(this, this::onAdLoadResult);
    }

}
