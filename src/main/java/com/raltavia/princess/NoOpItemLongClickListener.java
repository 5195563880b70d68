/*
 * Long-press handler for grid items that does nothing and returns false, so the long click is
 * reported as not consumed.
 */
package com.raltavia.princess;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final GalleryLoadHandler owner;

    NoOpItemLongClickListener(GalleryLoadHandler owner){
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
