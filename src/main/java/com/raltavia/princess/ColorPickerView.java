/*
 * Lets the user choose an ARGB colour by touch, holding it as hue, saturation, value and alpha
 * fields that getColor turns back into one int. onMeasure sizes the view from its width alone so
 * the saturation/value panel comes out square, and onSizeChanged lays out the three rectangles
 * from that width. onDraw paints gradients and position markers from the current fields.
 * onTouchEvent maps a touch, inside whichever rectangle the press began in, to new field values.
 * setColor and each touch update the fields and redraw; touches always report to the listener,
 * while setColor reports only when asked.
 */
package com.raltavia.princess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel of the picker dialog: a saturation/value panel, a hue bar beside it and an optional
 * alpha bar below; touching or dragging on them picks the colour.
 */
public class ColorPickerView extends View {

    /**
     * Gradient stops drawn from the top of the hue bar to its bottom, stepping down 60 degrees
     * each, so the top is hue 360 and the bottom hue 0, as the marker and the touch mapping also
     * assume.
     */
    private static final int[] HUES = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
            0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Margin around and between the panels, in pixels.
     */
    private final float offset = 8 * density;
    /**
     * Thickness of the hue bar and of the alpha bar.
     */
    private final float barSize = 30 * density;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF svRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    /**
     * Rectangle the current gesture began in; later moves keep changing that same field even when
     * the finger leaves it, and null means the press began outside every rectangle.
     */
    private RectF touched;

    private float hue = 0f;
    private float sat = 0f;
    private float val = 1f;
    /**
     * Alpha on the 0 to 255 scale, kept apart from the HSV fields.
     */
    private int alpha = 0xFF;
    private boolean alphaSliderVisible = false;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getDrawingOffset() {
        return offset;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        requestLayout();
    }

    public int getColor() {
        // Rebuilds the int colour from the four fields on each call; nothing else caches it.
        return Color.HSVToColor(alpha, new float[] { hue, sat, val });
    }

    /**
     * Splits the colour into HSV and alpha so the markers land where it sits; callback decides
     * whether the listener hears of it.
     */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
        // The listener is told only when asked, so code can preset the colour without echoing it
        // back.
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the available width is used; the height spec is ignored and the height follows from
        // the width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float panel = width - 3 * offset - barSize;
        // At density 1 and width 300, panel = 300 - 24 - 30 = 246 and height = 246 + 16 = 262, or
        // 262 + 38 = 300 with the alpha bar.
        float height = panel + 2 * offset + (alphaSliderVisible ? offset + barSize : 0);
        setMeasuredDimension(width, Math.round(height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float panel = w - 3 * offset - barSize;
        // Square panel whose top-left corner sits one margin in from the view's corner.
        svRect.set(offset, offset, offset + panel, offset + panel);
        // Hue bar to the panel's right, reaching to one margin from the right edge and spanning
        // the panel's height.
        hueRect.set(svRect.right + offset, offset, w - offset, svRect.bottom);
        // Alpha bar below the panel, running from the left margin to the hue bar's right edge; it
        // is laid out even while hidden, but drawn and touched only when visible.
        alphaRect.set(offset, svRect.bottom + offset, hueRect.right, svRect.bottom + offset + barSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Current hue at full saturation and value, the right-hand end of the panel's horizontal
        // gradient.
        int pure = Color.HSVToColor(new float[] { hue, 1f, 1f });
        paint.setStyle(Paint.Style.FILL);
        // White to the pure hue from left to right, so x gives saturation.
        paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);
        // Second pass from transparent at the top to black at the bottom darkens the first, so y
        // gives value, with the top at 1.
        paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        if (alphaSliderVisible) {
            int opaque = getColor() | 0xFF000000;
            // Current colour fully opaque at the left, fading to the same RGB at zero alpha on the
            // right, so the left end is alpha 255, matching the marker and the touch mapping.
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
        }
        // The shader must be cleared, or the markers would be painted with the last gradient
        // instead of their plain colours.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        // A black ring on the light, pale corner of the panel and a white one elsewhere, so the
        // marker stays visible.
        paint.setColor(val > 0.5f && sat < 0.5f ? Color.BLACK : Color.WHITE);
        // For sat 0.5 and val 0.25 on a 246-pixel panel at 8, the ring centre is (131, 192.5).
        canvas.drawCircle(svRect.left + sat * svRect.width(), svRect.top + (1f - val) * svRect.height(), 5 * density, paint);
        paint.setColor(Color.DKGRAY);
        // Hue 360 maps to the top and 0 to the bottom, the same direction as HUES; hue 90 on a bar
        // from 8 to 254 gives y 192.5.
        float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - density, hueRect.right, hueY + density, paint);
        if (alphaSliderVisible) {
            // Alpha 255 maps to the left end and 0 to the right.
            float alphaX = alphaRect.left + (1f - alpha / 255f) * alphaRect.width();
            canvas.drawRect(alphaX - density, alphaRect.top, alphaX + density, alphaRect.bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The target rectangle is chosen only on the press, testing the panel first, then the hue
        // bar, then the alpha bar if it is visible.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = svRect.contains(x, y) ? svRect : hueRect.contains(x, y) ? hueRect
                    : alphaSliderVisible && alphaRect.contains(x, y) ? alphaRect : null;
        }
        // A lift leaves the colour as the last press or move set it; it still returns true when a
        // rectangle was touched. Returning false for a press outside every rectangle makes the
        // view drop the rest of that gesture.
        if (touched == null || event.getAction() == MotionEvent.ACTION_UP) {
            return touched != null;
        }
        // Position as a fraction of the rectangle, clamped to 0..1 so dragging past an edge pins
        // the value; x = 131 in a panel from 8 to 254 gives 0.5.
        float fx = Math.max(0f, Math.min(1f, (x - touched.left) / touched.width()));
        float fy = Math.max(0f, Math.min(1f, (y - touched.top) / touched.height()));
        if (touched == svRect) {
            sat = fx;
            val = 1f - fy;
        } else if (touched == hueRect) {
            // fy 0.25 gives hue 270; the bottom gives 0 and the top 360.
            hue = (1f - fy) * 360f;
        } else {
            // fx 0.2 gives round(0.8 * 255) = 204.
            alpha = Math.round((1f - fx) * 255f);
        }
        invalidate();
        // Reports on every press and move inside a gesture, not just on lift.
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
