/*
 * Robolectric tests of the AdManager singleton's banner, native and interstitial paths. Setting
 * MobileAds.noFill or AppLovinSdk.noFill makes AdMob or MAX loads fail, so each test chooses which
 * network fills. Load results arrive only when queued main-looper work runs, hence the idle()
 * after each load. Because the singleton outlives a test, @Before clears its ads and retry flags
 * and @After restores fill.
 */
package app.ads.manager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalmeno.aichatgpt.R;
import com.jalmeno.aichatgpt.activity.MenuActivity;
import com.jalmeno.aichatgpt.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.AdView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager adManager = AdManager.getInstance();
    /**
     * JUnit makes a new instance per test, so this count starts at zero each time.
     */
    private int dismissals;

    @Before
    public void forgetLoadedAds() {
        // A leftover ad or flag from an earlier test would change which path showInterstitial or a
        // load takes.
        adManager.admobInterstitial = null;
        adManager.appLovinInterstitial = null;
        adManager.retryScheduled = false;
        adManager.appLovinFailed = false;
    }

    @After
    public void fill() {
        MobileAds.noFill = false;
        AppLovinSdk.noFill = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the full-screen ad's close button. */
    static void closeLatestAd() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Idled so the close callbacks and the reload they start have run before the assertions.
        idle();
    }

    private static View onlyChild(Activity activity, int id) {
        FrameLayout slot = activity.findViewById(id);
        // Fails unless the slot is visible and holds exactly one view.
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
        return slot.getChildAt(0);
    }

    @Test
    public void bannerLoadsUnderShimmerAndMaxTakesTheSlotWithoutAdMob() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShimmerFrameLayout shimmer = menu.findViewById(R.id.shimmer_container_banner);
        // MenuActivity's setup already loaded an AdMob banner with fill, and the shimmer was
        // hidden once it arrived.
        assertTrue(onlyChild(menu, R.id.banner_container) instanceof AdView);
        assertEquals(View.GONE, shimmer.getVisibility());
        MobileAds.noFill = true;
        adManager.loadBannerAd(menu);
        // The shimmer shows as soon as a load starts, before any result.
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        idle();
        assertEquals(View.GONE, shimmer.getVisibility());
        FrameLayout banners = menu.findViewById(R.id.banner_container);
        // With AdMob failing, the test expects the MAX banner at child index 2, holding one
        // rendered child.
        MaxAdView max = (MaxAdView) banners.getChildAt(2);
        assertEquals(1, max.getChildCount());
    }

    @Test
    public void nativeSlotShowsAdMobAdOrMaxAdWithoutAdMob() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        NativeAdView admob = (NativeAdView) onlyChild(start, R.id.flNativeSmall);
        assertEquals("Placeholder ad", ((TextView) admob.getHeadlineView()).getText().toString());

        MobileAds.noFill = true;
        // A new activity is built so the native load runs again under no fill.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, start.findViewById(R.id.flNativeSmall).getVisibility());
        MaxNativeAdView max = (MaxNativeAdView) onlyChild(start, R.id.flNativeSmallMax);
        assertEquals("Placeholder MAX ad", ((TextView) max.findViewById(R.id.title_text_view)).getText().toString());
    }

    @Test
    public void interstitialCloseReachesTheCallerAndReloads() {
        Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // No interstitial is loaded, so the callback runs at once and nothing shows.
        adManager.showInterstitial(activity, () -> dismissals++);
        assertEquals(1, dismissals);

        adManager.loadAdmobInterstitial(activity);
        idle();
        adManager.showInterstitial(activity, () -> dismissals++);
        // The reference is dropped when the ad shows, before it closes.
        assertNull(adManager.admobInterstitial);
        closeLatestAd();
        assertEquals(2, dismissals);
        // Closing starts a new AdMob load, which has filled after the idle inside closeLatestAd.
        assertFalse(adManager.admobInterstitial == null);
    }

    @Test
    public void maxInterstitialStandsInWhenAdMobFails() {
        MobileAds.noFill = true;
        Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // AdMob fails, so the load falls back to MAX, which is ready after idling.
        adManager.loadAdmobInterstitial(activity);
        idle();
        assertTrue(adManager.appLovinInterstitial.isReady());
        adManager.showInterstitial(activity, () -> dismissals++);
        assertNull(adManager.appLovinInterstitial);
        closeLatestAd();
        // Counted only once the MAX ad closes.
        assertEquals(1, dismissals);
    }

    @Test
    public void failedMaxInterstitialIsRetriedByALaterLoad() {
        MobileAds.noFill = true;
        AppLovinSdk.noFill = true;
        Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        adManager.loadAdmobInterstitial(activity);
        idle();
        AppLovinSdk.noFill = false;
        // In the first round both networks failed. MobileAds.noFill stays on, so this second AdMob
        // load fails again and retries MAX, which now fills.
        adManager.loadAdmobInterstitial(activity);
        idle();
        assertTrue(adManager.appLovinInterstitial.isReady());
    }
}
