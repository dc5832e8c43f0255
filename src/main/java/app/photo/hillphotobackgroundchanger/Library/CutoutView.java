/*
 * Records the free-cut outlines and draws them over the picture. A touch down starts a new path
 * and snapshots the main layout. Moves extend the path and redraw the magnified patch into the
 * zoom view. A touch up closes the path and hands it to addPath, which stores it in CutState and
 * widens CutState's bounds. All stored paths are drawn with the shared static linePaint, so
 * changing that one paint changes how every outline looks.
 */
package app.photo.hillphotobackgroundchanger.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The overlay of the free cut: a finger traces a path over the picture; on release the path is
 * closed, kept in CutState.pathList, and CutState's bounds grow to hold it. While tracing, the zoom
 * view shows the main layout magnified under the finger.
 */
public class CutoutView extends View {
    /** The outline paint; the cutting screen makes it transparent before it snapshots the cut. */
    public static final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Magnification of the zoom view; each layout pixel becomes 2 by 2 pixels in the patch.
     */
    private static final int ZOOM = 2;

    private ImageView ib;
    private ImageView zoom;
    private RelativeLayout main;
    private Path path;
    private Bitmap mainSnapshot;

    public CutoutView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Each new view sets the shared paint back to a red 4 px stroke, whatever an earlier
        // screen left in it.
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
    }

    /** The picture's image view: traced points are kept within its bounds. */
    public void setIb(ImageView ib) {
        this.ib = ib;
    }

    /** The view that shows the magnified patch under the finger. */
    public void setZoom(ImageView zoom) {
        this.zoom = zoom;
    }

    /** The layout whose picture is magnified. */
    public void setMain(RelativeLayout main) {
        this.main = main;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> pathPaint : CutState.pathList) {
            // Stored paths are drawn with the shared linePaint rather than their stored copy, so
            // making it transparent hides them all at once.
            canvas.drawPath(pathPaint.first, linePaint);
        }
        if (path != null) {
            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Clamps the finger to the image view's edges so every traced point lies over the picture.
        // For example, with the view spanning 0 to 720, x = 800 becomes 720. The clamp is skipped
        // until the image view has been laid out.
        if (ib != null && ib.getWidth() > 0 && ib.getHeight() > 0) {
            x = Math.max(ib.getLeft(), Math.min(ib.getRight(), x));
            y = Math.max(ib.getTop(), Math.min(ib.getBottom(), y));
        }
        // The action is not masked, so extra fingers, cancels and other actions fall to the
        // default case, return false and leave the path as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CutState.touchCount++;
                // Counts the starting point made by moveTo.
                CutState.pointIndex = 1;
                path = new Path();
                path.moveTo(x, y);
                if (main != null && main.getWidth() > 0 && main.getHeight() > 0) {
                    // The layout is snapshotted once per stroke, so each move redraws only the
                    // patch and doesn't render the whole layout again.
                    mainSnapshot = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
                    main.draw(new Canvas(mainSnapshot));
                }
                showZoom(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    CutState.pointIndex++;
                    path.lineTo(x, y);
                    showZoom(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(x, y);
                    // Closing the path joins the last point straight back to the first, so any
                    // open trace becomes a closed region.
                    path.close();
                    addPath(path);
                    // Clearing the path stops onDraw from drawing it twice, since it is now in the
                    // list.
                    path = null;
                }
                // Drops the snapshot so its memory isn't held between strokes.
                mainSnapshot = null;
                if (zoom != null) {
                    zoom.setVisibility(View.GONE);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private static void addPath(Path closed) {
        RectF bounds = new RectF();
        // Passing true to computeBounds gives exact bounds; then, for example, 10.4 to 100.6
        // becomes 10 to 101 once rounded outward.
        closed.computeBounds(bounds, true);
        if (CutState.pathList.isEmpty()) {
            CutState.left = (int) Math.floor(bounds.left);
            CutState.top = (int) Math.floor(bounds.top);
            CutState.right = (int) Math.ceil(bounds.right);
            CutState.bottom = (int) Math.ceil(bounds.bottom);
        } else {
            CutState.left = Math.min(CutState.left, (int) Math.floor(bounds.left));
            CutState.top = Math.min(CutState.top, (int) Math.floor(bounds.top));
            CutState.right = Math.max(CutState.right, (int) Math.ceil(bounds.right));
            CutState.bottom = Math.max(CutState.bottom, (int) Math.ceil(bounds.bottom));
        }
        CutState.pathList.add(new Pair<>(closed, new Paint(linePaint)));
        CutState.pathIndex++;
    }

    /**
     * Draws the patch of the main layout around (x, y), with the path traced so far, at twice its
     * size into the zoom view.
     */
    private void showZoom(float x, float y) {
        if (zoom == null || mainSnapshot == null) {
            return;
        }
        // The patch is square and sized from the zoom view's layout width. The floor of 4 px also
        // covers widths given as match or wrap content, which are negative.
        int size = Math.max(zoom.getLayoutParams().width, 2 * ZOOM);
        Bitmap patch = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(patch);
        canvas.drawColor(Color.WHITE);
        // Together these three transforms put (x, y) at the patch centre at double size. For
        // example, with size 200 and x = 300, x maps to (300 - 300) * 2 + 100 = 100, and x = 310
        // maps to 120.
        canvas.translate(size / 2f, size / 2f);
        canvas.scale(ZOOM, ZOOM);
        canvas.translate(-x, -y);
        canvas.drawBitmap(mainSnapshot, 0, 0, null);
        canvas.drawPath(path, linePaint);
        zoom.setImageBitmap(patch);
        zoom.setVisibility(View.VISIBLE);
    }
}
