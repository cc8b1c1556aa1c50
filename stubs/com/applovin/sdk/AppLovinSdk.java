// Stand-in for the AppLovin MAX SDK (not served): init calls its listener; loads answer on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** When set, every MAX load answers "no fill". Only tests set it. */
    public static boolean noFill;
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Reports success on the next main-looper pass with an empty configuration, without
        // contacting any server.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** Answers a load asynchronously on the main looper, as the SDK does. */
    public static void answer(Runnable fill, Runnable failure) {
        new Handler(Looper.getMainLooper()).post(noFill ? failure : fill);
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
