// Stand-in for a Google Mobile Ads model type (not served): compile-only, nothing uses it.
package ads;

public class AdModel {
}
