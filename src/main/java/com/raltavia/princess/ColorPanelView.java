/*
 * Paints a colour swatch: a grey frame one density-independent pixel wide, filled inside with the
 * colour last passed to setColor, which is black until then.
 */
package com.raltavia.princess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour of the picker dialog in a bordered rectangle.
 */
public class ColorPanelView extends View {

    private final Paint paint = new Paint();
    /**
     * One dp in pixels, so the grey frame keeps the same physical width on any screen density.
     */
    private final float border = getResources().getDisplayMetrics().density;
    private int color = Color.BLACK;

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        // Draws over the grey rectangle with an inset one, leaving only the frame grey; at density
        // 2 on a 100 x 40 view the colour covers (2,2) to (98,38).
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }
}
