/*
 * Alert dialog for picking a color: one panel shows the starting color and another shows the
 * current pick. Construction inflates the layout, registers this dialog as the picker's change
 * listener, and seeds both the old panel and the picker with the initial color. After that, each
 * change updates the new-color panel and is forwarded to an optional listener. getColor reads the
 * picker directly.
 */
package com.raltavia.princess;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oneupcreativegroup.princess.R;

public class ColorPickerDialog extends AlertDialog implements OnColorChangedListener {

    private ColorPickerView colorPicker;
    private ColorPanelView oldColorPanel;
    private ColorPanelView newColorPanel;

    /**
     * onColorChanged forwards picks here only when this is non-null.
     */
    private OnColorChangedListener listener;

    protected ColorPickerDialog(Context context, int initialColor) {
        super(context);
        init(initialColor);
    }

    private void init(int color) {

        // Sets a 32-bit RGBA window format before setUp builds the content.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        setUp(color);

    }

    private void setUp(int color) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_color_picker, null);

        setView(layout);
        setTitle(R.string.str_choose_color);

        colorPicker = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
        oldColorPanel = (ColorPanelView) layout.findViewById(R.id.old_color_panel);
        newColorPanel = (ColorPanelView) layout.findViewById(R.id.new_color_panel);

        ((LinearLayout) oldColorPanel.getParent()).setPadding(
                Math.round(colorPicker.getDrawingOffset()),
                0, Math.round(colorPicker.getDrawingOffset()), 0
        );

        // Color changes come back through onColorChanged below.
        colorPicker.setOnColorChangedListener(this);

        oldColorPanel.setColor(color);
        colorPicker.setColor(color, true);

    }


    public int getColor() {
        return colorPicker.getColor();
    }

    @Override
    public void onColorChanged(int color) {
        // The panel is updated before forwarding, so it shows the pick even when no listener is
        // set.
        newColorPanel.setColor(color);
        if(listener != null) {
            listener.onColorChanged(color);
        }
    }

    public void setAlphaSliderVisible(boolean visible) {
        colorPicker.setAlphaSliderVisible(visible);
    }

}
