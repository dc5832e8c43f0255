/*
 * Touch handler for a text sticker's zoom handle: it resizes the root view around its centre as
 * the finger drags. ACTION_DOWN stores the touch point, the size and the margins in the sticker's
 * fields. Each ACTION_MOVE computes the new size from the total drag since then, measured along
 * the sticker's own rotated axes. Nothing happens in free mode.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class StickerScaleTouchListener implements View.OnTouchListener {
    final ImageEditingScreen.TextArtView textSticker;

    final ImageEditingScreen editScreen;

    StickerScaleTouchListener(ImageEditingScreen.TextArtView textArtView, ImageEditingScreen screen) {

        this.textSticker = textArtView;
        this.editScreen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;
        // In free mode the event is consumed without resizing.
        if(this.textSticker.freeMode) {
            return this.textSticker.freeMode;
        } else {
            int x_cord = (int)event.getRawX();
            int y_cord = (int)event.getRawY();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textSticker.rootView.getLayoutParams();
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.textSticker.lastX = x_cord;
                    this.textSticker.lastY = y_cord;
                    // ACTION_DOWN stores the start width and height; every move measures from
                    // these values.
                    this.textSticker.startWidth = this.textSticker.rootView.getWidth();
                    this.textSticker.startHeight = this.textSticker.rootView.getHeight();
                    int[] location = new int[2];
                    this.textSticker.rootView.getLocationOnScreen(location);
                    // The margins at touch-down are what each move shifts, so the sticker stays
                    // centred on its starting centre.
                    this.textSticker.touchDownX = layoutParams.leftMargin;
                    this.textSticker.touchDownY = layoutParams.topMargin;
                    break;
                // ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP all end with a long click
                // on the view.
                case MotionEvent.ACTION_UP:
                    this.textSticker.rootView.performLongClick();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag angle is in screen coordinates, with y pointing down. Negative
                    // atan2 results are moved into 0 to 360.
                    float rotation = (float)Math.toDegrees(Math.atan2(y_cord - this.textSticker.lastY, x_cord - this.textSticker.lastX));
                    float change = rotation;
                    if(rotation < 0.0F) {
                        change = rotation + 360.0F;
                    }

                    int diffX = x_cord - this.textSticker.lastX;
                    int diffY = y_cord - this.textSticker.lastY;
                    // Subtracting the view's rotation turns the drag into components along the
                    // sticker's own x and y axes. For example, with no rotation, a drag of (30,40)
                    // has a length of 50 at 53.13°, giving about 30 and 40; the int casts
                    // truncate.
                    int newX = (int)(Math.sqrt(diffX * diffX + diffY * diffY) * Math.cos(Math.toRadians(change - this.textSticker.rootView.getRotation())));
                    int newY = (int)(Math.sqrt(diffX * diffX + diffY * diffY) * Math.sin(Math.toRadians(change - this.textSticker.rootView.getRotation())));
                    // The width grows by twice the component, one share on each side. With a
                    // starting width of 200 and a component of 30, it becomes 260 and the left
                    // margin moves 30 left.
                    int newWidth = newX * 2 + this.textSticker.startWidth;
                    int newHeight = newY * 2 + this.textSticker.startHeight;
                    // Width and height are checked separately; a size of 150 px or less is ignored
                    // and the earlier size stays.
                    if(newWidth > 150) {
                        layoutParams.width = newWidth;
                        layoutParams.leftMargin = (int)(this.textSticker.touchDownX - newX);
                    }

                    if(newHeight > 150) {
                        layoutParams.height = newHeight;
                        layoutParams.topMargin = (int)(this.textSticker.touchDownY - newY);
                    }

                    this.textSticker.rootView.setLayoutParams(layoutParams);
                    this.textSticker.rootView.invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    this.textSticker.rootView.performLongClick();
            }

            this.textSticker.rootView.invalidate();
            this.textSticker.textView.refreshText();
            this.textSticker.textView.invalidate();
            this.textSticker.invalidate();
            // Every event outside free mode is reported as handled.
            return handled;
        }
    }
}
