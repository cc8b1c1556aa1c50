// Stand-in for Google Mobile Ads' AdSize (not served): an adaptive banner 50 dp high.
package ads;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height = 50;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize forWidth(Context context, int width) {
        return new AdSize(width);
    }
}
