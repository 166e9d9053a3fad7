/*
 * Immutable settings for one difficulty level: column count, knapMoves, move limit, and the counts
 * of rotated and flipped tiles. toString labels each value with the JSON key AppConfiguration
 * reads it from, so columnCount prints as num_x_tiles and moveLimit as counter.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

public class Difficulty {

    public final int columnCount;
    public final int knapMoves;
    public final int moveLimit;
    public final int numRotatedTiles;
    public final int numFlippedTiles;

    public Difficulty(int columnCount, int knapMoves, int moveLimit, int numRotatedTiles,
                      int numFlippedTiles) {
        this.columnCount = columnCount;
        this.knapMoves = knapMoves;
        this.moveLimit = moveLimit;
        this.numRotatedTiles = numRotatedTiles;
        this.numFlippedTiles = numFlippedTiles;
    }

    @Override
    public String toString() {
        return "num_x_tiles=" + columnCount
                + ", knap_moves=" + knapMoves
                + ", counter=" + moveLimit
                + ", rotated_tiles=" + numRotatedTiles
                + ", flipped_tiles=" + numFlippedTiles;
    }
}
