/*
 * Callbacks through which a puzzle load reports its result or its cancellation.
 */
package com.ixberex.slidegamesforavengers.ui;

import com.ixberex.slidegamesforavengers.puzzle.Puzzle;

public interface PuzzleListener
{
  void onPuzzleCancelled();
  void onPuzzleLoaded(Puzzle puzzle);
}
