/*
 * Maps an EdgeEffectType to a new effect instance; any other value, including null, yields null,
 * so callers must check.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

public class EdgeEffectFactory {

	static EdgeEffect create(FlipView flipView, EdgeEffectType type) {
		switch (type) {
		case GLOW:
			return new GlowEdgeEffect(flipView);
		case RUBBER_BAND:
			return new RubberBandEdgeEffect();
		default:
			return null;
		}
	}

}
