/*
 * Robolectric tests of the launch flow from SplashActivity to StartActivity and HomeActivity, and
 * of the app-open ad shown on returning to the foreground. Time is moved by idling the main looper
 * for set durations, and next reads the intents each activity has started.
 */
package com.jalmeno.aichatgpt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.MobileAds;
import com.jalmeno.aichatgpt.activity.HomeActivity;
import com.jalmeno.aichatgpt.activity.SplashActivity;
import com.jalmeno.aichatgpt.activity.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void fill() {
        MobileAds.noFill = false;
    }

    private static void idle(int seconds) {
        // Advances the looper clock and runs the tasks that fall due; idle(0) runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog showingAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
        return ad;
    }

    private static String next(ActivityController<?> controller) {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Each call consumes one started intent; null means none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashShowsAppOpenAdAndItsCloseOpensStartScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1);
        Dialog ad = showingAd();
        // The ad is up and nothing has started yet: the splash waits for the ad to close.
        assertNull(next(splash));
        ad.dismiss();
        idle(0);
        assertEquals(StartActivity.class.getName(), next(splash));
        // The splash finishes itself after starting StartActivity.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withNoAdTheStartScreenComesAfterTenSeconds() {
        MobileAds.noFill = true;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(9);
        assertNull(next(splash));
        // Nothing has started at nine seconds and StartActivity starts at ten, so the no-ad wait
        // is ten seconds.
        idle(1);
        assertEquals(StartActivity.class.getName(), next(splash));
    }

    @Test
    public void startButtonOpensChat() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        start.get().findViewById(R.id.btnStart).performClick();
        assertEquals(HomeActivity.class.getName(), next(start));
    }

    @Test
    public void returningToTheAppAfterTheSplashShowsAppOpenAd() {
        // Android creates the manifest's providers at process start; Robolectric leaves that to tests.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.jalmeno.aichatgpt.lifecycle-process");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1);
        Dialog splashAd = showingAd();
        splashAd.dismiss();
        idle(0);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // StartActivity started last, so it is the tracked current activity, and destroying the
        // splash leaves it so.
        splash.pause().stop().destroy();
        start.pause().stop();
        // ProcessLifecycleOwner reports the stop after a short delay, so a full second passes it;
        // otherwise the restart would not count as a new foreground start.
        idle(1);
        start.restart().resume();
        idle(1);
        // A different dialog shows that a new ad appeared, not the splash's.
        assertNotSame(splashAd, showingAd());
    }
}
