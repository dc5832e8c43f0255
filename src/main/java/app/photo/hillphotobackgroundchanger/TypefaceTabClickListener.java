/*
 * Switches the text editor to the font tab when a text-art panel that is not in free mode is
 * clicked. The edit, adjust and sticker panels are closed and their flags and buttons reset to the
 * unpressed look. Then the shared font layout is shown, the color button is marked as pressed, and
 * fontList gets a new FontAdapter over the typeface assets.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Typeface tab click
class TypefaceTabClickListener implements View.OnClickListener {
    final ImageEditingScreen.TextArtView panel;
    final ImageEditingScreen screen;

    TypefaceTabClickListener(ImageEditingScreen.TextArtView panel, ImageEditingScreen screen) {
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (!panel.freeMode) {
            screen.editPanelOpen = false;
            screen.editLayout.setVisibility(View.GONE);
            screen.editButton.setImageResource(R.drawable.edit_unpresed);
            screen.editButton.setBackgroundColor(Color.TRANSPARENT);

            screen.adjustPanelOpen = false;
            screen.adjustLayout.setVisibility(View.GONE);
            screen.adjustButton.setImageResource(R.drawable.adjust_unpresed);
            screen.adjustButton.setBackgroundColor(Color.TRANSPARENT);

            screen.stickerPanelOpen = false;
            screen.stickerLayout.setVisibility(View.GONE);
            screen.stickerButton.setImageResource(R.drawable.stickers_unpresed);
            screen.stickerButton.setBackgroundColor(Color.TRANSPARENT);

            ImageEditingScreen.fontLayout.setVisibility(View.VISIBLE);
            screen.colorButton.setBackgroundColor(
                    panel.getResources().getColor(R.color.whole_presscolor));
            screen.colorButton.setImageResource(R.drawable.text_presed);

            // loadAssetList must run first, because the new FontAdapter is built from
            // screen.imageKeys after the typeface list has been loaded.
            screen.loadAssetList("typeface");
            screen.fontAdapter = screen.new FontAdapter(screen.imageKeys);
            screen.fontList.setAdapter(screen.fontAdapter);

            if (ImageEditingScreen.currentTextArt != null) {
                InputMethodManager imm =
                        (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput toggles, so the keyboard is shown if hidden and hidden if
                // already open; this happens only while a current text art exists.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }
}
