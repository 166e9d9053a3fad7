/*
 * Overscroll feedback contract: report pulls past the limits, reset on release, and draw each
 * frame.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

import android.graphics.Canvas;

public interface EdgeEffect {

	public float onPull(float diff, float min, float max);

	public void onRelease();

	public float getDistance();

	public boolean draw(Canvas canvas);

}
