/*
 * Lets the user paint strokes with a round brush over a bitmap, keeping each finished stroke as a
 * path with its paint so strokes can be undone and redone. A touch down starts currentPath, moves
 * extend it, and lifting the finger moves it into savedPaths with the brush paint of that moment.
 * A red circle at the finger shows the brush size. onDraw paints the bitmap, then the saved
 * strokes, the stroke in progress and the circle. setSourceBitmap has to be called before layout,
 * because onSizeChanged scales that bitmap to the size given there and builds canvas on it.
 * getBitmap then draws the saved strokes into that bitmap.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingView extends View {

    private Path cursorPath;

    private Bitmap bitmap;
    private Canvas canvas;

    private Paint cursorPaint;
    private Paint bitmapPaint;
    private Paint brushPaint;
    private Paint basePaint;

    /**
     * savedPaths and savedPaints are parallel lists: the stroke at index i is drawn with the paint
     * at index i, and undo and redo always move one entry from each so the lists stay aligned.
     */
    private ArrayList<Path> savedPaths = new ArrayList<>();
    private ArrayList<Paint> savedPaints = new ArrayList<>();

    /**
     * Holds strokes taken off by undo, with the newest last so redo pops from the end; new strokes
     * leave these lists alone, and only clear empties them.
     */
    private ArrayList<Path> undonePaths = new ArrayList<>();
    private ArrayList<Paint> undonePaints = new ArrayList<>();

    private int paintColor = 0xff660000;
    private int strokeWidth = 10;
    /**
     * Static, so the flag is shared by every DrawingView; when false, touches draw nothing but are
     * still consumed.
     */
    public static boolean touchEnabled = true;
    /**
     * Brush width in pixels; the cursor circle uses half of it as its radius, so 60 gives a circle
     * of radius 30.
     */
    int brushSize = 60;
    boolean dirty = false;
    private Path currentPath;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaths();
    }

    /**
     * Paints the saved strokes in order, then the cursor circle, onto whichever canvas it is
     * given; onDraw passes the screen canvas and getBitmap passes the bitmap's own canvas.
     */
    private void drawSavedPaths(Canvas canvas) {
        int ind = 0;
        for (Path path : savedPaths) {
            canvas.drawPath(path, savedPaints.get(ind++));
        }
        canvas.drawPath(cursorPath, cursorPaint);
    }

    private void initPaths() {
        currentPath = new Path();
        basePaint = new Paint();
        initBrush();
    }

    private void initBrush() {
        brushPaint = new Paint();
        brushPaint.setColor(paintColor);
        brushPaint.setAntiAlias(true);
        brushPaint.setStrokeWidth(strokeWidth);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint();

        cursorPath = new Path();
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(Color.BLUE);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(5);
    }

    /**
     * Empties all four stroke lists and wipes the bitmap to transparent through canvas, so
     * onSizeChanged must already have run; initPaths then replaces currentPath and the brush with
     * the default ones.
     */
    public void clear() {
        savedPaths.clear();
        savedPaints.clear();
        undonePaths.clear();
        undonePaints.clear();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
        initPaths();
    }

    public void setPaintStrokeWidth(int width) {
    }

    /**
     * Replaces the brush with a round stroke of width size whose colour comes from brushTexture
     * through a clamped bitmap shader. Strokes already saved keep their old paint objects. A fresh
     * currentPath is started as well.
     */
    public void setBrushTexture(Bitmap brushTexture, int size) {
        brushSize = size;
        currentPath = new Path();
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint();


        brushPaint.setColor(Color.BLACK);
        Shader brushShader = new BitmapShader(brushTexture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setShader(brushShader);
    }

    // Setting the bitmap on which the brush is drawn and the size it is scaled to
    public void setSourceBitmap(Bitmap origBitmap, int iw, int ih) {
        // Before the first layout onSizeChanged scales this bitmap; once laid out (as on reset) it
        // is scaled here, so the strokes keep landing on the bitmap that getBitmap returns.
        bitmap = origBitmap;
        height = ih;
        width = iw;
        if (canvas != null) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    /**
     * Moves the newest undone stroke and its paint back onto the saved lists; does nothing when
     * none are left.
     */
    public void redo() {
        if (undonePaths.size() > 0) {
            savedPaths.add(undonePaths.remove(undonePaths.size() - 1));
            savedPaints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate();
        }
    }

    /**
     * Moves the newest saved stroke and its paint onto the undone lists; does nothing when no
     * stroke is saved.
     */
    public void undo() {
        if (savedPaths.size() > 0) {
            undonePaths.add(savedPaths.remove(savedPaths.size() - 1));
            undonePaints.add(savedPaints.remove(savedPaints.size() - 1));
            invalidate();
        }
    }

    /**
     * Each call draws the saved strokes and the cursor circle into the bitmap through canvas, then
     * returns that same bitmap object.
     */
    public Bitmap getBitmap() {
        drawSavedPaths(canvas);
        return bitmap;
    }

    @Override
    public void setBackgroundColor(int color) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        drawSavedPaths(canvas);
        canvas.drawPath(currentPath, brushPaint);
        canvas.drawPath(cursorPath, cursorPaint);
    }

    float lastX, lastY;
    int height, width;

    /**
     * Ignores the view's new size. The bitmap is scaled to the size given to setSourceBitmap, and
     * canvas is rebuilt on the scaled bitmap.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        canvas = new Canvas(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            float pointX = event.getX();
            float pointY = event.getY();
            lastX = pointX;
            lastY = pointY;

            // getAction() is compared without masking, so any action other than down, move or up
            // returns false without a redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currentPath.moveTo(pointX, pointY);
                    cursorPath.reset();
                    // The circle is centred on the finger with radius brushSize / 2, so a size of
                    // 60 draws a circle 60 pixels across.
                    cursorPath.addCircle(pointX, pointY, brushSize / 2.0f, Path.Direction.CW);
                    break;

                case MotionEvent.ACTION_MOVE:
                    currentPath.lineTo(pointX, pointY);
                    cursorPath.reset();
                    cursorPath.addCircle(pointX, pointY, brushSize / 2.0f, Path.Direction.CW);
                    break;

                case MotionEvent.ACTION_UP:
                    currentPath.lineTo(pointX, pointY);
                    // The finished path and the current brush paint are stored by reference.
                    // currentPath is then replaced so that later moves don't extend the saved
                    // stroke.
                    savedPaths.add(currentPath);
                    savedPaints.add(brushPaint);
                    currentPath = new Path();
                    cursorPath.reset();
                    break;
                default:
                    return false;
            }
        }
        // Also reached when touch is disabled, so the event is still consumed and the view
        // redrawn.
        invalidate();
        return true;
    }

    /**
     * Sets the colour on the current brush paint object, which is the same object stored for every
     * stroke saved since that paint was made.
     */
    public void setPaintColor(int color) {
        paintColor = color;
        brushPaint.setColor(paintColor);
    }
}
