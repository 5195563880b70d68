/*
 * Opens the painting screen for a tapped grid item, passing the title and thumbnail URL parsed
 * from the view tag, then closes the gallery.
 */
package com.raltavia.princess;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ColoringPageClickListener implements AdapterView.OnItemClickListener{
    final ColoringPagesCallback owner;

    ColoringPageClickListener(ColoringPagesCallback owner){

        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter builds the tag as id;title;thumb_url;date; so index 1 is the title and index
        // 2 the URL, and a title containing a semicolon would shift them.
        String tags = (String) view.getTag();
        String[] split = tags.split(";");
        String title = split[1];
        String url = split[2];
        Intent intent = new Intent(owner.gallery.getApplicationContext(), FingerPaint.class);
        intent.putExtra("id", position);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        AppHelper.incrementCounter();

        owner.gallery.startActivity(intent);
        owner.gallery.finish();
    }

}
