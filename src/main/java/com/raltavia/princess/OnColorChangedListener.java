package com.raltavia.princess;

/**
 * Callback that reports the colour chosen.
 */
public interface OnColorChangedListener {
    /**
     * color is ARGB with alpha included, as ColorPickerView.getColor builds it.
     */
    void onColorChanged(int color);
}
