/*
 * Keeps an ordered list of stickers, drawn from first to last so the last is on top, and one
 * selected sticker, current. A touch down first checks the delete icon, then picks the topmost
 * sticker hit and moves it to the end of the list. Single-finger moves translate its matrix by the
 * finger's change. Once a second finger lands, the matrix is rebuilt on each move from a saved
 * copy, scaled and rotated about the fingers' midpoint. Returning false when nothing is hit lets
 * later events of that gesture go elsewhere.
 */
package cah.photo.hillphotobackgroundchanger.addSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers of the compose screen. A touch selects the sticker under it and drags it,
 * two fingers scale and rotate it, and the delete icon at the selected sticker's top-left corner
 * removes it. Touches that miss every sticker pass on to the views below.
 */
public class StickerView extends View {
    /**
     * Radius in pixels of both the drawn delete icon and its touch target.
     */
    private static final float ICON_RADIUS = 24;

    private final List<DrawableSticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix at the moment the second finger landed; pinch moves always
     * start from it.
     */
    private final Matrix startMatrix = new Matrix();
    private DrawableSticker current;
    private boolean showBorder = true;
    private boolean showIcons = true;
    private float lastX;
    private float lastY;
    private float startDistance;
    /**
     * Starting angle between the two fingers, in degrees, as computed by angle().
     */
    private float startAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(4);
    }

    /**
     * Puts the sticker in the middle of the view, at most half the view's size, and selects it.
     */
    public void addSticker(DrawableSticker sticker) {
        float scale = 1;
        if (getWidth() > 0 && getHeight() > 0) {
            // Shrinks the sticker to fit within half the view each way but never enlarges it. For
            // example, a 600 by 200 sticker in a 1000 by 800 view gets min(1, 500 / 600, 400 /
            // 200) = 0.83.
            scale = Math.min(1, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        sticker.matrix.setScale(scale, scale);
        // Centres the scaled sticker; in the example above it lands at ((1000 - 500) / 2, (800 -
        // 167) / 2), about (250, 317). Before layout the width and height are 0, so the sticker
        // keeps its size and its centre lands on the view's origin.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        current = sticker;
        showBorder = true;
        showIcons = true;
        invalidate();
    }

    public void setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
    }

    public void setShowIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null) {
            return;
        }
        // Corners come from the matrix, so the border and icon follow rotation and scaling.
        float[] c = current.corners();
        if (showBorder) {
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
        }
        if (showIcons) {
            iconPaint.setColor(Color.RED);
            // The delete icon sits on the top-left corner of the box, wherever rotation has moved
            // it.
            canvas.drawCircle(c[0], c[1], ICON_RADIUS, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float d = ICON_RADIUS / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, iconPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete icon is tested before the stickers, and only while icons are shown,
                // because it overlaps the sticker's corner.
                if (current != null && showIcons) {
                    float[] c = current.corners();
                    if (Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= ICON_RADIUS) {
                        stickers.remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                }
                current = null;
                // Searches from the end of the list, which is the topmost sticker. The hit sticker
                // is moved to the end so it is drawn on top from now on.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        current = stickers.remove(i);
                        stickers.add(current);
                        break;
                    }
                }
                invalidate();
                if (current == null) {
                    // Returning false for a miss means later events of this gesture go to the
                    // views below and not to this view.
                    return false;
                }
                showBorder = true;
                showIcons = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch baseline is taken only when the second finger lands; a third finger
                // doesn't reset it.
                if (current != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startMatrix.set(current.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                // startDistance above zero means a pinch baseline exists, and it also keeps the
                // division below away from zero.
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Ratio of the fingers' current spacing to their starting spacing; for
                    // example, 300 px now over 200 px at the start scales the sticker by 1.5.
                    float scale = distance(event) / startDistance;
                    // Restarting from startMatrix each move means scale and angle are absolute
                    // from the pinch start, so rounding errors don't build up.
                    current.matrix.set(startMatrix);
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else {
                    // Moves by the finger's change since the last event, then records the new
                    // position for the next one.
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Drops the pinch baseline so later moves drag with one finger, even if two or
                // more fingers stay down.
                startDistance = 0;
                // The finger left down keeps dragging from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0 in degrees. For example, pointer 0 at
        // (100, 0) and pointer 1 at (0, 0) give 0, and moving pointer 0 to (0, 100) gives 90, so
        // the sticker turns 90 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
