// Stand-in for the full-screen ads of Google Mobile Ads and AppLovin MAX (not served): a plain
// full-screen dialog with a close button; showing runs onShowed, closing runs onClosed.
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

public final class FullScreenAdDialog {
    private FullScreenAdDialog() {
    }

    public static void show(Activity activity, String label, Runnable onShowed, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(activity);
        close.setText("Close " + label);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(close);
        // The dialog is cancelable by default, so a back press runs onClosed just as the button
        // does.
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShowed.run();
    }
}
