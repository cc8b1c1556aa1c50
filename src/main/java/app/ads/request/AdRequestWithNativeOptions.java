/*
 * Request that carries a value of type m20, kept in a final field beside the shared request fields
 * handed unchanged to BaseAdRequest.
 */
package app.ads.request;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.m20;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AdRequestWithNativeOptions extends BaseAdRequest {

  private final m20 nativeOptions;

  public AdRequestWithNativeOptions(
      Context context,
      String adUnitId,
      Bundle customTargetingBundle,
      Bundle customEventExtrasBundle,
      boolean isTestRequest,
      Location userLocation,
      int maxAdContentRating,
      int tagForChildDirectedTreatment,
      String contentUrl,
      String requestAgent,
      m20 nativeOptions) {
    // Forwards the ten shared parameters in the order BaseAdRequest takes them; only nativeOptions
    // stays in this class.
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
    this.nativeOptions = nativeOptions;
  }

}
