// Stand-in for Material Components' resource helper (no served Material fits).
package resourceutil;

import android.content.Context;
import android.content.res.TypedArray;

public final class Dimensions {
    private Dimensions() {
    }

    /** The dimension at index in whole pixels, or defaultValue when it isn't set. */
    public static int getPixelSize(Context context, TypedArray array, int index, int defaultValue) {
        // Ignores context, so theme references stay unresolved, unlike Material.
        return array.getDimensionPixelSize(index, defaultValue);
    }
}
