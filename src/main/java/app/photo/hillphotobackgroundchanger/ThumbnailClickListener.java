/*
 * Applies the tapped effect thumbnail on ColorImageScreen. Position 0 clears the overlay and hides
 * the alpha bar. Any other position decodes that item's file and shows it at the screen's current
 * alpha.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    final int position;
    final ColorImageScreen.ColorAdapter adapter;

    ThumbnailClickListener(ColorImageScreen.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex is set before the adapter refresh, so each row is rebound against the new
        // selection.
        this.adapter.screen.selectedIndex = position;
        // the first entry means "no effect"
        if (adapter.screen.selectedIndex == 0) {
            this.adapter.screen.effectImage.setImageBitmap(null);
            this.adapter.screen.alphaSeekBarLayout.setVisibility(View.GONE);
        } else {
            this.adapter.screen.alphaSeekBarLayout.setVisibility(View.VISIBLE);
            // decodeFile returns null for an unreadable file, which leaves the overlay empty.
            Bitmap bmp = BitmapFactory.decodeFile(((String) adapter.paths.get(position)).toString());
            this.adapter.screen.effectImage.setAlpha(this.adapter.screen.alpha);
            this.adapter.screen.effectImage.setImageBitmap(bmp);
        }
        adapter.notifyDataSetChanged();
    }
}
