/*
 * Holds one ad request's settings in final fields that the constructor sets once, with no checks
 * or defaults applied. The class annotation marks every parameter non-null by default for analysis
 * tools; it does not reject null at run time.
 */
package app.ads.request;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Fields shared by every ad request. The constructor keeps what it is given.
 */
@ParametersAreNonnullByDefault
public class BaseAdRequest {

  private final Context context;
  private final String adUnitId;
  private final Bundle customTargetingBundle;
  private final Bundle customEventExtrasBundle;
  private final boolean isTestRequest;
  private final Location userLocation;
  private final int maxAdContentRating;
  private final int tagForChildDirectedTreatment;
  private final String contentUrl;
  private final String requestAgent;

  /**
   * The two int settings share a type, as do the String settings, so the compiler cannot catch
   * arguments passed in the wrong order.
   */
  public BaseAdRequest(
      Context context,
      String adUnitId,
      Bundle customTargetingBundle,
      Bundle customEventExtrasBundle,
      boolean isTestRequest,
      Location userLocation,
      int maxAdContentRating,
      int tagForChildDirectedTreatment,
      String contentUrl,
      String requestAgent) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.customTargetingBundle = customTargetingBundle;
    this.customEventExtrasBundle = customEventExtrasBundle;
    this.isTestRequest = isTestRequest;
    this.userLocation = userLocation;
    this.maxAdContentRating = maxAdContentRating;
    this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    this.contentUrl = contentUrl;
    this.requestAgent = requestAgent;
  }

}
