// Stand-in for an obfuscated Google Mobile Ads type (not served): compile-only.
package com.google.android.gms.internal.ads;

public class m20 {
}
