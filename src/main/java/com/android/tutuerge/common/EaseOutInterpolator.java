package com.android.tutuerge.common;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator
{
    public
    float getInterpolation(final float input)
    {
        final float f1 = input - 1.0F;
        // Equals 1 − (1 − t)^5, so input 0.5 gives 0.96875.
        final float f2 = f1 * (f1 * f1 * f1 * f1) + 1.0F;
        return f2;
    }
}
