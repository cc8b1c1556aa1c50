// Stand-in for AppLovin's SDK configuration (not served).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
