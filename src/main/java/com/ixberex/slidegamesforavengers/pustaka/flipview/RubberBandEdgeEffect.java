/*
 * Rubber-band overscroll: the returned position overshoots the nearer limit by a dampened amount,
 * and nothing is drawn.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

import android.graphics.Canvas;

public class RubberBandEdgeEffect implements EdgeEffect {

	private float distance;
	private float displacement;

	@Override
	public float onPull(float diff, float min, float max) {
		float overshoot = diff < min ? diff - min : diff - max;
		// Removing the displacement already returned keeps distance growing only by the part of
		// the overshoot beyond it.
		overshoot = overshoot - displacement;
		distance += overshoot;
		// dampened displacement, capped at 70 in either direction
		displacement = (float) Math.pow(Math.abs(distance), 0.85f)
				* Math.signum(distance);
		displacement = displacement < 0 ? Math.max(-70, displacement) : Math
				.min(70, displacement);
		// For example, distance 100 gives a displacement of about 50, so max + 50 is returned.
		return displacement + (displacement < 0 ? min : max);
	}

	@Override
	public void onRelease() {
		distance = 0;
		displacement = 0;
	}

	@Override
	public float getDistance() {
		return distance;
	}

	@Override
	public boolean draw(Canvas canvas) {
		return false;
	}

}
