// Stand-in for Google Mobile Ads' init listener (not served).
package initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
