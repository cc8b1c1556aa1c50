// Stand-in for Material Components' theme overlay helper (no served Material fits).
package themeutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.jalmeno.aichatgpt.R;

public final class ThemeOverlay {
    private ThemeOverlay() {
    }

    /** Wraps the context in the materialThemeOverlay that the view's attributes or style set, if any. */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{R.attr.materialThemeOverlay}, defStyleAttr, defStyleRes);
        int overlay = values.getResourceId(0, 0);
        values.recycle();
        // Material's helper also reapplies android:theme atop it and skips already-applied
        // overlays; this doesn't.
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }
}
