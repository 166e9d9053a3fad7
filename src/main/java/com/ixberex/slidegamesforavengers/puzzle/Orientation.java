package com.ixberex.slidegamesforavengers.puzzle;

/**
 * Orientation of the puzzle piece
 */
public enum Orientation { Portrait, Landscape }
