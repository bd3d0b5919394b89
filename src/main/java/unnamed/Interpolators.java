/*
 * Shares one instance of each common animation easing curve as constants, so callers reuse them
 * instead of allocating new interpolators.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Various common interpolators used
 */
public class Interpolators {

    public static final Interpolator LINEAR = new LinearInterpolator();
    public static final Interpolator FAST_OUT_SLOW_IN;
    public static final Interpolator FAST_OUT_LINEAR_IN;
    public static final Interpolator LINEAR_OUT_SLOW_IN;
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    /**
     * Quintic ease-out, f(x) = 1 + (x - 1)^5: 0 maps to 0, 0.5 to 0.96875 and 1 to 1, so motion is
     * fast early and settles slowly.
     */
    public static final Interpolator EASE_OUT_QUINT = new Interpolator() {
        @Override
        public float getInterpolation(float x) {
            x -= 1;
            return 1 + x * x * x * x * x;
        }
    };

    static {
        // These three finals are assigned in the static initializer, which runs after the field
        // initializers above, once when the class loads.
        FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
        FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
        LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
    }
}
