// Stand-in for Google Mobile Ads' AdView (not served).
package ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
