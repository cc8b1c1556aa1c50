/*
 * Deprecated request parameters extended with native options, test and data-collection flags,
 * mediation extras and legacy options.
 */
package app.ads.request;

import java.util.Map;

@Deprecated
public interface AdConfiguration extends AdRequestParams {
  nativeoptions.NativeAdOptions getAdRequestOptions();

  boolean isTestMode();

  boolean isCollectingData();

  Map getMediationExtras();

  @Deprecated
  legacy.LegacyAdOptions getLegacyOptions();

}
