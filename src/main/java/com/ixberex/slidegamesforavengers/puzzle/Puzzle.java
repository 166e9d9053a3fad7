/*
 * Describes an image cut into a grid of pieces: the pieces, column count, piece size, orientation,
 * extra height per piece and overall pixel bounds.
 */
package com.ixberex.slidegamesforavengers.puzzle;

import android.graphics.Rect;

import com.ixberex.slidegamesforavengers.myapi.model.Difficulty;

import java.util.List;

/**
 * Interface representing a puzzle layout
 */
public interface Puzzle {
    Rect getBounds();

    void setDifficulty(Difficulty difficulty);

    int getColumnCount();

    List<PuzzlePiece> getPieces();

    int getPieceSize();

    Orientation getOrientation();

    int getExtraSpace();
}
