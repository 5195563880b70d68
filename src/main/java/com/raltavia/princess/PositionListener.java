package com.raltavia.princess;

/**
 * Callback that reports which position was selected.
 */
public interface PositionListener {
    void onPositionSelected(int pos);
}
