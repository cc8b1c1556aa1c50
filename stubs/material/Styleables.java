// Stand-in for Material Components' text styleables (no served Material fits): the attribute arrays
// StyledLineHeightTextView reads, sorted as obtainStyledAttributes wants, and their indexes.
package material;

import com.jalmeno.aichatgpt.R;

public final class Styleables {
    public static final int[] textView = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int textViewTextAppearance = 0;
    public static final int textViewLineHeight = 1;
    public static final int textViewLineHeightFallback = 2;

    public static final int[] textAppearance = {android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int textAppearanceLineHeight = 0;
    public static final int textAppearanceLineHeightFallback = 1;

    private Styleables() {
    }
}
