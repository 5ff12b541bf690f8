/*
 * Converts dp to pixels with the context's display metrics; the toast paddings are 24 dp across
 * and 16 dp down.
 */
package display;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 换算为像素，并给出 Toast 的内边距
 */
public class DpConverter {
    public final Context context;

    public DpConverter(Context context) {
        this.context = context;
    }

    public int dpToPx(int dp) {
        // The cast truncates: at density 2.625, 24 dp gives 63 px and 1 dp gives 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int getHorizontalPadding() {
        return dpToPx(24);
    }

    public int getVerticalPadding() {
        return dpToPx(16);
    }
}
