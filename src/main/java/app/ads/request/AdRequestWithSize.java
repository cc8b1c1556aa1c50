/*
 * Request that carries an AdSize, kept in a final field beside the shared request fields handed
 * unchanged to BaseAdRequest.
 */
package app.ads.request;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import ads.AdSize;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AdRequestWithSize extends BaseAdRequest {

  private final AdSize adSize;

  public AdRequestWithSize(
      Context context,
      String adUnitId,
      Bundle customTargetingBundle,
      Bundle customEventExtrasBundle,
      boolean isTestRequest,
      Location userLocation,
      int maxAdContentRating,
      int tagForChildDirectedTreatment,
      String contentUrl,
      AdSize adSize,
      String requestAgent) {
    // The adSize parameter comes before requestAgent here, but requestAgent is passed last to the
    // superclass.
    super(
        context,
        adUnitId,
        customTargetingBundle,
        customEventExtrasBundle,
        isTestRequest,
        userLocation,
        maxAdContentRating,
        tagForChildDirectedTreatment,
        contentUrl,
        requestAgent);
    this.adSize = adSize;
  }

}
