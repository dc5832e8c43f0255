/*
 * An editable text box whose font size is fitted to its box. The size set from outside is kept as
 * an upper limit, and resizeText binary-searches the largest size up to it at which fits() reports
 * that the text lays out within the box. It reruns on text changes, size changes and refreshText.
 * onDraw can add a tinted offset copy and a black outline beneath the normal text, changing the
 * text colour temporarily while it draws them.
 */
package cah.photo.hillphotobackgroundchanger.addtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Editable text whose size shrinks from the size it is given until the text fits its box, and
 * which can draw a shadow, an offset copy (text effect) and an outline (stroke).
 */
public class AutoResizeTextView extends EditText {
    /**
     * Lower end of the search in px; text that doesn't fit even at this size is still drawn at it.
     */
    private static final float MIN_TEXT_SIZE = 8;

    /**
     * Upper limit in px; it starts as the size the view was inflated with.
     */
    private float maxTextSize;
    /** Fitted sizes by text, box and given size; null while the cache is off. */
    private Map<String, Float> sizeCache;
    private int effectDx;
    private int effectDy;
    private int effectColor;
    private float strokeWidth;
    private int strokeAlpha;
    private boolean drawingLayers;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field is still 0 while the super constructor runs, so any resizeText calls made then
        // return early.
        maxTextSize = getTextSize();
    }

    public void setEnableSizeCache(boolean enable) {
        sizeCache = enable ? new HashMap<String, Float>() : null;
    }

    @Override
    public void setTextSize(int unit, float size) {
        // An outside call sets the limit, not the shown size. Internal fitting calls the
        // superclass version so the limit is not replaced.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        if (sizeCache != null) {
            // Cached sizes are keyed by the old limit, so they are dropped.
            sizeCache.clear();
        }
        resizeText();
    }

    /**
     * Fits the text to the box now: the largest size, up to the given one, at which every line is
     * within the width and all lines within the height.
     */
    public void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        // The key includes the text, the inner box and the limit, so a change to any of them finds
        // a different entry.
        String key = text + "|" + width + "x" + height + "|" + maxTextSize;
        Float size = sizeCache != null ? sizeCache.get(key) : null;
        if (size == null) {
            float low = MIN_TEXT_SIZE;
            float high = maxTextSize;
            // If the text fits at the limit, low is set to the limit and the loop never runs.
            if (fits(text, high, width, height)) {
                low = high;
            }
            // Halves the range until it is within 0.5 px. For example, with a limit of 40 and text
            // that fits up to 23, it tries 24, 16, 20, 22, 23 and 23.5 and settles on 23.
            while (high - low > 0.5f) {
                float middle = (low + high) / 2;
                if (fits(text, middle, width, height)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            // With a limit below 8 the loop never runs, and taking the minimum makes the limit
            // itself the result.
            size = Math.min(low, maxTextSize);
            if (sizeCache != null) {
                sizeCache.put(key, size);
            }
        }
        // Setting the size makes the view lay out again, so the call is skipped when the size
        // hasn't changed.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Fits the text again once the box has been resized, as the zoom and rotate handles do.
     */
    public void refreshText() {
        requestLayout();
        resizeText();
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // Lays the text out at the trial size in the inner width, using the view's own line
        // spacing, so the measured height matches what will be drawn.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        if (layout.getHeight() > height) {
            return false;
        }
        // A word wider than the box would be broken inside, so it must fit whole.
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    public void setShadow(float radius, int dx, int dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void clearShadow() {
        setShadowLayer(0, 0, 0, 0);
    }

    /** A copy of the text in the given colour, drawn behind it at the given offset; colour 0 draws none. */
    public void setTextEffect(int dx, int dy, int color) {
        effectDx = dx;
        effectDy = dy;
        effectColor = color;
        invalidate();
    }

    /** An outline of the given width around the letters, black at the given alpha; alpha 0 draws none. */
    public void setStroke(float width, int alpha) {
        strokeWidth = width;
        strokeAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (effectColor != 0 || strokeAlpha > 0) {
            int textColor = getCurrentTextColor();
            drawingLayers = true;
            // The offset copy is drawn first, so it sits behind everything else.
            if (effectColor != 0) {
                setTextColor(effectColor);
                canvas.save();
                canvas.translate(effectDx, effectDy);
                super.onDraw(canvas);
                canvas.restore();
            }
            if (strokeAlpha > 0) {
                setTextColor(Color.argb(strokeAlpha, 0, 0, 0));
                // The outline pass strokes the glyphs, then returns the paint to fill so the last
                // pass draws solid text.
                getPaint().setStyle(Paint.Style.STROKE);
                getPaint().setStrokeWidth(strokeWidth);
                super.onDraw(canvas);
                getPaint().setStyle(Paint.Style.FILL);
            }
            // The real colour is restored before the final pass draws the text over the layers.
            setTextColor(textColor);
            drawingLayers = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Colour changes while the layers are drawn must not schedule another draw.
        if (!drawingLayers) {
            super.invalidate();
        }
    }
}
