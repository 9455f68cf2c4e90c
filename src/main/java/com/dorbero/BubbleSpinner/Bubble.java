/*
 * Holds a bubble's position p, a separate Point p_ built from it, its type and flags; each
 * construction increments Main.num.
 */
package com.dorbero.BubbleSpinner;

public class Bubble {
	protected final Point p;
	protected Point p_;
	protected boolean isKill;
	protected final int type;
	protected int frame_baozha;
	protected boolean isLian;

	public Bubble(Point p, int type) {
		this.p = p;
		p_ = new Point(p);
		this.type = type;
		Main.num++;
	}
}
