/*
 * Short factories for property animations. ofAlpha builds an alpha track from keyframes, and of
 * binds one or more tracks to a view.
 */
package com.abc.kamacho.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorUtils {

    public static ObjectAnimator of(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public static PropertyValuesHolder ofAlpha(float... values) {
        return PropertyValuesHolder.ofFloat(View.ALPHA, values);
    }
}
