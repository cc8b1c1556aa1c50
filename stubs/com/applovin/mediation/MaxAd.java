// Stand-in for AppLovin MAX's loaded ad (not served).
package com.applovin.mediation;

public interface MaxAd {
}
