/*
 * Wraps a drawable with a matrix that places it on a StickerView. The drawable always draws in its
 * own box from (0, 0) to its intrinsic size, and the matrix maps that box onto the view. corners
 * and contains map between the two spaces so the view can draw borders and test touches.
 */
package cah.photo.hillphotobackgroundchanger.addSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A picture placed on a StickerView; its matrix maps the picture onto the view.
 */
public class DrawableSticker {
    final Drawable drawable;
    final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are fixed once to the intrinsic size. Moving, scaling and rotating change only
        // the matrix.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    int getWidth() {
        // getIntrinsicWidth is -1 for drawables with no intrinsic size. The floor of 1 keeps the
        // box non-empty and keeps StickerView's scale division away from zero.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The picture's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into the sticker's own box. For example, a sticker scaled by 0.5 and
        // moved to (50, 50) maps a touch at (80, 80) to (60, 60), which is inside a 100 by 100
        // box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
