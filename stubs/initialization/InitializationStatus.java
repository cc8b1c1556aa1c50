// Stand-in for Google Mobile Ads' initialization status (not served).
package initialization;

/**
 * Empty here; the Mobile Ads status reports each adapter's state.
 */
public class InitializationStatus {
}
