/*
 * One static helper: applyDimension scales dp by the display density, and Math.round gives the
 * nearest whole pixel, e.g. 8 dp at density 2.75 gives 22 px.
 */
package com.example.letras.utils;

import android.content.Context;
import android.util.TypedValue;

public class Tools {

    /**
     * Pixels for dp on this screen's density.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
