package com.ixberex.slidegamesforavengers.puzzle;

/**
 * Posted by PuzzleLayout after each finished action on the board
 */
public final class MoveEvent {

	/**
	 * Number of swaps made on the board so far
	 */
	public final int moveCount;

	/**
	 * Whether the puzzle is solved after this action
	 */
	public final boolean solved;

	/**
	 * Constructor of the class
	 * @param moveCount number of swaps made so far
	 * @param solved whether the puzzle is solved
	 */
	protected MoveEvent(final int moveCount, final boolean solved) {
		// A protected constructor on a final class limits creation to this package, and both
		// fields are final.
		this.moveCount = moveCount;
		this.solved = solved;
	}
}
