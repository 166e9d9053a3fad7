/*
 * The two overscroll effect styles the factory can build.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

public enum EdgeEffectType {

	GLOW, RUBBER_BAND

}
