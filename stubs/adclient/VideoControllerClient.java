// Stand-in for a Google Mobile Ads video client type (not served): compile-only.
package adclient;

public interface VideoControllerClient {
}
