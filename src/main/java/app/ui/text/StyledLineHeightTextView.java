/*
 * Text view that takes its line height from its text appearance style unless the
 * textLineHeightEnabled theme flag is false. A line height set on the view itself, directly or
 * through its style, wins and stops the lookup. setTextAppearance repeats the text appearance step
 * for the new style.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import material.Styleables;

public class StyledLineHeightTextView extends AppCompatTextView {

  public StyledLineHeightTextView(Context context, AttributeSet attrs) {
    // Uses the platform textViewStyle as the default style attribute.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public StyledLineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(themeutil.ThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
    applyStyleAttributes(attrs, defStyleAttr, 0);
  }

  /**
   * Order: the theme flag, then any line height on the view itself, then the text appearance
   * style, so the style is read only when nothing closer set a value.
   */
  private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = getContext();
    if (!isLineHeightEnabled(context)) {
      return;
    }
    Resources.Theme theme = context.getTheme();
    if (hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
      return;
    }
    int styleResource = findStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
    if (styleResource != -1) {
      applyLineHeightFromStyle(theme, styleResource);
    }
  }

  /**
   * Returns the first attribute that resolves to a size of zero or more, else -1, and the loop
   * stops at the first hit. Example: if the first id gives -1 and the second gives 24, the result
   * is 24.
   */
  private static int findFirstAttribute(Context context, TypedArray array, int... attributeIds) {
    int result = -1;
    for (int i = 0; i < attributeIds.length && result < 0; i++) {
      result = resourceutil.Dimensions.getPixelSize(context, array, attributeIds[i], -1);
    }
    return result;
  }

  private static boolean hasLineHeightAttribute(
      Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray values = theme.obtainStyledAttributes(attrs, Styleables.textView, defStyleAttr, defStyleRes);
    int resolvedAttr = findFirstAttribute(
        context, values, Styleables.textViewLineHeight, Styleables.textViewLineHeightFallback);
    values.recycle();
    return resolvedAttr != -1;
  }

  private void applyLineHeightFromStyle(Resources.Theme theme, int styleResId) {
    TypedArray values = theme.obtainStyledAttributes(styleResId, Styleables.textAppearance);
    int lineHeight = findFirstAttribute(getContext(), values, Styleables.textAppearanceLineHeight,
        Styleables.textAppearanceLineHeightFallback);
    values.recycle();
    // A negative result means neither attribute was found, so the current line height stays.
    if (lineHeight >= 0) {
      setLineHeight(lineHeight);
    }
  }

  private static boolean isLineHeightEnabled(Context context) {
    // A theme without this attribute counts as enabled.
    return resourceutil.ThemeAttrs.resolveBoolean(context, material.Attrs.textLineHeightEnabled, true);
  }

  private static int findStyleResourceId(
      Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray values = theme.obtainStyledAttributes(attrs, Styleables.textView, defStyleAttr, defStyleRes);
    // Returns -1 when the view has no textAppearance, which skips the style step.
    int styleResId = values.getResourceId(Styleables.textViewTextAppearance, -1);
    values.recycle();
    return styleResId;
  }

  @Override
  public void setTextAppearance(Context context, int resId) {
    super.setTextAppearance(context, resId);
    if (isLineHeightEnabled(context)) {
      applyLineHeightFromStyle(context.getTheme(), resId);
    }
  }
}
