/*
 * Maps board cell indices to pixel edges and centres. Each cell is 32 pixels wide plus a 2-pixel
 * gap, so cells sit 34 pixels apart, starting from GameLayout.boardX and GameLayout.boardY.
 */
package com.raltavel.gembusterLite;

public class GridGeometry {

	public static int cellLeft(int cellX) {
		return GameLayout.boardX + cellX * 32 + cellX * 2;
	}
	
	public static int cellRight(int cellX) {
		// The right edge includes the trailing gap, so it equals the next cell's left edge: cell 0
		// runs from boardX to boardX+34.
		return GameLayout.boardX + (cellX + 1) * 32 + (cellX + 1) * 2;
	}
	
	public static int cellTop(int cellY) {
		return GameLayout.boardY + cellY * 32 + cellY * 2;
	}
	
	public static int cellBottom(int cellY) {
		return GameLayout.boardY + (cellY + 1) * 32 + (cellY + 1) * 2;
	}
	
	public static int cellCenterX(int cellX) {
		return cellLeft(cellX) + 32/2;		
	}
	
	public static int cellCenterY(int cellY) {
		return cellTop(cellY) + 32/2;
	}
}
