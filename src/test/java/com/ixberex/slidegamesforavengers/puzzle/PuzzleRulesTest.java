/*
 * Checks the puzzle rules without an activity: PuzzleLayout.isSolved on four hand-built pieces,
 * PuzzleSplitter.splitBitmap's grid size and order numbers for tall and wide bitmaps, and the
 * counts PuzzleShuffler.scramble leaves. The solved cases below expect each piece's number for its
 * current state (plain, turned, mirrored or both) to equal its slot index.
 */
package com.ixberex.slidegamesforavengers.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleRulesTest {

	/** Four pieces whose rotated, flipped and turned-and-mirrored orders are all different. */
	private static List<PuzzlePiece> pieces(int[] slotsToOrders, boolean rotated, boolean flipped) {
		List<PuzzlePiece> pieces = new ArrayList<>();
		for (int order : slotsToOrders) {
			// For order 2 the four numbers are 2, 1, 3 and 0, and each slot list below puts the
			// numbers of its chosen state at 0, 1, 2, 3 in turn.
			PuzzlePiece piece = new PuzzlePieceImpl(null, order, 3 - order, order ^ 1, 3 - (order ^ 1));
			if (rotated) {
				piece.toggleRotated();
			}
			if (flipped) {
				piece.toggleFlipped();
			}
			pieces.add(piece);
		}
		return pieces;
	}

	private static boolean solved(List<PuzzlePiece> pieces) {
		PuzzleLayout layout = new PuzzleLayout(RuntimeEnvironment.getApplication());
		layout.setPieces(pieces);
		return layout.isSolved();
	}

	@Test
	public void boardIsSolvedInEachOfTheFourWaysAndOnlyThen() {
		assertTrue(solved(pieces(new int[] {0, 1, 2, 3}, false, false)));
		assertTrue(solved(pieces(new int[] {3, 2, 1, 0}, true, false)));
		assertTrue(solved(pieces(new int[] {1, 0, 3, 2}, false, true)));
		assertTrue(solved(pieces(new int[] {2, 3, 0, 1}, true, true)));

		// Each failing board puts its state's numbers out of slot order; {3, 2, 1, 0} turned and
		// mirrored, for example, reads 1, 0, 3, 2.
		assertFalse(solved(pieces(new int[] {1, 0, 2, 3}, false, false)));
		assertFalse(solved(pieces(new int[] {0, 1, 2, 3}, true, false)));
		assertFalse(solved(pieces(new int[] {3, 2, 1, 0}, true, true)));
		assertFalse(solved(pieces(new int[] {1, 0, 3, 2}, true, true)));
		List<PuzzlePiece> oneUnturned = pieces(new int[] {3, 2, 1, 0}, true, false);
		// Turning the third piece back makes it read its plain order 1 in slot 2.
		oneUnturned.get(2).toggleRotated();
		assertFalse(solved(oneUnturned));
	}

	@Test
	public void portraitSplitSpreadsTheLeftoverHeightAndNumbersEveryOrder() {
		// 300 wide in 3 columns gives 100-pixel pieces; 550 holds five rows with 50 pixels over,
		// the expected extra space of 10 is that 50 shared by five rows, and the bounds keep the
		// full height.
		Puzzle grid = PuzzleSplitter.splitBitmap(Bitmap.createBitmap(300, 550, Bitmap.Config.ARGB_8888), 3);
		assertEquals(Orientation.Portrait, grid.getOrientation());
		assertEquals(15, grid.getPieces().size());
		assertEquals(100, grid.getPieceSize());
		assertEquals(10, grid.getExtraSpace());
		assertEquals(new Rect(0, 0, 300, 550), grid.getBounds());
		PuzzlePiece first = grid.getPieces().get(0);
		// Piece 0 sits at row 0, column 0 of a 3-by-5 grid: turned it belongs at row 4, column 2
		// (14), mirrored at column 2 (2), both at row 4, column 0 (12); centre piece 4 keeps 4
		// when mirrored.
		assertEquals(14, first.getOrderRotated());
		assertEquals(2, first.getOrderFlipped());
		assertEquals(12, first.getOrderRotatedAndFlipped());
		PuzzlePiece middle = grid.getPieces().get(4);
		assertEquals(10, middle.getOrderRotated());
		assertEquals(4, middle.getOrderFlipped());
		assertEquals(10, middle.getOrderRotatedAndFlipped());
		// A count of 1 is expected to give four pieces, not one.
		assertEquals(4, PuzzleSplitter.splitBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 1)
				.getPieces().size());
	}

	@Test
	public void landscapeSplitCutsWholeColumnsTopToBottom() {
		Puzzle grid = PuzzleSplitter.splitBitmap(Bitmap.createBitmap(550, 300, Bitmap.Config.ARGB_8888), 3);
		assertEquals(Orientation.Landscape, grid.getOrientation());
		assertEquals(15, grid.getPieces().size());
		// Unlike portrait, the 50 spare pixels of width are cut off rather than spread, so the
		// bounds stop at 500.
		assertEquals(new Rect(0, 0, 500, 300), grid.getBounds());
		for (int i = 0; i < 15; i++) {
			assertEquals(i, grid.getPieces().get(i).getOrder());
			assertEquals(0, grid.getPieces().get(i).getOrderRotated());
		}
	}

	@Test
	public void shufflerSwapsTurnsAndMirrorsTheAskedNumberOfTiles() {
		Puzzle grid = PuzzleSplitter.splitBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 3);
		List<PuzzleNode> nodes = new ArrayList<>();
		for (PuzzlePiece piece : grid.getPieces()) {
			nodes.add(new PuzzleNode(RuntimeEnvironment.getApplication(), piece));
		}
		List<PuzzleNode> before = new ArrayList<>(nodes);
		// The 2 and 1 are matched by the counts below; the 4 is checked only through the node
		// order changing.
		PuzzleShuffler.scramble(nodes, 4, 2, 1);
		assertNotEquals(before, nodes);
		int rotated = 0, flipped = 0;
		for (PuzzleNode node : nodes) {
			rotated += node.isRotated() ? 1 : 0;
			flipped += node.isFlipped() ? 1 : 0;
			assertFalse(node.isRotated() && node.isFlipped());
			assertEquals(node.isRotated(), node.getPiece().isRotated());
		}
		assertEquals(2, rotated);
		assertEquals(1, flipped);
		// An empty list must not throw.
		PuzzleShuffler.scramble(Collections.<PuzzleNode>emptyList(), 4, 2, 1);
	}
}
