/*
 * One horizontal run of filled pixels on a row, from startX to endX inclusive, queued by FloodFill
 * for neighbour checks.
 */
package com.raltavia.princess;

public class FillSpan {
    final FloodFill owner;
    public int startX;
    public int endX;
    public int row;

    public FillSpan(FloodFill owner,int startX, int endX, int row) {
        this.owner=owner;
        this.startX = startX;
        this.endX = endX;
        this.row = row;
    }
}
