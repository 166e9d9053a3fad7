package com.ixberex.slidegamesforavengers.puzzle;

/**
 * Records whether the highest level rose, together with that level
 */
public class LevelUpResult {
	/**
	 * Both values are fixed in the constructor; the class has no setters.
	 */
	private boolean leveledUp;
	private int level;
	public LevelUpResult(boolean leveledUp, int level){
		this.leveledUp=leveledUp;
		this.level=level;
	}
}
