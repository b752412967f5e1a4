/*
 * A changeable pair of int grid coordinates; the third constructor copies another point's x and y.
 */
package com.raltavel.gembusterLite;

public final class GridPoint {
	public int x;
	public int y;
	
	public GridPoint() {
		x = y = 0;
	}
	
	public GridPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public GridPoint(GridPoint pt) {
		this.x = pt.x;
		this.y = pt.y;
	}
}
