/*
 * Turns touches on CustomColorSplashView into either brush strokes or image panning. Each event
 * first maps the finger point into bitmap coordinates using the cached matrixValues. In drawing
 * modes, down, move and up build brushPath in bitmap coordinates, and outlinePath and maskPath in
 * screen coordinates, then paint brushPath onto maskCanvas on release. In modes 1 and 3, or when
 * not drawing, single-finger moves translate imageMatrix instead. The pointer count of each event
 * is kept for the next one, so a pan runs only while both the previous and the current event have
 * one finger.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class PaintTouchListener implements View.OnTouchListener {

    final CustomColorSplashView view;

    PaintTouchListener(CustomColorSplashView splashView) {
        view = splashView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionevent) {
        // Despite its name, this field holds the number of pointers in the current event.
        view.secondaryPointerId = motionevent.getPointerCount();
        // The point is raised by 3 times touchState on screen.
        view.lastTouch = new PointF(motionevent.getX(), motionevent.getY() - 3F * view.touchState);
        // touch point mapped into bitmap coordinates
        view.dragX = (view.lastTouch.x - view.matrixValues[2]) / view.matrixValues[0];
        view.dragY = (view.lastTouch.y - view.matrixValues[5]) / view.matrixValues[4];
        switch (motionevent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The width is multiplied by zoomScale because the stroke is previewed in screen
                // space, and the shader follows imageMatrix so the preview lines up with the
                // image.
                view.brushPaint.setStrokeWidth(view.brushRadius * CustomColorSplashView.zoomScale);
                view.brushPaint.setMaskFilter(null);
                view.brushPaint.getShader().setLocalMatrix(view.imageMatrix);
                view.scrollX = 0.0F;
                view.scrollY = 0.0F;
                // Both startTouch and midPoint begin at the down point. startTouch then moves with
                // each pan step, while midPoint stays put for the click test on release.
                view.startTouch.set(view.lastTouch.x, view.lastTouch.y);
                view.midPoint.set(view.startTouch.x, view.startTouch.y);
                if (view.drawMode != 1 && view.drawMode != 3) {
                    view.drawing = true;
                }
                view.outlinePath.reset();
                view.outlinePath.moveTo(view.lastTouch.x, view.lastTouch.y);
                view.outlinePath.addCircle(view.lastTouch.x, view.lastTouch.y, (CustomColorSplashView.zoomScale * view.brushRadius) / 2.0F, Path.Direction.CW);
                view.brushPath.moveTo(view.dragX, view.dragY);
                view.maskPath.moveTo(view.lastTouch.x, view.lastTouch.y);
                break;

            case MotionEvent.ACTION_UP:
                if (view.drawMode == 1) {
                    // After a pan, the cached values are refreshed so later touch mapping uses the
                    // moved matrix.
                    view.imageMatrix.getValues(view.matrixValues);
                }
                int i = (int) Math.abs(view.lastTouch.y - view.midPoint.y);
                // a barely moved touch counts as a click
                if ((int) Math.abs(view.lastTouch.x - view.midPoint.x) < 3 && i < 3) {
                    view.performClick();
                }
                if (view.drawing) {
                    // The mask is drawn in bitmap space, so the width is set back to the raw
                    // radius and the shader to identity before brushPath is painted.
                    view.brushPaint.setStrokeWidth(view.brushRadius);
                    view.brushPaint.setMaskFilter(null);
                    view.brushPaint.getShader().setLocalMatrix(new Matrix());
                    view.maskCanvas.drawPath(view.brushPath, view.brushPaint);
                }
                view.outlinePath.reset();
                view.brushPath.reset();
                view.maskPath.reset();
                view.drawing = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (view.drawMode != 1 && view.drawMode != 3 && view.drawing) {
                    view.outlinePath.reset();
                    view.outlinePath.moveTo(view.lastTouch.x, view.lastTouch.y);
                    view.outlinePath.addCircle(view.lastTouch.x, view.lastTouch.y, (CustomColorSplashView.zoomScale * view.brushRadius) / 2.0F, Path.Direction.CW);
                    view.brushPath.lineTo(view.dragX, view.dragY);
                    view.maskPath.lineTo(view.lastTouch.x, view.lastTouch.y);
                } else {
                    // This requires one finger in both the previous and the current event, so a
                    // pinch or a change in finger count does not pan.
                    if (view.primaryPointerId == 1 && view.secondaryPointerId == 1) {
                        view.imageMatrix.postTranslate(view.lastTouch.x - view.startTouch.x, view.lastTouch.y - view.startTouch.y);
                    }
                    // startTouch moves on every step, so each translation is only the distance
                    // since the last move.
                    view.startTouch.set(view.lastTouch.x, view.lastTouch.y);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a second finger takes mode 2 back to mode 0.
                if (view.drawMode == 2) {
                    view.drawMode = 0;
                }
                break;
        }
        // This count becomes the previous-event value that the next move checks.
        view.primaryPointerId = view.secondaryPointerId;
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        // The listener consumes every event, so it keeps getting the rest of the gesture.
        return true;
    }
}
