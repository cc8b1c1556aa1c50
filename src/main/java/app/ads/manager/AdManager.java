/*
 * Loads and shows banner, interstitial and small native ads, trying AdMob first and turning to
 * AppLovin MAX when an AdMob load fails. A single shared instance holds the interstitial and
 * native ad state, so every screen that calls it works on the same fields. initAds starts the ad
 * SDKs from the application object. The load methods then need an Activity whose layout holds the
 * shimmer placeholders and containers they look up by id. An interstitial waits in
 * admobInterstitial or appLovinInterstitial until showInterstitial picks the first usable one, and
 * the AdCallback stored there learns when the ad closes or fails to show, while the retryScheduled
 * and appLovinFailed flags stop the two networks from reloading each other without end.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import initialization.InitializationStatus;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalmeno.aichatgpt.MyApplication;
import com.jalmeno.aichatgpt.R;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import ads.AdError;
import ads.AdListener;
import ads.AdLoader;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.BaseAdView;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.RequestConfiguration;
import ads.VideoController;
import ads.VideoOptions;

import nativeoptions.NativeAdOptions;

public class AdManager {
    /**
     * Created on the first getInstance call and, being static, kept for the life of the process.
     */
    private static AdManager instance;

    /**
     * A loaded AdMob interstitial that has not been shown yet; null before the first load, after a
     * failed load and once onAdShowed runs.
     */
    public InterstitialAd admobInterstitial;
    /**
     * The current MAX interstitial, created by loadAppLovinInterstitial; set back to null after a
     * failed load or once the ad is displayed, which lets the next load create a new one.
     */
    public MaxInterstitialAd appLovinInterstitial;

    /**
     * The loader from the most recent loadNativeAdMax call; the next call captures it so it can
     * destroy the ad this loader produced.
     */
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * The last MAX native ad placed on screen, held so it can be destroyed when a newer one loads.
     */
    public MaxAd loadedNativeAd;
    public MaxNativeAdView nativeAdView;

    /**
     * Set by showInterstitial just before an ad is shown and read by the full-screen callbacks of
     * both networks, so only the latest caller is told when its ad closes.
     */
    public AdCallback callback;
    /**
     * True after one automatic AdMob interstitial retry; only a successful AdMob load sets it back
     * to false.
     */
    public boolean retryScheduled = false;
    /**
     * Set by a failed MAX load, so that the AdMob reload it starts does not come straight back to
     * MAX when neither network fills.
     */
    public boolean appLovinFailed = false;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * An AdMob ad must be loaded and not yet shown, and the context must be an Activity for show
     * to take it.
     */
    private boolean canShowAdmobInterstitial(Context context) {
        return admobInterstitial != null && context instanceof Activity;
    }


    /**
     * Reads isReady from the field directly, so this needs a created MAX instance; if the call
     * throws, the catch in showInterstitial reports the ad as dismissed.
     */
    private boolean canShowAppLovinInterstitial(Context context) {
        return appLovinInterstitial.isReady() && context instanceof Activity;
    }

    // SDK initialization results are ignored.
    private static void onMobileAdsInitialized(InitializationStatus status) {}

    private static void onAppLovinInitialized(AppLovinSdkConfiguration configuration) {}

    private static void onFacebookInitialized(AudienceNetworkAds.InitResult result) {}

    /**
     * Hands the application to MobileAds.a, starts the AppLovin and Audience Network SDKs, and
     * ends by applying an AdMob request configuration that lists one test device.
     */
    public void initAds(MyApplication myApplication) {
        MobileAds.a(myApplication, AdManager::onMobileAdsInitialized);

        AdSettings.setDataProcessingOptions(new String[]{});

        // The mediation provider is set on the SDK instance before initializeSdk runs.
        AppLovinSdk.getInstance(myApplication).setMediationProvider("max");
        AppLovinSdk.initializeSdk(myApplication, AdManager::onAppLovinInitialized);

        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(myApplication);
        // Sets muting to the opposite of the current setting rather than to a fixed value, so each
        // call flips it.
        appLovinSdk.getSettings().setMuted(!appLovinSdk.getSettings().isMuted());


        AudienceNetworkAds.buildInitSettings(myApplication)
                .withInitListener(AdManager::onFacebookInitialized)
                .initialize();

        // Set test device ID in the request configuration
        List<String> testDeviceIds = Arrays.asList(
                "1ADAD30F02CD84CDE72190C2ABE5EB5E"
        );
        // The test device list goes into a RequestConfiguration that is passed to MobileAds.b as
        // the last step.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.b(requestConfiguration);
    }

    //<editor-fold desc="Banner">
    public void loadBannerAd(final Activity activity) {
        // Shows and starts the banner shimmer, then places an AdMob adaptive banner in
        // banner_container. If AdMob fails to fill, a MAX banner is added to the same container.
        // Both views must exist in the activity's layout.
        final ShimmerFrameLayout shimmerContainer = activity.findViewById(R.id.shimmer_container_banner);
        shimmerContainer.setVisibility(View.VISIBLE);
        if (!shimmerContainer.isShimmerStarted()) {
            shimmerContainer.startShimmer();
        }
        final FrameLayout bannerContainer = activity.findViewById(R.id.banner_container);
        try {
            // Any exception while building or loading the banner is logged under the Ads Manager
            // tag, and the method returns.
            final BaseAdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.AdMob_Banner));

            // The view is added to the container before its size and request are set.
            bannerContainer.addView(adView);

            adView.setAdSize(getAdSize(activity));

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


            // The listener decides what becomes visible: on a fill it swaps the shimmer for the
            // container.
            adView.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    if (shimmerContainer.isShimmerStarted()) {
                        shimmerContainer.stopShimmer();
                    }
                    shimmerContainer.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                // On failure the container is shown and the shimmer hidden at once, without
                // waiting for the MAX banner this call starts loading.
                @Override public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    loadMaxBanner(activity, bannerContainer);

                    bannerContainer.setVisibility(View.VISIBLE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                }

                @Override public void onAdOpened() {
                }

                @Override public void onAdClicked() {
                }

                @Override public void onAdClosed() {
                }
            });
        } catch (Exception e) {
            Log.d("Ads Manager", e.getMessage());
        }
    }

    /**
     * Returns an adaptive size whose width is the full screen width in dp.
     */
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width divided by density, truncated: 1080 px at density 2.75 gives 392.7, so the
        // ad is 392 dp wide.
        int adWidth = (int) (widthPixels / density);
        return AdSize.forWidth(activity, adWidth);
    }

    /**
     * Adds a MAX adaptive banner to the given container and starts its load. It removes nothing,
     * so after an AdMob failure the MAX view sits after the AdMob view in the same container.
     */
    public void loadMaxBanner(Activity activity, FrameLayout container) {
        MaxAdView adView = new MaxAdView(activity.getString(R.string.Applovin_Banner), activity);

        // Match the width of the parent
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        //Get the adaptive banner height.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
        // The adaptive height comes in dp and the layout params need pixels: 50 dp at density 2.0
        // becomes about 100 px.
        int heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp);

        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        // Marks the banner as adaptive, matching the adaptive height used for its layout params.
        adView.setExtraParameter("adaptive_banner", "true");
        container.addView(adView);
        adView.loadAd();
    }

    //</editor-fold>

    //<editor-fold desc="Interstitial">
    public void loadAdmobInterstitial(Activity activity) {
        // Only loads when no AdMob interstitial is held, so repeated calls while one waits to be
        // shown do nothing.
        if (admobInterstitial == null) {
            InterstitialAd.load(activity, activity.getString(R.string.AdMob_Interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                  @Override
                  public void onAdFailedToLoad(LoadAdError loadAdError) {
                      AdManager.this.admobInterstitial = null;
                      // Each AdMob failure also starts the MAX fallback. That call does nothing
                      // while a MAX instance exists, or once after a MAX failure.
                      loadAppLovinInterstitial(activity);

                      // Retries AdMob once per run of failures. Trace: the first failure sets the
                      // flag and reloads. If that reload fails too, the flag is already true, so
                      // no further retry starts here until a successful load clears it.
                      if(!retryScheduled){
                          retryScheduled = true;
                          loadAdmobInterstitial(activity);
                      }
                  }

                  @Override
                  public void onAdLoaded(InterstitialAd interstitialAd) {
                      // Storing the ad and clearing the flag together lets a later failure retry
                      // once more.
                      AdManager.this.admobInterstitial = interstitialAd;
                      retryScheduled = false;

                      // These full-screen callbacks report back through the callback field set in
                      // showInterstitial.
                      admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShow(AdError ad) {
                            // Reports dismissal so the caller can continue even though nothing
                            // appeared.
                            callback.onAdDismissed();
                        }

                        @Override
                        public void onAdShowed() {
                            // Cleared as soon as the ad appears, so showInterstitial cannot show
                            // the same instance again.
                            admobInterstitial = null;
                        }

                        @Override
                        public void onAdDismissed() {
                            callback.onAdDismissed();
                            // The field is already null from onAdShowed, so this starts a fresh
                            // load for the next show.
                            loadAdmobInterstitial(activity);
                        }
                      });
                  }
                });
        }

    }

    /**
     * Creates the MAX interstitial only when the field is null. Later calls do nothing until
     * onAdDisplayed or a failed load clears it; the first call after a failed load only resets
     * appLovinFailed.
     */
    public void loadAppLovinInterstitial(Activity activity) {
        // Trace: MAX fails, sets the flag and calls loadAdmobInterstitial. If that AdMob load also
        // fails, its handler calls back here, finds the flag, clears it and stops, which ends the
        // chain between the two networks.
        if (appLovinFailed) {
            appLovinFailed = false;
        } else if (appLovinInterstitial == null) {
            appLovinInterstitial = new MaxInterstitialAd(activity.getString(R.string.Applovin_Interstitial), activity);
            appLovinInterstitial.loadAd();
            appLovinInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // The failed instance is dropped, so a later load creates a fresh one.
                    appLovinInterstitial = null;
                    appLovinFailed = true;
                    // A MAX failure hands the next attempt to AdMob; that load only starts if no
                    // AdMob interstitial is already held.
                    loadAdmobInterstitial(activity);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Cleared on display, so showInterstitial no longer offers this instance and
                    // the next call to loadAppLovinInterstitial builds a new one.
                    appLovinInterstitial = null;
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // After the ad closes, the caller is released and AdMob, not MAX, is asked to
                    // load the next interstitial.
                    callback.onAdDismissed();
                    loadAdmobInterstitial(activity);
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Releases the caller when MAX cannot display the ad; the instance stays in
                    // the field.
                    callback.onAdDismissed();
                }
            });
        }
    }

    /**
     * Shows an AdMob interstitial if one is loaded, else a ready MAX one, else calls onAdDismissed
     * right away. The caller continues from onAdDismissed, either at once when nothing can be
     * shown or later from the ad's own callbacks.
     */
    public void showInterstitial(Activity activity, AdCallback callback) {
        try {
            if (canShowAdmobInterstitial(activity)) {
                // The callback is stored only on the paths that show an ad; the other paths call
                // the passed callback directly.
                this.callback = callback;
                admobInterstitial.show(activity);
            } else if (canShowAppLovinInterstitial(activity)) {
                this.callback = callback;
                appLovinInterstitial.showAd();
            } else {
                callback.onAdDismissed();
            }
        } catch (Exception e) {
            // An exception from either show path, including the readiness checks, is reported as a
            // dismissal.
            callback.onAdDismissed();
        }
    }

    //</editor-fold>

    //<editor-fold desc="NativeAds">
    public void loadAdmobNativeAd(Activity activity, FrameLayout flNativeSmall) {
        // Loads a small AdMob native ad into flNativeSmall behind a shimmer. On failure that
        // container is hidden and a MAX native ad is loaded into flNativeSmallMax, a separate
        // container looked up from the activity.
        final ShimmerFrameLayout shimmerContainer = activity.findViewById(R.id.shimmer_container_small);
        shimmerContainer.setVisibility(View.VISIBLE);
        if (!shimmerContainer.isShimmerStarted()) {
            shimmerContainer.startShimmer();
        }
        FrameLayout flNativeSmallMax = activity.findViewById(R.id.flNativeSmallMax);
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.AdMob_Native))
            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
              @Override
              public void onNativeAdLoaded(NativeAd nativeAd) {
                  NativeAdView adView =
                          (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_admob_small, null);

                  // Assets are bound into the inflated view before it replaces whatever
                  // flNativeSmall held.
                  populateNativeAdView(nativeAd, adView);
                  if (shimmerContainer.isShimmerStarted()) {
                      shimmerContainer.stopShimmer();
                  }
                  shimmerContainer.setVisibility(View.GONE);
                  flNativeSmall.setVisibility(View.VISIBLE);
                  flNativeSmall.removeAllViews();
                  flNativeSmall.addView(adView);
              }
            });

        // Video in the native ad starts muted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
            .setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build())
            .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
              super.onAdFailedToLoad(loadAdError);
              // The shimmer is left running here; loadNativeAdMax keeps it going and stops it on
              // its own result.
              flNativeSmall.setVisibility(View.GONE);
              loadNativeAdMax(activity, flNativeSmallMax);
          }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Renders a MAX native ad into the given container through a binder that maps the
     * native_max_small layout ids to ad assets, behind the same shimmer as the AdMob path. Each
     * call builds a new view and a new loader and replaces the nativeAdView and nativeAdLoader
     * fields.
     */
    public void loadNativeAdMax(Activity activity, FrameLayout flNativeSmall) {
        final ShimmerFrameLayout shimmerContainer = activity.findViewById(R.id.shimmer_container_small);
        shimmerContainer.setVisibility(View.VISIBLE);
        if (!shimmerContainer.isShimmerStarted()) {
            shimmerContainer.startShimmer();
        }
        nativeAdView = new MaxNativeAdView(
                new MaxNativeAdViewBinder.Builder(R.layout.native_max_small)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build(), activity);

        // Captured before the field is replaced, because the ad held in loadedNativeAd came from
        // this earlier loader and is destroyed through it.
        final MaxNativeAdLoader previousLoader = nativeAdLoader;
        nativeAdLoader = new MaxNativeAdLoader(activity.getString(R.string.Applovin_Native), activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // Destroys the previous MAX ad, through the loader that loaded it, before storing
                // the new one, so only one is held at a time.
                if (loadedNativeAd != null && previousLoader != null) {
                    previousLoader.destroy(loadedNativeAd);
                }

                // Save load ad for cleanup.
                loadedNativeAd = ad;
                if (shimmerContainer.isShimmerStarted()) {
                    shimmerContainer.stopShimmer();
                }
                shimmerContainer.setVisibility(View.GONE);
                flNativeSmall.setVisibility(View.VISIBLE);
                flNativeSmall.removeAllViews();
                flNativeSmall.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // On failure only the shimmer goes away; the container keeps whatever it showed
                // before.
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
        // The view built above is passed to the load, and the view handed to onNativeAdLoaded is
        // the one added to the container.
        nativeAdLoader.loadAd(nativeAdView);
    }

    /**
     * Binds each asset view in the inflated layout to the NativeAdView by id, fills each one from
     * the native ad, and attaches the ad last with setNativeAd. The layout needs every id looked
     * up here, since the getters are used without null checks.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        adView.getMediaView().setMediaContent(nativeAd.f());


        // These assets aren't guaranteed to be in every native ad, so check
        // before trying to display them.
        if (nativeAd.b() == null) {
            // Missing optional assets use INVISIBLE, which keeps their space in the layout; only
            // the icon uses GONE and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        if (nativeAd.e() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.e().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.g() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.g());
        }

        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                .setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attach the native ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.f().getVideoController();

        // Only attach video callbacks when the ad has video content.
        if (vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
              @Override
              public void onVideoEnd() {
                  // Only calls the default handler, so the end of a video changes nothing in this
                  // class.
                  super.onVideoEnd();
              }
            });
        }
    }
    //</editor-fold>

    public interface AdCallback {
        /**
         * The single signal a caller gets to move on after showInterstitial, whether an ad closed,
         * failed to show or was never shown.
         */
        void onAdDismissed();
    }
}
