package com.ixberex.slidegamesforavengers.puzzle;

/**
 * Immutable representation of a PuzzleNode
 */
public final class PieceSlot {

	/**
	 * Order of the piece in the puzzle
	 */
	public final int order;

	/**
	 * Determines if the node is rotated
	 */
	public final boolean rotated;

	/**
	 * Constructor of the class
	 * @param order order of the node
	 * @param rotated determines if node is rotated
	 */
	protected PieceSlot(final int order, final boolean rotated) {
		// A protected constructor on a final class limits creation to this package, and both
		// fields are final.
		this.order = order;
		this.rotated = rotated;
	}
}
