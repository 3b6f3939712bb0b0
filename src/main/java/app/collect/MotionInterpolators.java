/*
 * Holds three shared Interpolator constants, each built once in the static initializer by passing
 * four cubic Bézier control values to InterpolatorFactory.cubicBezier.
 */
package app.collect;

import android.view.animation.Interpolator;

import app.animation.InterpolatorFactory;

public final class MotionInterpolators {

	public static final Interpolator DECELERATE_INTERPOLATOR;

	public static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR;

	public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR;
	static {
		DECELERATE_INTERPOLATOR = InterpolatorFactory.cubicBezier(0.0f, 0.0f,
				0.2f, 1.0f);
		FAST_OUT_SLOW_IN_INTERPOLATOR = InterpolatorFactory.cubicBezier(0.4f,
				0.0f, 0.2f, 1.0f);
		FAST_OUT_LINEAR_IN_INTERPOLATOR = InterpolatorFactory.cubicBezier(0.4f,
				0.0f, 1.0f, 1.0f);
	}
}
