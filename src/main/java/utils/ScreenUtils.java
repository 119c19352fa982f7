/*
 * Reads screen metrics from a context's display metrics, in pixels.
 */
package utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts dp to whole pixels using the display density. At density 2.0, 16dp gives 32px. At
     * 1.5, 15dp gives 22.5, which Math.round turns into 23.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
