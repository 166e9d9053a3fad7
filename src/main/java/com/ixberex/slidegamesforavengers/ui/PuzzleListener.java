package com.ixberex.slidegamesforavengers.ui;

import com.ixberex.slidegamesforavengers.puzzle.PuzzleLayout2;

/**
 * LoadPuzzleTask callbacks; a failed load delivers a null puzzle.
 */
public interface PuzzleListener
{
  void onPuzzleCancelled();
  void onPuzzleLoaded(PuzzleLayout2 puzzle);
}
