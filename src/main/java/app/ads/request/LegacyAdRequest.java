/*
 * Deprecated, empty final subclass of ads.AdModel that adds no members.
 */
package app.ads.request;

@Deprecated
public final class LegacyAdRequest extends ads.AdModel {

}
