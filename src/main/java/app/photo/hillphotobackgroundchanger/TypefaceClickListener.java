/*
 * Makes the tapped text art the current one and opens the font panel for it. It hides the sticker
 * border and icons, ends text editing, and loads the "typeface" assets into a fresh FontAdapter.
 * The font list then scrolls to the art's saved font position, the color slider shows its saved
 * color position, and the sticker panel is hidden with its button reset.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Color;
import android.view.View;

class TypefaceClickListener implements View.OnClickListener {
    final ImageEditingScreen editingScreen;
    final ImageEditingScreen.TextArtView styleView;

    TypefaceClickListener(ImageEditingScreen editingScreen, ImageEditingScreen.TextArtView styleView) {
        this.editingScreen = editingScreen;
        this.styleView = styleView;
    }

    @Override
    public void onClick(View view) {
        // The static field is what ColorSliderListener writes to, so later color changes apply to
        // this view.
        ImageEditingScreen.currentTextArt = this.styleView;
        ImageEditingScreen.currentTextArt.bringToFront();

        ImageEditingScreen.stickerView.setShowBorder(false);
        ImageEditingScreen.stickerView.setShowIcons(false);

        ImageEditingScreen.fontLayout.setVisibility(View.VISIBLE);
        this.editingScreen.finishTextEditing();

        this.editingScreen.loadAssetList("typeface");
        this.editingScreen.fontAdapter = editingScreen
                .new FontAdapter(this.editingScreen.imageKeys);
        this.editingScreen.fontList.setAdapter(this.editingScreen.fontAdapter);
        // The saved font position is stored on the screen before the adapter refresh and the
        // scroll that use it.
        this.editingScreen.selectedFontPosition = ImageEditingScreen.currentTextArt.getfontstyleposition();
        this.editingScreen.fontAdapter.notifyDataSetChanged();
        this.editingScreen.fontList.scrollToPosition(this.editingScreen.selectedFontPosition);

        this.editingScreen.colorSlider.setSelection(ImageEditingScreen.currentTextArt.getColorposition());

        this.editingScreen.stickerLayout.setVisibility(View.GONE);
        this.editingScreen.stickerButton.setImageResource(R.drawable.stickers_unpresed);
        this.editingScreen.stickerButton.setBackgroundColor(Color.TRANSPARENT);
    }
}
