/*
 * Draws Android glow edge effects when a FlipView is pulled past its first or last page. onPull
 * clamps the position to the nearer limit, adds the overshoot to a running distance, and feeds
 * that overshoot to the top or bottom glow as a fraction of the view size. draw then paints
 * whichever glows are still active, rotating the canvas so the glows sit on the left and right
 * edges when flipping horizontally. onRelease lets both glows fade and zeroes the distance.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

import android.graphics.Canvas;
import android.support.v4.widget.EdgeEffectCompat;

public class GlowEdgeEffect implements EdgeEffect {

	private FlipView flipView;
	private EdgeEffectCompat bottomGlow;
	private EdgeEffectCompat topGlow;
	private float distance;

	public GlowEdgeEffect(FlipView flipView) {
		this.flipView = flipView;
		topGlow = new EdgeEffectCompat(flipView.getContext());
		bottomGlow = new EdgeEffectCompat(flipView.getContext());
	}

	private boolean drawTopGlow(Canvas canvas) {
		if (!topGlow.isFinished()) {
			canvas.save();
			if (flipView.isFlippingVertically()) {
				topGlow.setSize(flipView.getWidth(), flipView.getHeight());
				canvas.rotate(0.0f);
			} else {
				topGlow.setSize(flipView.getHeight(), flipView.getWidth());
				canvas.rotate(270f);
				canvas.translate(-flipView.getHeight(), 0.0f);
			}
			boolean draws = topGlow.draw(canvas);
			canvas.restore();
			return draws;
		}
		return false;
	}

	private boolean drawBottomGlow(Canvas canvas) {
		if (!bottomGlow.isFinished()) {
			canvas.save();
			final float edgeX;
			final float edgeY;
			if (flipView.isFlippingVertically()) {
				bottomGlow.setSize(flipView.getWidth(), flipView.getHeight());
				canvas.rotate(180.0f);
				edgeX = -flipView.getWidth();
				edgeY = flipView.getHeight();
			} else {
				bottomGlow.setSize(flipView.getHeight(), flipView.getWidth());
				canvas.rotate(90.0f);
				edgeX = 0;
				edgeY = flipView.getWidth();
			}
			canvas.translate(edgeX, -edgeY);
			boolean draws = bottomGlow.draw(canvas);
			canvas.restore();
			return draws;
		}
		return false;
	}

	@Override
	public float onPull(float diff, float min, float max) {
		// A negative diff counts as a pull before the start, so min is returned. For example, diff
		// -30 with min 0 leaves an overshoot of -30, which pulls topGlow by 30 over the view size.
		float target = diff < 0 ? min : max;
		diff = diff - target;
		distance += diff;
		if (diff > 0) {
			bottomGlow.onPull(diff / (!flipView.isFlippingVertically() ? flipView.getWidth()
					: flipView.getHeight()));
		} else if (diff < 0) {
			topGlow.onPull(-diff / (!flipView.isFlippingVertically() ? flipView.getWidth()
					: flipView.getHeight()));
		}
		return target;
	}

	@Override
	public void onRelease() {
		topGlow.onRelease();
		bottomGlow.onRelease();
		distance = 0.0f;
	}

	@Override
	public boolean draw(Canvas canvas) {
		boolean draws = drawTopGlow(canvas);
		// The non-short-circuit | draws the bottom glow even when the top one already returned
		// true.
		return draws | drawBottomGlow(canvas);
	}

	@Override
	public float getDistance() {
		return distance;
	}

}
