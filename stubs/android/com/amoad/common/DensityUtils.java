// Stand-in for the AMoAd SDK (common.DensityUtils): the screen density.
package com.amoad.common;

import android.content.Context;

public class DensityUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
