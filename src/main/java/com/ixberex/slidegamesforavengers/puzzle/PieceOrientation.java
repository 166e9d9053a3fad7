package com.ixberex.slidegamesforavengers.puzzle;

/**
 * Enumeration class to specify the various enumeration that a piece can be in while shuffling
 */
public enum PieceOrientation {
	/**
	 * These are the four combinations of the rotated and flipped flags a piece can have.
	 */
	NORMAL, ROTATED, FLIPPED, ROTATEDANDFLIPPED
}
