// Stand-in for Material Components' theme attributes (no served Material fits).
package material;

import com.jalmeno.aichatgpt.R;

public final class Attrs {
    /** Theme flag: false turns off taking the line height from the text appearance. */
    public static final int textLineHeightEnabled = R.attr.textAppearanceLineHeightEnabled;

    private Attrs() {
    }
}
