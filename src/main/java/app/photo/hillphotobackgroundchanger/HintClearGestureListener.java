/*
 * Double-tap handler for a text sticker, reached through the GestureDetector owned by
 * TextStickerTouchListener. It turns the sticker's TextView into an editable, focused field with a
 * visible cursor. It also clears the text when it still holds one of the placeholder prompts, so
 * typing starts from an empty field.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HintClearGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TextStickerTouchListener touchListener;

    HintClearGestureListener(TextStickerTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        this.touchListener.textSticker.textView.setFocusable(true);
        this.touchListener.textSticker.textView.setFocusableInTouchMode(true);
        this.touchListener.textSticker.textView.setClickable(true);
        this.touchListener.textSticker.textView.setSelected(true);
        this.touchListener.textSticker.textView.setCursorVisible(true);
        // The match is exact and case-sensitive against the four prompts, so text the user has
        // typed, or a prompt with any change, is left as it is.
        if(this.touchListener.textSticker.textView.getText().toString().equals("Double Tap To Enter His Name") || this.touchListener.textSticker.textView.getText().toString().equals("Double Tap To Enter Text") || this.touchListener.textSticker.textView.getText().toString().equals("Double Tap To Enter Her Name") || this.touchListener.textSticker.textView.getText().toString().equals("Double Tap To Enter Name")) {
            this.touchListener.textSticker.textView.setText("");
        }

        // Returning false reports the double tap as unconsumed.
        return false;
    }
}
