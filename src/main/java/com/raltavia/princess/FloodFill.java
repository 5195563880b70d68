package com.raltavia.princess;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Span-based, queue-driven flood fill: matching is read from the mask pixels, and fill color is
 * written to both pixel buffers.
 */
public class FloodFill {
    protected Bitmap paintBitmap = null;
    protected Bitmap maskBitmap = null;
    protected int[] tolerance = new int[] { 0, 0, 0 };
    protected int width = 0;
    protected int height = 0;
    protected int[] sourcePixels = null;
    protected int[] targetPixels = null;
    protected int[] scratchPixels = null;

    protected Queue queue; // the queue of spans to process
    protected int fillColor = 0; // the target fill color
    /**
     * One flag per pixel, so a pixel is never filled or queued twice.
     */
    protected boolean[] visited; // flag indicating if a pixel has been
    // processed
    protected int[] targetColor = new int[] { 0, 0, 0 };


    public FloodFill(Bitmap paintbitmap, Bitmap maskingbitmap, int targetcolor,int fillcolor){
        this.setBitmaps(paintbitmap, maskingbitmap);
        this.setFillColor(fillcolor);
        this.setTargetColor(targetcolor);
    }

    protected void reset() {
        // Fresh flags and queue, so each fill call starts from scratch.
        visited = new boolean[sourcePixels.length];
        // set the flood queue
        queue = new LinkedList();
    }

    public void setTargetColor(int targetcolor) {
        targetColor[0] = Color.red(targetcolor);
        targetColor[1] = Color.green(targetcolor);
        targetColor[2] = Color.blue(targetcolor);

    }

    public void fill(int x, int y) {
        reset();
        // A red component of 0 means no target was given, so the color at the seed pixel is used.
        if (targetColor[0] == 0) {
            // use the color at the fill point
            int c = sourcePixels[y * width + x];
            targetColor[0] = (c >> 16) & 0xFF;
            targetColor[1] = (c >> 8) & 0xFF;
            targetColor[2] = (c >> 0) & 0xFF;
        }
        // start the fill by enqueuing the starting point
        fillSpan(x, y);
        // process the queue of spans until the queue is empty
        while (queue.size() > 0) {
            // get the next span off the queue
            FillSpan span = (FillSpan) queue.remove();
            // calc buffer offsets for upper and lower pixels
            int upOffset = span.row > 0 ? span.startX + width
                    * (span.row - 1) : -1;
            // An offset of -1 marks a missing row; the row-bounds checks below stop it from being
            // indexed.
            int downOffset = span.row < (height - 1) ? span.startX + width
                    * (span.row + 1) : -1;
            // process each pixel in the span
            for (int i = span.startX; i <= span.endX; ++i) {
                // check the pixel on the row above
                if (span.row > 0 && !visited[upOffset]) {
                    // A matching pixel above starts a new span on the previous row.
                    if (this.matchesTarget(upOffset)) {
                        fillSpan(i, span.row - 1);
                    }
                }
                // check the pixel on the row below
                if (span.row < (height - 1) && !visited[downOffset]) {
                    // A matching pixel below starts a new span on the next row.
                    if (this.matchesTarget(downOffset)) {
                        fillSpan(i, span.row + 1);
                    }
                }

                // Both offsets follow i along the span.
                ++upOffset;
                ++downOffset;
            }
        }
        // Writes back the whole bitmap, the same region setBitmaps read.
        paintBitmap.setPixels(targetPixels, 0, width, 0, 0, width, height);
    }

    protected boolean matchesTarget(int index) {
        int r = (sourcePixels[index] >>> 16) & 0xFF;
        int g = (sourcePixels[index] >>> 8) & 0xFF;
        int b = sourcePixels[index] & 0xFF;
        // Inclusive per-channel test: with target 240 and tolerance 30, values 210 through 270
        // match.
        if (r >= targetColor[0] - tolerance[0]
                && r <= targetColor[0] + tolerance[0]
                && g >= targetColor[1]  - tolerance[1]
                && g <= targetColor[1] + tolerance[1]
                && b >= targetColor[2] - tolerance[2]
                && b <= targetColor[2] + tolerance[2]) {
            return true;
        }
        return false;
    }

    //flood, draw boundary on mask bitmap as well
    protected void fillSpan(int x, int y) {
        // get the starting buffer offset for this span
        int index = y * width + x;
        // process pixels left of center
            int startX = x;
        // Fills the seed pixel, then walks left while pixels are unvisited and match the target.
        while (true) {
            sourcePixels[index] = fillColor;
            targetPixels[index] = fillColor;
            visited[index] = true;
            // exit loop at image border or when pixel does not match target
            --x;
            --index;
            // x is tested first, so at x < 0 the loop ends before visited is read.
            if (x < 0 || visited[index] || !this.matchesTarget(index))
                break;
        }
        // First filled column of the span.
        int startX1 = ++x;
        // reset working offsets
        x = startX;
        // Restarts at the seed; refilling the seed pixel is harmless.
        index = y * width + x;
        // process pixels right of center
        while (true) {
            sourcePixels[index] = fillColor;
            targetPixels[index] = fillColor;
            visited[index] = true;
            // exit loop at image border or when pixel does not match target
            ++x;
            ++index;
            // At the right edge, index can point to the first pixel of the next row before x >=
            // width is tested.
            if (x >= width || visited[index] || !this.matchesTarget(index))
                break;
        }
        // x - 1 is the last filled column, so the span covers startX1 through x - 1 inclusive.
        FillSpan nextSpan = new FillSpan(this, startX1, x - 1, y);
        queue.offer(nextSpan);
    }

    /**
     * Both bitmaps must share the paint bitmap's size; the buffer length is width * height.
     */
    public void setBitmaps(Bitmap paintbitmap, Bitmap maskingbitmap) {
        width = paintbitmap.getWidth();
        height = paintbitmap.getHeight();
        paintBitmap = paintbitmap;
        maskBitmap = maskingbitmap;
        int length = width * height;
        sourcePixels = new int[length];
        targetPixels = new int[length];
        // Reads the whole bitmap, so buffer index y * width + x holds pixel (x, y).
        paintBitmap.getPixels(targetPixels, 0, width, 0, 0, width,
                height);
        // Matching is done against the mask pixels, not the paint pixels.
        maskBitmap.getPixels(sourcePixels, 0, width, 0, 0, width,
                height);
    }

    public void setFillColor(int color) {
            fillColor = color;
    }

    public void setTolerance(int tol) {
		// One tolerance is used for all three channels.
		tolerance = new int[] { tol, tol, tol };
	}

}
