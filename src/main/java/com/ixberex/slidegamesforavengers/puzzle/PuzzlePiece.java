package com.ixberex.slidegamesforavengers.puzzle;

import android.graphics.Bitmap;

/**
 * One piece cut out of the puzzle image, with its order in each of the four solved states.
 */
public interface PuzzlePiece {

	Bitmap getBitmap();

	int getOrder();

	int getOrderRotated();

	int getOrderFlipped();

	int getOrderRotatedAndFlipped();

	boolean isRotated();

	boolean isFlipped();

	void toggleRotated();

	void toggleFlipped();
}
