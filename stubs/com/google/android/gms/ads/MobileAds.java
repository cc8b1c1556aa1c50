// Stand-in for Google Mobile Ads (not served): init calls its listener; loads answer on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.RequestConfiguration;
import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** When set, every AdMob load answers "no fill", so the MAX fallbacks run. Only tests set it. */
    public static boolean noFill;

    public static void a(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void b(RequestConfiguration configuration) {
    }

    /** Answers a load asynchronously on the main looper, as the SDK does. */
    public static void answer(Runnable fill, Runnable failure) {
        new Handler(Looper.getMainLooper()).post(noFill ? failure : fill);
    }
}
