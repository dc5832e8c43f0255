/*
 * Editor-action listener for a text sticker's TextView. It keeps the sticker and screen it was
 * given and reports every IME action as unhandled.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.KeyEvent;
import android.widget.TextView;

class TextEditorActionListener implements TextView.OnEditorActionListener {
    final ImageEditingScreen.TextArtView textSticker;

    final ImageEditingScreen editScreen;

    TextEditorActionListener(ImageEditingScreen.TextArtView textArtView, ImageEditingScreen screen) {
        this.textSticker = textArtView;
        this.editScreen = screen;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves each action to the TextView's default handling.
        boolean handled = false;
        return handled;
    }
}
