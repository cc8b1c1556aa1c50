/*
 * A dialog whose layout is inflated in onCreate; updateText looks up the listeningText view on
 * every call instead of keeping it, so the dialog must have been created first.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmeno.aichatgpt.R;

/**
 * Dialog shown while the speech recognizer listens; updateText shows what it has heard so far.
 */
public final class ListeningDialog extends Dialog {
    public ListeningDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listening_dialog);
    }

    public void updateText(String text) {
        ((TextView) findViewById(R.id.listeningText)).setText(text);
    }
}
