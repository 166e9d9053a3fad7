package com.ixberex.slidegamesforavengers.puzzle;

import android.graphics.Rect;

import com.ixberex.slidegamesforavengers.myapi.model.Difficulty;

import java.util.List;

/**
 * Class representing a GridPuzzle
 */
public class GridPuzzle implements Puzzle {

	/**
	 * list of {@link PuzzlePiece} {@link android.graphics.Bitmap} that make up this puzzle
	 */
	private List<PuzzlePiece> pieces;

	/**
	 * piece size of this grid
	 */
	private final int pieceSize;

	/**
	 * total number of columns in this grid
	 */
	private final int columnCount;

	/**
	 * Orientation of the grid
	 */
	private final Orientation orientation;

	/**
	 * Extra height added to each piece (used by portrait grids to cover the leftover pixels)
	 */
    private final int extraSpace;

    /**
     * The list is kept by reference, so later changes made through it show in getPieces.
     */
    protected GridPuzzle(List<PuzzlePiece> pieces, int columnCount, Orientation orientation, int pieceSize, int extraSpace) {
        this.extraSpace = extraSpace;
        this.pieces = pieces;
		this.columnCount = columnCount;
		this.orientation = orientation;
		this.pieceSize = pieceSize;
	}

    @Override
    public Rect getBounds() {
        // In landscape, columnCount holds the row count. 15 pieces of size 100 with 3 give
        // 500x300. Portrait adds extraSpace per row: 3 columns of 100 with extra 10 give 300x550.
        int pieceCount = pieces.size();

        if (pieceCount == 0) {
            throw new IllegalStateException("Can't compute bounds for empty puzzle!");
        } else {
            int w = 0, h = 0;

            switch (orientation) {
                case Landscape:
                    w = pieceSize * (pieceCount / columnCount);
                    h = pieceSize * columnCount;
                    break;

                case Portrait:
                    w = pieceSize * columnCount;
                    h = (pieceSize + extraSpace) * (pieceCount / columnCount);
                    break;
            }

            return new Rect(0, 0, w, h);
        }
    }

	/**
	 * Set the difficulty of the puzzle
	 * <br/><br/><b>CURRENTLY UNUSED - GRID PUZZLE DOES NOT CONTAIN DIFFICULTY OBJECT</b>
	 * @param difficulty Difficulty object
	 */
	@Override
	public void setDifficulty(Difficulty difficulty) {
		//nothing to do here
	}

	/**
	 * Getter method to return the column count
	 * @return column count
	 */
	@Override
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Returns array list of puzzle pieces
	 * @return the pieces property
	 */
	@Override
	public List<PuzzlePiece> getPieces() {
		// This returns the stored list itself, not a copy.
		return pieces;
	}

	/**
	 * Getter method to return piece size of a single puzzle piece
	 * @return piece size
	 */
	@Override
	public int getPieceSize() {
		return pieceSize;
	}

	/**
	 * Returns orientation of this puzzle grid.
	 * Possible orientations are portrait and landscape
	 * @return the orientation property
	 */
	@Override
	public Orientation getOrientation() {
		return orientation;
	}

	/**
	 * Returns extra space of the pieces in this grid
	 * @return extraSpace property
	 */
	@Override
	public int getExtraSpace() {
		return extraSpace;
	}
}
