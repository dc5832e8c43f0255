/*
 * Handles a tap on one row of the sticker list. It records the row as the selected sticker,
 * decodes the image file at that row's path, and adds it as a DrawableSticker to the shared static
 * stickerView. It then puts that view on top and closes the panel.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cah.photo.hillphotobackgroundchanger.addSticker.DrawableSticker;

class StickerOptionClickListener implements View.OnClickListener {
    final ImageEditingScreen.StickerAdapter stickeradapter;

    final int position;

    StickerOptionClickListener(ImageEditingScreen.StickerAdapter adapter, int position) {
        this.stickeradapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.stickeradapter.editScreen.selectedStickerPosition = this.position;
        // The path is decoded at full size on every tap; nothing is cached between taps.
        Bitmap bitmap = BitmapFactory.decodeFile(((String)this.stickeradapter.paths.get(this.position)).toString());
        BitmapDrawable draw = new BitmapDrawable(bitmap);
        ImageEditingScreen.stickerView.addSticker(new DrawableSticker(draw));
        // The same static view is appended on each pick, so stickerViews can hold it more than
        // once.
        this.stickeradapter.editScreen.stickerViews.add(ImageEditingScreen.stickerView);
        ImageEditingScreen.stickerView.bringToFront();
        this.stickeradapter.closePanel();
    }
}
