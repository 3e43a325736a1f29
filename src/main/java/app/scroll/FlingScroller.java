/*
 * Holds fling scroller state and, once per class load, fills two shared spline tables with 101
 * samples each. The static initializer uses bisection to invert two cubic Bézier curves at evenly
 * spaced targets and stores the results in SPLINE_POSITIONS and SPLINE_TIMES. It then sets
 * DECELERATION_SCALE from BundleUtils.evaluateCurve(1).
 */
package app.scroll;

import app.util.MathUtils;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.ViewConfiguration;

import app.support.BundleUtils;

/**
 * Scroller state with precomputed fling spline tables.
 */
public final class FlingScroller {
    // Fling friction
    public float friction;

    // Current state of the animation.
    public int currX;
    public int currY;
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    public int mode;
    public float velocity;

    public float distance;

    // Animation starting time
    public long startTime;

    // Duration of the animation
    public int duration;

    // Whether the animation has finished
    public boolean finished;

    // A custom Interpolator used for scrolling
    public TimeInterpolator interpolator;

    public static float DECELERATION_SCALE = 1;

    // Initial Spline settings
    public static final float SPLINE_TENSION = 0.5f;
    public static final float SPLINE_X1 = 0.175f;
    public static final float SPLINE_X2 = 0.35000002f;

    public static final int SPLINE_RESOLUTION = 100;
    public static final float[] SPLINE_TIMES = new float[SPLINE_RESOLUTION + 1];
    public static final float[] SPLINE_POSITIONS = new float[SPLINE_RESOLUTION + 1];
    public static final float OVERSCROLL_SCALE = 8.0f;

    public FlingScroller(Context parent) {
        int version = parent.getApplicationInfo().targetSdkVersion;
        ViewConfiguration.getScrollFriction();
        finished = true;
        interpolator = null;
        final float density = parent.getResources().getDisplayMetrics().density;
        ViewConfiguration.getScrollFriction();
    }

    static {
        Math.log(0.78);
        Math.log(0.9);

        // Precompute the spline tables, solving each sample by bisection.
        float xMin = 0.0f;
        // xMin and yMin are not reset between samples, so each search starts from the previous
        // root; this works because alpha rises with i and both curves rise on [0, 1].
        float yMin = 0.0f;
        // Sample i targets alpha = i/100; index 100 is not solved but is set to 1 after the loop.
        for (int i = 0; i < SPLINE_RESOLUTION; i++) {
            final float alpha = (float) i / SPLINE_RESOLUTION;

            float xMax = 1.0f;
            float x;
            float oneMinusX;
            float coef;
            float cube;
            while (true) {
                // x comes from the current bounds, and the loop narrows them by moving one side to
                // x until the curve is within 1e-5 of alpha.
                x = MathUtils.subtractDivideAdd(xMax, xMin, 2.0f, xMin);
                oneMinusX = 1.0f - x;
                coef = x * 3.0f * oneMinusX;
                cube = x * x * x;
                float tx = (SPLINE_X2 * x + SPLINE_X1 * oneMinusX) * coef + cube;
                if (Math.abs(tx - alpha) < 1e-05) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
            SPLINE_POSITIONS[i] = (oneMinusX * SPLINE_TENSION + x) * coef + cube;

            float yMax = 1.0f;
            float y;
            float oneMinusY;
            float coefY;
            float cubeY;
            while (true) {
                y = MathUtils.subtractDivideAdd(yMax, yMin, 2.0f, yMin);
                oneMinusY = 1.0f - y;
                coefY = y * 3.0f * oneMinusY;
                cubeY = y * y * y;
                // This search inverts the curve with control values 0.5 and 1 and stores the value
                // of the 0.175/0.35 curve, so SPLINE_TIMES samples the inverse of the
                // SPLINE_POSITIONS mapping.
                float dy = (SPLINE_TENSION * oneMinusY + y) * coefY + cubeY;
                if (Math.abs(dy - alpha) < 1e-05) {
                    break;
                }
                if (dy > alpha) {
                    yMax = y;
                    continue;
                }
                yMin = y;
            }
            SPLINE_TIMES[i] = (y * SPLINE_X2 + oneMinusY * SPLINE_X1) * coefY + cubeY;
        }
        SPLINE_TIMES[SPLINE_RESOLUTION] = 1.0f;
        SPLINE_POSITIONS[SPLINE_RESOLUTION] = 1.0f;

        // The scale makes evaluateCurve(1) times DECELERATION_SCALE equal 1; a zero result would
        // make the scale float Infinity.
        DECELERATION_SCALE = 1.0f / BundleUtils.evaluateCurve(1.0f);
    }

}
