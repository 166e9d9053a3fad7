package com.ixberex.slidegamesforavengers.puzzle;

/**
 * Records whether a node is enabled together with its order
 */
public class PieceRecord {
	/**
	 * Both values are fixed in the constructor; the class has no setters.
	 */
	private boolean enabled;
	private int order;
	public PieceRecord(boolean enabled, int order){
		this.enabled=enabled;
		this.order=order;
	}
}
