package com.ixberex.slidegamesforavengers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixberex.slidegamesforavengers.puzzle.PuzzleLayout;
import com.ixberex.slidegamesforavengers.puzzle.PuzzleNode;
import com.ixberex.slidegamesforavengers.puzzle.PuzzlePiece;
import com.ixberex.slidegamesforavengers.ui.PuzzleActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Touches, waits and game moves shared by the tests. */
public final class TestSupport {

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, for real background work too. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(20);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
		idle(400);
	}

	/** The extras that ListActivity gives PuzzleActivity. */
	public static Intent puzzleIntent(Context context, String mode, int id, int levelPuzzle) {
		return new Intent(context, PuzzleActivity.class).putExtra("id", id)
				.putExtra("levelMode", mode).putExtra("levelPuzzle", levelPuzzle);
	}

	/** Saves a config row as the launcher would. */
	public static void saveConfigRow(Context context, String ads, int admob, int myBanner) {
		String row = "{\"gsx$gameid\":{\"$t\":\"com.ixberex.slidegamesforavengers\"},"
				+ "\"gsx$booleanads\":{\"$t\":\"" + ads + "\"},\"gsx$bannerid\":{\"$t\":\"b\"},"
				+ "\"gsx$interstitialid\":{\"$t\":\"i\"},\"gsx$admobpercentage\":{\"$t\":\"" + admob + "\"},"
				+ "\"gsx$mybannerpercentage\":{\"$t\":\"" + myBanner + "\"},"
				+ "\"gsx$booleankeyword\":{\"$t\":\"1\"},\"gsx$keyword\":{\"$t\":\"puzzle\"}}";
		context.getSharedPreferences("savegame", 0).edit().putString("api", row).commit();
	}

	public static PuzzleLayout waitForBoard(PuzzleActivity activity) {
		final PuzzleLayout layout = activity.findViewById(R.id.puzzle_layout);
		waitFor(() -> layout.getChildCount() > 0 && layout.getPuzzleNodes().get(0).getWidth() > 0);
		idle(100);
		return layout;
	}

	public static PuzzleNode nodeAt(PuzzleLayout layout, int slot) {
		PuzzlePiece piece = layout.getPieces().get(slot);
		for (PuzzleNode node : layout.getPuzzleNodes()) {
			if (node.getPiece() == piece) {
				return node;
			}
		}
		throw new AssertionError("no node in slot " + slot);
	}

	public static float[] centre(PuzzleNode node) {
		return new float[] {node.getXPos() + node.getWidth() / 2f, node.getYPos() + node.getHeight() / 2f};
	}

	public static void tap(PuzzleLayout layout, int slot) {
		float[] at = centre(nodeAt(layout, slot));
		touch(layout, MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(layout, MotionEvent.ACTION_UP, at[0], at[1]);
		idle(400);
	}

	/** Drags the tile in one slot onto the tile in another. */
	public static void swap(PuzzleLayout layout, int from, int to) {
		float[] a = centre(nodeAt(layout, from));
		float[] b = centre(nodeAt(layout, to));
		drag(layout, a[0], a[1], b[0], b[1]);
	}

	/** Puts every piece of an unturned board in its own slot, by drags. */
	public static void solve(PuzzleLayout layout) {
		List<PuzzlePiece> pieces = layout.getPieces();
		for (int slot = 0; slot < pieces.size(); slot++) {
			for (int other = slot + 1; pieces.get(slot).getOrder() != slot; other++) {
				if (pieces.get(other).getOrder() == slot) {
					swap(layout, other, slot);
				}
			}
		}
	}

	/** Two slots whose swap leaves the board unsolved. */
	public static int[] harmlessPair(PuzzleLayout layout) {
		List<PuzzlePiece> pieces = layout.getPieces();
		int misplaced = 0;
		for (int i = 0; i < pieces.size(); i++) {
			misplaced += pieces.get(i).getOrder() != i ? 1 : 0;
		}
		if (misplaced == 2 && pieces.get(0).getOrder() == 1 && pieces.get(1).getOrder() == 0) {
			return new int[] {1, 2};
		}
		return new int[] {0, 1};
	}
}
