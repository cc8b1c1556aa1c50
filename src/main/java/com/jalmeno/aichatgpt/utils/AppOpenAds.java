/*
 * The constructor registers for activity callbacks to track the last started activity. The process
 * ON_START handler fires only once this object has been added as a process lifecycle observer. A
 * start after splashFinished either shows the ad already held in MyApplication.appOpenAd or loads
 * one and shows it when it arrives. Dismissal clears the shared ad and preloads the next one with
 * a no-op listener.
 */
package com.jalmeno.aichatgpt.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalmeno.aichatgpt.MyApplication;

import admob.FullScreenContentCallback;

/**
 * Observes the process lifecycle. When the app comes back to the foreground after the splash has
 * finished, it shows an app-open ad over the current activity, and loads the next one after it
 * closes.
 */
public class AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Nothing in this class sets it; while it is false, foreground starts show nothing.
     */
    public static boolean splashFinished = false;

    private final MyApplication application;
    /**
     * Stays set after the activity stops, so a return to the foreground shows the ad over it.
     */
    private Activity currentActivity;

    public AppOpenAds(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Copied to a local so the load callback shows over the activity that was current at this
        // start, even if another activity starts first.
        Activity activity = currentActivity;
        if (!splashFinished || activity == null) return;

        if (MyApplication.appOpenAd != null) {
            showAppOpenAd(activity);
        } else {
            application.loadAppOpenAd(activity, isAdLoaded -> {
                if (isAdLoaded) showAppOpenAd(activity);
            });
        }
    }

    private void showAppOpenAd(Activity activity) {
        // Checked at show time because a load can finish after the activity has begun finishing.
        if (!MyApplication.canShowAppOpenAd(activity)) return;

        MyApplication.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared so the next start loads a fresh ad instead of reusing the shown one.
                MyApplication.appOpenAd = null;
                application.loadAppOpenAd(activity, isAdLoaded -> { });
            }
        });
        MyApplication.appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the destruction of the tracked activity clears it.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
