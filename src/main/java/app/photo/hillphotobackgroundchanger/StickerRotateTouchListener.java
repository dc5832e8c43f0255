/*
 * Touch handler for a text sticker's rotate handle: it turns the sticker's root view by the angle
 * the finger sweeps around the sticker's centre. ACTION_DOWN stores the starting rotation, the
 * centre and the first touch vector in the sticker's fields. Each ACTION_MOVE then measures the
 * current vector against those fields. Nothing happens in free mode.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class StickerRotateTouchListener implements View.OnTouchListener {
    final ImageEditingScreen.TextArtView textSticker;

    final ImageEditingScreen editScreen;

    StickerRotateTouchListener(ImageEditingScreen.TextArtView textArtView, ImageEditingScreen screen) {

        this.textSticker = textArtView;
        this.editScreen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = true;
        // In free mode the event is consumed without rotating.
        if(this.textSticker.freeMode) {
            return this.textSticker.freeMode;
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textSticker.rootView.getLayoutParams();
            this.textSticker.innerLayout = (RelativeLayout)this.textSticker.getParent();
            int[] location = new int[2];
            this.textSticker.innerLayout.getLocationOnScreen(location);
            // Raw screen coordinates minus the parent's screen position give the touch point in
            // the same coordinates as the layout margins.
            int x = (int)event.getRawX() - location[0];
            int y = (int)event.getRawY() - location[1];
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.textSticker.startRotation = this.textSticker.rootView.getRotation();
                    this.textSticker.dragX = layoutParams.leftMargin + this.textSticker.getWidth() / 2;
                    // The centre comes from rootView's margins plus half of the sticker's own
                    // width and height.
                    this.textSticker.dragY = layoutParams.topMargin + this.textSticker.getHeight() / 2;
                    this.textSticker.lastX = x - this.textSticker.dragX;
                    // The y difference is flipped so that up is positive, as atan2 expects.
                    this.textSticker.lastY = this.textSticker.dragY - y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    x -= this.textSticker.dragX;
                    y = this.textSticker.dragY - y;
                    // Start angle minus current angle gives a clockwise turn. For example, with
                    // the centre at (200,200), a touch at (300,200) is 0°; moving to (200,300)
                    // gives atan2(-100,0) = -90°, so the rotation is 0 - (-90) = 90 and the view
                    // turns 90° clockwise, following the finger. The cast drops fractions of a
                    // degree.
                    int rotation =(int) (Math.toDegrees(Math.atan2(this.textSticker.lastY,this.textSticker.lastX)) - Math.toDegrees(Math.atan2(y, x)));
                    this.textSticker.rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // The result is added to the rotation stored at ACTION_DOWN and kept between
                    // -360 and 360 by the remainder.
                    this.textSticker.rootView.setRotation((this.textSticker.startRotation + rotation) % 360.0F);
            }

            this.textSticker.rootView.invalidate();
            this.textSticker.textView.invalidate();
            this.textSticker.textView.refreshText();
            return returnValue;
        }
    }
}
