/*
 * A mutable pair of float coordinates that can be copied from another point.
 */
package com.dorbero.BubbleSpinner;

public class Point {
	public float x;
	public float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Copies the two floats, so later changes to p leave this point unchanged.
	 */
	public Point(Point p) {
		this(p.x, p.y);
	}
}
