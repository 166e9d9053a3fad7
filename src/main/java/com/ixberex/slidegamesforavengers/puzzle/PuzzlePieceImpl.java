package com.ixberex.slidegamesforavengers.puzzle;

import android.graphics.Bitmap;

/**
 * Class representing the individual puzzle pieces.
 * This is the actual bitmap cut out of the original image
 */
public class PuzzlePieceImpl implements PuzzlePiece {

	/**
	 * Actual bitmap that we want to display
	 */
	Bitmap bitmap;

	/**
	 * The original order (or position), the puzzle pieces belongs in
	 */
	int order;

	/**
	 * The rotated order of the puzzle piece when we shuffle this
	 */
	int orderRotated;

	/**
	 * The flipped order of the puzzle piece when we shuffle this
	 */
	int orderFlipped;

	/**
	 * The rotated and flipped order of the puzzle piece when we shuffle this
	 */
	int orderRotatedAndFlipped;

	boolean rotated;

	boolean flipped;

	/**
	 * The alternate orders are the rotated, flipped, and rotated-and-flipped orders. For portrait
	 * piece 0 in a 3-column, 15-piece grid they are 14, 2 and 12. Both flags start false.
	 */
	protected PuzzlePieceImpl(Bitmap aBitmap, int aOrder, int aOrderRotated, int aOrderFlipped,
			int aOrderRotatedAndFlipped) {
		this.bitmap = aBitmap;
		this.order = aOrder;
		this.orderRotated = aOrderRotated;
		this.orderFlipped = aOrderFlipped;
		this.orderRotatedAndFlipped = aOrderRotatedAndFlipped;
		this.rotated = false;
		this.flipped = false;
	}

	/**
	 * Takes the bitmap reference and all orders from the source, but always resets rotated and
	 * flipped to false.
	 */
	protected PuzzlePieceImpl(PuzzlePiece puzzlePiece) {

		this(puzzlePiece.getBitmap(), puzzlePiece.getOrder(), puzzlePiece.getOrderRotated(), puzzlePiece
				.getOrderFlipped(), puzzlePiece.getOrderRotatedAndFlipped());
	}

	/**
	 * Toggles the piece's flipped setting; calling it twice restores the original state.
	 */
	@Override
	public void toggleFlipped() {
		this.flipped = !this.flipped;
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public int getOrderFlipped() {
		return orderFlipped;
	}

	@Override
	public int getOrderRotated() {
		return orderRotated;
	}

	@Override
	public int getOrderRotatedAndFlipped() {
		return orderRotatedAndFlipped;
	}

	@Override
	public boolean isFlipped() {
		return flipped;
	}

	@Override
	public boolean isRotated() {
		return rotated;
	}

	/**
	 * Toggles the piece's rotated setting; calling it twice restores the original state.
	 */
	@Override
	public void toggleRotated() {
		this.rotated = !this.rotated;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PuzzlePieceImpl{");
		builder.append("mOrder=").append(order);
		builder.append(", mOrderRotated=").append(orderRotated);
		builder.append(", mOrderFlipped=").append(orderFlipped);
		builder.append(", mOrderRotatedAndFlipped=").append(orderRotatedAndFlipped);
		builder.append(", mRotated=").append(rotated);
		builder.append(", mFlipped=").append(flipped);
		builder.append("}");
		return builder.toString();
	}
}
