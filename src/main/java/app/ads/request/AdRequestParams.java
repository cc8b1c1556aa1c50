package app.ads.request;

/**
 * Common parent of the ad request parameter types.
 */
public interface AdRequestParams {

}
