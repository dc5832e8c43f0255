/*
 * Touch handler for a text sticker's body. It drags the sticker within its parent, shows its
 * control buttons on touch-down, and passes every event it handles to a GestureDetector whose
 * double tap opens the text for editing. It hides the shared sticker view's border and icons on
 * each touch. While the TextView has focus, it hands touches back so the text can be edited.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class TextStickerTouchListener implements View.OnTouchListener {
    final ImageEditingScreen.TextArtView textSticker;

    final ImageEditingScreen editScreen;

    final GestureDetector gestureDetector;

    TextStickerTouchListener(ImageEditingScreen.TextArtView textArtView, ImageEditingScreen screen) {

        this.textSticker = textArtView;
        this.editScreen = screen;
        // The detector's listener receives this handler, so its double tap can reach the same text
        // sticker.
        this.gestureDetector = new GestureDetector(textArtView.context, new HintClearGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In free mode the event is consumed with no dragging and no gesture detection.
        if(this.textSticker.freeMode) {
            return this.textSticker.freeMode;
        } else {
            ImageEditingScreen.stickerView.setShowBorder(false);
            ImageEditingScreen.stickerView.setShowIcons(false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textSticker.rootView.getLayoutParams();
            // Returning false while the text is focused lets the TextView take the touch, so the
            // cursor can be placed and text selected.
            if(this.textSticker.textView.isFocused()) {
                return false;
            } else {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.textSticker.rootView.performClick();
                        // The TextView's tag must hold an Integer, or this cast fails. Only the
                        // value 2 shows the close button.
                        this.textSticker.gravityIndex = ((Integer)this.textSticker.textView.getTag()).intValue();
                        if(this.textSticker.gravityIndex == 2) {
                            this.textSticker.closeButton.setVisibility(View.VISIBLE);
                        } else {
                            this.textSticker.closeButton.setVisibility(View.GONE);
                        }

                        this.textSticker.rotateButton.setVisibility(View.VISIBLE);
                        this.textSticker.zoomButton.setVisibility(View.VISIBLE);
                        this.textSticker.outlineButton.setVisibility(View.VISIBLE);
                        this.textSticker.editTextButton.setVisibility(View.VISIBLE);
                        // The stored offset between the finger and the margins keeps the point
                        // that was grabbed under the finger while dragging.
                        this.textSticker.lastX = (int)(event.getRawX() - layoutParams.leftMargin);
                        this.textSticker.lastY = (int)(event.getRawY() - layoutParams.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x_cord = (int)event.getRawX();
                        int y_cord = (int)event.getRawY();
                        this.textSticker.innerLayout = (RelativeLayout)this.textSticker.getParent();
                        // A move is taken only if at least a third of the sticker stays inside the
                        // parent. For example, with a width of 300 and a parent 1080 wide,
                        // leftMargin must be above -200 and below 980. Each axis is checked on its
                        // own, so one axis can move while the other is held.
                        if(x_cord - this.textSticker.lastX > -(this.textSticker.rootView.getWidth() * 2 / 3) && x_cord - this.textSticker.lastX < this.textSticker.innerLayout.getWidth() - this.textSticker.rootView.getWidth() / 3) {
                            layoutParams.leftMargin = x_cord - this.textSticker.lastX;
                        }

                        if(y_cord - this.textSticker.lastY > -(this.textSticker.rootView.getHeight() * 2 / 3) && y_cord - this.textSticker.lastY < this.textSticker.innerLayout.getHeight() - this.textSticker.rootView.getHeight() / 3) {
                            layoutParams.topMargin = y_cord - this.textSticker.lastY;
                        }

                        // Large negative right and bottom margins keep RelativeLayout from
                        // shrinking the view when its left or top margin pushes it past the
                        // parent's right or bottom edge.
                        layoutParams.rightMargin = -1000;
                        layoutParams.bottomMargin = -1000;
                        this.textSticker.rootView.setLayoutParams(layoutParams);
                }

                this.textSticker.rootView.invalidate();
                // The result depends on the detector, and feeding it every event is what lets it
                // recognise a double tap.
                return this.gestureDetector.onTouchEvent(event);
            }
        }
    }
}
