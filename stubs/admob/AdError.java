// Stand-in for Google Mobile Ads' AdError as the app-open callback sees it (not served).
package admob;

public class AdError extends ads.AdError {
    public AdError(String message) {
        super(message);
    }
}
