// Stand-in for a legacy Google Mobile Ads options type (not served): compile-only.
package legacy;

public interface LegacyAdOptions {
}
