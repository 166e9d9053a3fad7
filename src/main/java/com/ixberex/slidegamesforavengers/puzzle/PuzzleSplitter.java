package com.ixberex.slidegamesforavengers.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixberex.slidegamesforavengers.myapi.model.Difficulty;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a bitmap into square pieces and wraps them in a GridPuzzle; all of its methods are static.
 */
public final class PuzzleSplitter {

    /**
     * A dimension below 2 is raised to 2, and a zero-sized bitmap throws. A bitmap wider than it
     * is tall is split as landscape; a square one is split as portrait.
     */
    public static Puzzle splitBitmap(final Bitmap bitmap, int dimension) {
        if (dimension < 2) {
            dimension = 2;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Can't split empty bitmap into puzzle");
        }

        Puzzle layout;

        if (width > height) {
            layout = splitLandscape(bitmap, dimension);
        } else {
            layout = splitPortrait(bitmap, dimension);
        }

        return layout;
    }

    public static Puzzle splitBitmapByDifficulty(final Bitmap bitmap, Difficulty difficulty) {

        Puzzle layout = splitBitmap(bitmap, difficulty.columnCount);
        layout.setDifficulty(difficulty);
        return layout;
    }

    /**
     * This is where we slice a portrait bitmap into small puzzle pieces
     *
     * @param bitmap The original bitmap we would like to split
     * @param dimension the column count for this bitmap (how many puzzle pieces fit in a row/grid)
     * @return Layout holding the puzzle pieces cut out of the bitmap
     */
    private static Puzzle splitPortrait(final Bitmap bitmap, final int dimension) {

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // Pieces are squares of side width / dimension. A 300x550 bitmap with dimension 3 gives
        // pieceSize 100, 5 rows and 15 pieces.
        final int pieceSize = width / dimension;
        final int pieceCount = (height / pieceSize) * dimension;

        // Spread the leftover height over the rows
        int extraSpace = 0;
        if (height % pieceSize != 0) {
            // The leftover height is shared evenly between rows. In the 300x550 example, (550 -
            // 500) / 5 gives 10, so each piece is 100x110.
            extraSpace = (height - pieceCount / dimension * pieceSize) / (pieceCount / dimension);
        }

        final Paint p = new Paint();
        final Canvas processCanvas = new Canvas();
        p.setFilterBitmap(true);
        p.setAntiAlias(true);
        p.setDither(false);

        final List<PuzzlePiece> puzzlePieces = new ArrayList<PuzzlePiece>();
        final Rect pieceBlueprint = new Rect();
        final Rect targetPieceBlueprint = new Rect(0, 0, pieceSize, pieceSize + extraSpace);

        int currentSkipX = 0;
        int currentSkipY = 0;
        int i = 0;
        int currentRow = 1;
        int currentColumn = 1;
        int columnCount = 0;

        // Each row advances y by pieceSize + extraSpace, so the loop stops after pieceCount /
        // dimension rows.
        while ((currentSkipY / (pieceSize + extraSpace)) < (pieceCount / dimension)) {

            pieceBlueprint.set(
                    currentSkipX,
                    currentSkipY,
                    currentSkipX + pieceSize,
                    currentSkipY + pieceSize + extraSpace);

            final Bitmap finalBitmap = Bitmap.createBitmap(pieceSize, pieceSize + extraSpace,
                    Bitmap.Config.ARGB_8888);
            processCanvas.setBitmap(finalBitmap);
            processCanvas.drawBitmap(bitmap, pieceBlueprint, targetPieceBlueprint, p);

            // Arguments are evaluated left to right, so pieceCount - i already sees the
            // incremented i. Piece 0 of 15 in 3 columns gets orders 14, 2 and 12.
            puzzlePieces.add(new PuzzlePieceImpl(finalBitmap, i++,
                    (pieceCount - i),
                    (currentRow * dimension) - currentColumn,
                    (pieceCount - currentRow * dimension) + columnCount));

            currentSkipX += pieceSize;
            columnCount++;
            currentColumn++;
            // When x reaches dimension pieces the row is full, so x resets and y moves down one
            // piece height.
            if (currentSkipX / pieceSize == dimension) {
                currentSkipY += pieceSize + extraSpace;
                currentSkipX = 0;
                currentRow++;
                currentColumn = 1;
                columnCount = 0;
            }
        }

        return new GridPuzzle(puzzlePieces, dimension, Orientation.Portrait, pieceSize, extraSpace);
    }

    /**
     * This is where we slice a landscape bitmap into small puzzle pieces
     *
     * @param bitmap The original bitmap we would like to split
     * @param dimension the row count for this bitmap (how many puzzle pieces fit in a column)
     * @return Layout holding the puzzle pieces cut out of the bitmap
     */
    private static Puzzle splitLandscape(final Bitmap bitmap, final int dimension) {

        // Pieces are squares of side height / dimension, and only whole columns are used. A
        // 500x300 bitmap with dimension 3 gives 5 columns and 15 pieces.
        final int pieceSize = bitmap.getHeight() / dimension;

        final int pieceCount = (bitmap.getWidth() / pieceSize) * dimension;

        final Rect pieceBlueprint = new Rect();
        final Rect targetPieceBlueprint = new Rect(0, 0, pieceSize, pieceSize);

        int currentSkipX = 0;
        int currentSkipY = 0;
        int i = 0;

        final List<PuzzlePiece> puzzlePieces = new ArrayList<PuzzlePiece>();

        // Pieces are cut column by column from top to bottom, so index i runs down each column
        // first.
        while (currentSkipX / pieceSize < pieceCount / dimension) {

            pieceBlueprint.set(currentSkipX, currentSkipY, currentSkipX + pieceSize, currentSkipY
                    + pieceSize);

            final Bitmap finalBitmap = Bitmap.createBitmap(pieceSize, pieceSize, Bitmap.Config.ARGB_8888);
            final Canvas processCanvas = new Canvas(finalBitmap);
            processCanvas.drawBitmap(bitmap, pieceBlueprint, targetPieceBlueprint, null);

            // Landscape pieces get 0 for all three alternate orders.
            puzzlePieces.add(new PuzzlePieceImpl(finalBitmap, i++, 0, 0, 0));

            currentSkipY += pieceSize;
            if ((currentSkipY / pieceSize) == dimension) {
                currentSkipX += pieceSize;
                currentSkipY = 0;
            }
        }

        return new GridPuzzle(puzzlePieces, dimension, Orientation.Landscape, pieceSize, 0);
    }

}
