/*
 * Handles a tap on one row of the font list: it records that row as the selected font, applies the
 * font file named at that row to the active text sticker if there is one, and then closes the
 * panel.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Typeface;
import android.view.View;

class FontOptionClickListener implements View.OnClickListener {
    final ImageEditingScreen.FontAdapter fontadapter;

    final int position;

    FontOptionClickListener(ImageEditingScreen.FontAdapter adapter, int position) {
        this.fontadapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.fontadapter.editScreen.selectedFontPosition = this.position;
        // With no text sticker active, only the selected position changes before the panel closes.
        if(ImageEditingScreen.currentTextArt != null) {
            // The list entry at this position is an asset path, loaded as a new Typeface on every
            // tap.
            ImageEditingScreen.currentTextArt.textView.setTypeface(Typeface.createFromAsset(this.fontadapter.editScreen.getAssets(), (String)this.fontadapter.fonts.get(this.position)));
            ImageEditingScreen.currentTextArt.setfontstyleposition(this.position);
        }

        this.fontadapter.closePanel();
    }
}
