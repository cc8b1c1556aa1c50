/*
 * Checks that StyledLineHeightTextView takes its line height from a text appearance set in XML or
 * set later in code, and that its own lineHeight attribute overrides the appearance.
 */
package app.ui.text;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jalmeno.aichatgpt.R;
import com.jalmeno.aichatgpt.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** ChatText, the chat bubbles' text appearance, sets a 26sp line height (26 px at mdpi). */
@RunWith(RobolectricTestRunner.class)
public class StyledLineHeightTextViewTest {
    /**
     * A built StartActivity supplies a themed context so the style references resolve.
     */
    private final Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

    @Test
    public void chatBubbleTakesItsLineHeightFromItsTextAppearance() {
        FrameLayout item = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.item_chat, null);
        assertEquals(26, ((StyledLineHeightTextView) item.findViewById(R.id.botText)).getLineHeight());
    }

    @Test
    public void ownLineHeightWinsOverTheTextAppearance() {
        StyledLineHeightTextView view = new StyledLineHeightTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/ChatText")
                .addAttribute(android.R.attr.lineHeight, "40px").build());
        // Both attributes are on one view, and the explicit 40px must beat the appearance's 26.
        assertEquals(40, view.getLineHeight());
    }

    @Test
    public void laterTextAppearanceAppliesItsLineHeight() {
        StyledLineHeightTextView view = new StyledLineHeightTextView(activity, null);
        // The view has no attributes at construction, so the 26 can only come from this later
        // call.
        view.setTextAppearance(activity, R.style.ChatText);
        assertEquals(26, view.getLineHeight());
    }
}
