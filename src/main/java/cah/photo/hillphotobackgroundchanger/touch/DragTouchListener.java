/*
 * Drags the view it is attached to: a press records the offset between the view's position and the
 * raw touch point, and each move puts the view at the new raw point plus that offset.
 */
package cah.photo.hillphotobackgroundchanger.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with the finger.
 */
public class DragTouchListener implements View.OnTouchListener {
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay steady while the view itself
                // moves, and the view does not jump to the finger.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                break;
            default:
                break;
        }
        // Returning true, including for ACTION_DOWN, keeps the following move events coming to
        // this listener.
        return true;
    }
}
