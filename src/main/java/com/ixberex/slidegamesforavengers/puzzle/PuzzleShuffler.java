package com.ixberex.slidegamesforavengers.puzzle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * This class has only one method scramble, which takes a list of puzzle pieces (PuzzleNode)
 * and switches them around based on the parameters passed.
 */
public final class PuzzleShuffler {

    /**
     * This log tag is for debugging purpose
     */
    private static final String TAG = PuzzleShuffler.class.toString();

    /**
     * This is a utility method which will shuffle the puzzle pieces around passed in the parameters.
     *<br/><br/>
     * <b>Algorithm:</b>
     * <ol>
     *     <li>Pick random pairs of nodes in the passed in list and swap them until the number
     *     of swaps is reached or 250 attempts were made</li>
     *     <li>Loop through a shuffled copy of the nodes and rotate them based on the number passed in,
     *     skipping flipped pieces unless many rotations and flips are requested</li>
     *     <li>Loop through the shuffled copy again and flip nodes based on the number passed in,
     *     skipping rotated pieces unless many rotations and flips are requested</li>
     * </ol>
     * @param puzzleNodes List of PuzzleNode objects that need to shuffled around
     * @param numberOfSwaps Number of times that pieces need to swapped with other
     * @param rotations number of pieces that need to be rotated
     * @param flips number of time that pieces need to be flipped
     */
    public static void scramble(List<PuzzleNode> puzzleNodes, int numberOfSwaps, int rotations, int flips) {
        // An empty list returns early, because rand.nextInt(0) would throw
        // IllegalArgumentException.
        if (puzzleNodes.isEmpty()) {
            return;
        }

        final Random rand = new Random();
        final int pieceCount = puzzleNodes.size();

        // The 250-attempt cap ends the loop even when few pairs pass the check, so fewer than
        // numberOfSwaps swaps can happen. With two pieces in order, the first swap is allowed, but
        // after it every pair is rejected.
        for (int i = 0, swapped = 0; i < 250 && swapped < numberOfSwaps; i++) {
            final int pos1 = rand.nextInt(pieceCount);
            final PuzzleNode piece1 = puzzleNodes.get(pos1);

            final int pos2 = rand.nextInt(pieceCount);
            final PuzzleNode piece2 = puzzleNodes.get(pos2);

            // Don't move a piece into its own correct slot
            if (pos1 != pos2 && piece1.getOrder() != pos2 && piece2.getOrder() != pos1) {
                Collections.swap(puzzleNodes, pos1, pos2);
                swapped++;
            }
        }

        // A shuffled copy lets random pieces be chosen for rotation and flipping without undoing
        // the swapped order of puzzleNodes.
        List<PuzzleNode> piecesToManipulate = new ArrayList<PuzzleNode>(puzzleNodes);
        Collections.shuffle(piecesToManipulate);
        // Rotate pieces
        if (rotations > 0) {
            int rotated = 0;
            int iterations = 250;
            for (final PuzzleNode puzzleNode : piecesToManipulate) {
                if (rotated >= rotations) {
                    break;
                }
                // Skip rotated pieces, and flipped ones unless many changes are requested
                if (puzzleNode.isRotated() || (puzzleNode.isFlipped() && (rotations + flips < piecesToManipulate.size() / 2))) {
                    continue;
                }
                // Passing false applies the rotation at once through setRotation, with no
                // animation.
                puzzleNode.rotate(false);
                rotated++;
                iterations--;
                if (iterations < 0) {
                    break;
                }
            }
        }

        // Shuffling again means the pieces chosen for flips do not follow the order used for
        // rotations.
        Collections.shuffle(piecesToManipulate);
        // Flip pieces
        if (flips > 0) {
            int flipped = 0;
            int iterations = 250;
            for (final PuzzleNode puzzleNode : piecesToManipulate) {
                    if (flipped >= flips) {
                            break;
                    }

                    // This mirrors the rotation rule: already flipped pieces are skipped, and
                    // rotated ones are skipped unless many changes are requested.
                    if (puzzleNode.isFlipped()
                                    || (puzzleNode.isRotated() && (rotations + flips < piecesToManipulate.size() / 2))) {
                            continue;
                    }

                    puzzleNode.flip(false);
                    flipped++;

                    iterations--;
                    if (iterations < 0) {
                            break;
                    }
            }
        }
    }
}
