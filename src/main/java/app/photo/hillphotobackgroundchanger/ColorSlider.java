/*
 * Draws a row of 48 colour swatches and turns touches on it into a chosen swatch. The constructor
 * fills the colour table once. Touches go through SliderTouchListener to handleTouch, which maps x
 * to a swatch, records it as the selection for onDraw to outline, and reports it to the listener.
 * setSelection can also be called directly to mark a swatch without notifying the listener.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of colour swatches for text art: twelve greys, then twelve hues in light, medium and
 * full strength. Position 36 is full red, the colour new text art starts with.
 */
public class ColorSlider extends View {
    public interface OnColorChangeListener {
        void onColorChanged(int position, int color);
    }

    /**
     * Indexes 0 to 11 are greys, 12 to 23 light hues, 24 to 35 medium hues and 36 to 47 full hues,
     * all filled by the constructor's loop.
     */
    private final int[] colors = new int[48];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    /**
     * -1 means no swatch is selected, and then onDraw draws no outline.
     */
    private int selection = -1;

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 12; i++) {
            // Steps evenly from white at i = 0 to black at i = 11; for example, i = 5 gives 255 -
            // 1275 / 11 = 140.
            int grey = 255 - i * 255 / 11;
            colors[i] = Color.rgb(grey, grey, grey);
            // Hues advance 30 degrees per step, so the twelve columns cover the whole colour wheel
            // from 0 to 330.
            float hue = i * 30f;
            colors[12 + i] = Color.HSVToColor(new float[]{hue, 0.35f, 1f});
            colors[24 + i] = Color.HSVToColor(new float[]{hue, 0.7f, 0.85f});
            colors[36 + i] = Color.HSVToColor(new float[]{hue, 1f, 1f});
        }
        setOnTouchListener(new SliderTouchListener(this));
    }

    public void setListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    /**
     * A touch or drag over swatch i selects it and reports i and its colour.
     */
    boolean handleTouch(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        // Scales x across the 48 swatches; for example, on a 480 px wide view, x = 100 gives 100 *
        // 48 / 480 = 10.
        int position = (int) (event.getX() * colors.length / getWidth());
        // Clamping keeps drags that run past either end on the first or last swatch instead of
        // indexing outside the table.
        position = Math.max(0, Math.min(colors.length - 1, position));
        setSelection(position);
        if (listener != null) {
            listener.onColorChanged(position, colors[position]);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Swatch width is fractional, so the swatches fill the view exactly, with no gap at the
        // right edge.
        float width = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
        }
        if (selection >= 0 && selection < colors.length) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.BLACK);
            // The outline is inset by 2 px, half the stroke width, so all of it stays inside the
            // swatch.
            canvas.drawRect(selection * width + 2, 2, (selection + 1) * width - 2, getHeight() - 2, paint);
        }
    }
}
