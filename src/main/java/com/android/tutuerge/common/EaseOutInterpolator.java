/*
 * Eases out with (t-1)^5 + 1, so 0 maps to 0, 1 maps to 1 and 0.5 maps to 0.96875.
 */
package com.android.tutuerge.common;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator
{
    public
    float getInterpolation(final float input)
    {
        final float shifted = input - 1.0F;
        return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
    }
}
