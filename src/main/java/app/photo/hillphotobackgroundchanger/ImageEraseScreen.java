/*
 * Lets the user erase parts of a bitmap with finger strokes, paint them back with a repair brush,
 * and pan, pinch-zoom and rotate the view, then hands the result on through the static
 * sharedBitmap. onCreate picks the source bitmap from static fields of other screens and wires the
 * buttons and sliders to this activity. EraseCanvasView keeps editedBitmap, a page-sized copy of
 * that source, and paints the live stroke into it while drawing. Each stroke finished with drawing
 * enabled is pushed as a PathSnapshot onto undoStack, and undo or redo rebuild editedBitmap by
 * replaying that list over baseBitmap. Done runs editedBitmap through AppPreferences.isBlankBitmap
 * before leaving.
 */
package app.photo.hillphotobackgroundchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.photo.hillphotobackgroundchanger.Library.BackgroundProvider;

import java.util.ArrayList;

/**
 * One onClick and one onProgressChanged serve all buttons and sliders, telling them apart by view
 * id.
 */
public class ImageEraseScreen extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static so another screen can read the result after this activity finishes; onCreate sets it
     * to the chosen source and Done replaces it with editedBitmap.
     */
    public static Bitmap sharedBitmap;
    public ImageView undoButton;
    public ImageView resetButton;
    public ImageView redoButton;
    ImageView zoomButton;
    ImageView eraseButton;
    ImageView doneButton;
    ImageView magicEraseButton;
    ImageView repairButton;
    ImageView backButton;
    SeekBar brushSizeBar;
    SeekBar pointerSizeBar;
    SeekBar smoothBar;
    SeekBar percentBar;
    LinearLayout eraseSeekLayout;
    LinearLayout magicSeekLayout;
    /**
     * The untouched source; reset rebuilds editedBitmap from it.
     */
    Bitmap originalBitmap;
    /**
     * Page-sized ARGB_8888 bitmap made by setBaseBitmap; strokes are painted into it and Done
     * publishes it. It stays null until the view has been sized, which onClick and onDraw check.
     */
    Bitmap editedBitmap;
    EraseCanvasView eraseView;
    FrameLayout pageLayout;
    /**
     * While false, the reset button only shows the confirmation dialog instead of resetting.
     */
    boolean hasEdits = false;

    /**
     * Strokes in drawing order: the view appends one on finger-up, undo moves the last one to
     * redoStack, and redo moves it back.
     */
    ArrayList<PathSnapshot> undoStack = new ArrayList<>();
    ArrayList<PathSnapshot> redoStack = new ArrayList<>();
    boolean eraseActive = true;
    boolean locked = false;
    private int screenHeight;
    private int screenWidth;


    /**
     * setCancelable(false) keeps back presses and outside touches from dismissing it, so the user
     * has to press the button.
     */
    private void showWholeEraseWarning() {
        EraseConfirmDialogListener listener = new EraseConfirmDialogListener(ImageEraseScreen.this);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ImageEraseScreen.this);
        alertDialogBuilder.setMessage("You erase whole Image, please click on reset button and erase image");
        alertDialogBuilder.setPositiveButton("Ok", listener);
        alertDialogBuilder.setNegativeButton("", listener);
        AlertDialog alertDialog = alertDialogBuilder.show();
        alertDialog.setCancelable(false);
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Typeface face = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        messageText.setTextSize(16);
        negativeButton.setTextSize(15);
        positiveButton.setTextSize(15);
        messageText.setTypeface(face);
        negativeButton.setTypeface(face);
        positiveButton.setTypeface(face);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity by itself; leaving
        // depends on CancelResultDialogListener.
        CancelResultDialogListener listener = new CancelResultDialogListener(this);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ImageEraseScreen.this);
        alertDialogBuilder.setMessage("Do you want to go back without erase image?");
        alertDialogBuilder.setPositiveButton("Yes", listener);
        alertDialogBuilder.setNegativeButton("No", listener);
        AlertDialog alertDialog = alertDialogBuilder.show();
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Typeface face = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        messageText.setTextSize(16);
        negativeButton.setTextSize(15);
        positiveButton.setTextSize(15);
        messageText.setTypeface(face);
        negativeButton.setTypeface(face);
        positiveButton.setTypeface(face);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    @Override
    public void onClick(View v) {
        // Each mode button gives itself the pressed icon and whole_presscolor background and
        // resets the other three to unpressed and transparent.
        switch (v.getId()) {
            case R.id.btneraseundo:
                eraseView.undo();
                break;
            case R.id.btneraseredo:
                eraseView.redo();
                break;
            case R.id.btnerasezoom:
                // Drawing is turned off here, so onTouchEvent treats touches as drag, pinch and
                // rotate gestures on imageMatrix instead of strokes.
                eraseView.setRepairMode(false);
                eraseActive = false;
                eraseView.pauseDrawing();
                eraseSeekLayout.setVisibility(View.GONE);
                magicSeekLayout.setVisibility(View.GONE);
                zoomButton.setImageResource(R.drawable.erasezoom_presed);
                zoomButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                eraseButton.setImageResource(R.drawable.eraser_unpresed);
                eraseButton.setBackgroundColor(Color.TRANSPARENT);
                repairButton.setImageResource(R.drawable.repair_unpresed);
                repairButton.setBackgroundColor(Color.TRANSPARENT);
                magicEraseButton.setImageResource(R.drawable.magic_eraser_unpresed);
                magicEraseButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.btnerase:
                eraseActive = true;
                // useEraser turns drawing on with a CLEAR paint, so strokes make editedBitmap
                // pixels transparent.
                eraseView.useEraser();
                // useEraser has just set drawEnabled, so this hinges on editedBitmap existing. The
                // inverse maps touch points from view space back into bitmap space: after a 2x
                // zoom with no pan, a touch at (200, 200) lands on bitmap pixel (100, 100).
                if (eraseView.isDrawEnabled() && editedBitmap != null) {
                    eraseView.imageMatrix.invert(eraseView.inverseMatrix);
                }
                eraseSeekLayout.setVisibility(View.VISIBLE);
                magicSeekLayout.setVisibility(View.GONE);
                zoomButton.setImageResource(R.drawable.erasezoom_unpresed);
                zoomButton.setBackgroundColor(Color.TRANSPARENT);
                eraseButton.setImageResource(R.drawable.eraser_presed);
                eraseButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                repairButton.setImageResource(R.drawable.repair_unpresed);
                repairButton.setBackgroundColor(Color.TRANSPARENT);
                magicEraseButton.setImageResource(R.drawable.magic_eraser_unpresed);
                magicEraseButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.btnrepair:
                zoomButton.setImageResource(R.drawable.erasezoom_unpresed);
                zoomButton.setBackgroundColor(Color.TRANSPARENT);
                eraseButton.setImageResource(R.drawable.eraser_unpresed);
                eraseButton.setBackgroundColor(Color.TRANSPARENT);
                magicEraseButton.setImageResource(R.drawable.magic_eraser_unpresed);
                magicEraseButton.setBackgroundColor(Color.TRANSPARENT);
                repairButton.setImageResource(R.drawable.repair_presed);
                repairButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                eraseSeekLayout.setVisibility(View.VISIBLE);
                magicSeekLayout.setVisibility(View.GONE);
                // As for Erase, strokes must map through the matrix left by any zoom or pan.
                eraseView.imageMatrix.invert(eraseView.inverseMatrix);
                eraseView.setRepairMode(true);
                eraseActive = false;
                break;
            case R.id.btnmagicerase:
                // Only highlights and panels change here; nothing is called on eraseView, so the
                // canvas keeps whichever mode was last active.
                zoomButton.setImageResource(R.drawable.erasezoom_unpresed);
                zoomButton.setBackgroundColor(Color.TRANSPARENT);
                eraseButton.setImageResource(R.drawable.eraser_unpresed);
                eraseButton.setBackgroundColor(Color.TRANSPARENT);
                magicEraseButton.setImageResource(R.drawable.magic_eraser_presed);
                magicEraseButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                repairButton.setImageResource(R.drawable.repair_unpresed);
                repairButton.setBackgroundColor(Color.TRANSPARENT);
                eraseSeekLayout.setVisibility(View.GONE);
                magicSeekLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btneraseback:
                onBackPressed();
                break;
            case R.id.btnerasedone:
                // This runs before the blank check, so the free-cutting screen is finished even
                // when the warning keeps this screen open.
                FreeCuttingScreen.activity.finish();
                StartingScreen.cuttingFromMain = false;
                // Two branches return RESULT_OK to the caller, which reads sharedBitmap; when
                // neither the caller awaits a result nor the echo-mirror flow is active,
                // ImageEditingScreen is started. Each branch returns early, leaving this screen
                // open, when the bitmap is blank.
                if (ImageEditingScreen.awaitingResult) {
                    sharedBitmap = editedBitmap;
                    if (AppPreferences.isBlankBitmap(sharedBitmap)) {
                        showWholeEraseWarning();
                        return;
                    }
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                } else if (!EchoMirrorScreen.eraseActive) {
                    sharedBitmap = editedBitmap;
                    if (AppPreferences.isBlankBitmap(sharedBitmap)) {
                        showWholeEraseWarning();
                        return;
                    }
                    startActivity(new Intent(this, ImageEditingScreen.class));
                } else {
                    sharedBitmap = editedBitmap;
                    if (AppPreferences.isBlankBitmap(sharedBitmap)) {
                        showWholeEraseWarning();
                        return;
                    }
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                }
                finish();
                break;
            case R.id.btnerasereset:
                // Reset is offered only when there is history to discard; with both stacks empty
                // the image already matches the source.
                if (!undoStack.isEmpty() || !redoStack.isEmpty()) {
                    // First press asks for confirmation; the reset itself runs once hasEdits is set
                    if (!hasEdits) {
                        EraseResetDialogListener listener = new EraseResetDialogListener(ImageEraseScreen.this);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ImageEraseScreen.this);
                        alertDialogBuilder.setMessage("Do you want to reset image?");
                        alertDialogBuilder.setPositiveButton("Yes", listener);
                        alertDialogBuilder.setNegativeButton("No", listener);
                        AlertDialog alertDialog = alertDialogBuilder.show();
                        TextView messageText = alertDialog.findViewById(android.R.id.message);
                        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Typeface face = Typeface.createFromAsset(getAssets(), "appfont.ttf");
                        messageText.setTextSize(16);
                        negativeButton.setTextSize(15);
                        positiveButton.setTextSize(15);
                        messageText.setTypeface(face);
                        negativeButton.setTypeface(face);
                        positiveButton.setTypeface(face);
                        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        // setBaseBitmap rebuilds editedBitmap from originalBitmap. The setProgress
                        // calls go through onProgressChanged when they change a value: brush 40
                        // gives stroke width 40 and cursor radius 20, pointer 100 gives a 200 px
                        // offset, and smooth 0 removes the shadow.
                        hasEdits = false;
                        undoStack.clear();
                        redoStack.clear();
                        eraseView.setBaseBitmap(originalBitmap);
                        percentBar.setProgress(0);
                        brushSizeBar.setProgress(40);
                        pointerSizeBar.setProgress(100);
                        smoothBar.setProgress(0);
                        // These stay hidden until the next touch on the canvas shows them again.
                        undoButton.setVisibility(View.GONE);
                        resetButton.setVisibility(View.GONE);
                        redoButton.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(this, "No more reset", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Shows editedBitmap through imageMatrix and turns touches into strokes or gestures depending
     * on drawEnabled; its canvas field draws into editedBitmap.
     */
    class EraseCanvasView extends View {

        final ImageEraseScreen screen;

        public Context context;
        /**
         * Maps editedBitmap to view coordinates; gestures change it. inverseMatrix holds its
         * inverse, refreshed by setBaseBitmap and by the Erase and Repair buttons.
         */
        public Matrix imageMatrix;
        public Matrix savedMatrix;
        /**
         * 0 idle, 1 one-finger drag, 2 two-finger pinch.
         */
        int touchMode;
        PointF startPoint;
        PointF midPoint;
        float startSpacing;
        /**
         * Only tested for null; once a second finger has landed it stays set, and from then on
         * pinches also rotate.
         */
        float[] startPoints;
        float touchSpacing;
        float touchAngle;
        float startAngle;
        float currentAngle;
        /**
         * Immutable copy of editedBitmap taken at the end of setBaseBitmap; redrawPaths starts
         * from it and the repair shader samples it.
         */
        Bitmap baseBitmap;
        Matrix inverseMatrix;
        float previewScale;
        float cursorX;
        float cursorY;
        float circleX;
        float circleY;
        Paint cursorPaint;
        Paint strokePaint;
        Path path;
        Canvas canvas;
        /**
         * Vertical gap in pixels between the finger and the brush, so the stroke stays visible
         * above the fingertip.
         */
        int brushOffsetY;
        boolean drawEnabled;
        boolean repairMode = false;
        private int viewWidth;
        private int viewHeight;
        private Bitmap cursorIcon;
        private Matrix iconMatrix;
        private Shader shader;
        private Bitmap sourceBitmap;
        private float lastX;
        private float lastY;
        /**
         * Cursor radius; the brush slider keeps the stroke width at twice this.
         */
        float brushSize;


        /**
         * The stroke paint starts as a round-join CLEAR eraser 50 px wide (twice brushSize 25) and
         * drawing starts enabled, so strokes erase before any button is pressed.
         */
        public EraseCanvasView(ImageEraseScreen imageErase, Context ctx, Bitmap src) {
            super(ctx);
            this.screen = imageErase;
            this.drawEnabled = true;
            this.context = ctx;
            this.imageMatrix = new Matrix();
            this.savedMatrix = new Matrix();
            this.touchMode = 0;
            this.startPoint = new PointF();
            this.midPoint = new PointF();
            this.startSpacing = 1.0f;
            this.startPoints = null;
            this.startAngle = 0.0f;
            this.currentAngle = 0.0f;
            this.brushOffsetY = 140;
            this.brushSize = 25.0f;

            this.sourceBitmap = src;
            this.previewScale = 0.0f;
            this.cursorX = 60.0f;
            this.cursorY = 150;

            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Style.STROKE);
            this.strokePaint.setColor(ctx.getResources().getColor(R.color.black));
            this.strokePaint.setDither(true);
            this.strokePaint.setStrokeJoin(Join.ROUND);
            this.strokePaint.setStrokeWidth(this.brushSize * 2.0f);

            this.strokePaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

            this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.cursorPaint.setStyle(Style.FILL);
            this.cursorPaint.setStrokeWidth(5.0f);
            this.cursorPaint.setColor(ctx.getResources().getColor(R.color.c1));

            this.path = new Path();
            this.cursorIcon = BitmapFactory.decodeResource(getResources(), R.drawable.color_select_icon);
            this.iconMatrix = new Matrix();
        }


        @SuppressLint("FloatMath")
        private float pointerDistance(MotionEvent event) {
            try {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                touchSpacing = (float) Math.sqrt(x * x + y * y);
                return (float) Math.sqrt(x * x + y * y);
            } catch (Exception e) {
                return touchSpacing;
            }
        }


        /**
         * lastX and lastY hold the last accepted point, which extendStroke and finishStroke build
         * on.
         */
        private void beginStroke(float touchX, float touchY) {
            path.reset();
            path.moveTo(touchX, touchY);
            lastX = touchX;
            lastY = touchY;
        }


        /**
         * Moves under 4 px on both axes are ignored, e.g. from (100, 100) to (102, 103). An
         * accepted point adds a quadratic curve with the previous point as control and the
         * midpoint as end, which smooths the line.
         */
        private void extendStroke(float touchX, float touchY) {
            float deltaX = Math.abs(touchX - lastX);
            float deltaY = Math.abs(touchY - lastY);

            if (deltaX >= 4 || deltaY >= 4) {
                path.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                lastX = touchX;
                lastY = touchY;

            }
        }

        /**
         * The page layout must already have a size, since Bitmap.createBitmap rejects zero width
         * or height. The input is centred with integer division: page 1080x1500 and input 800x1000
         * put it at (140, 250).
         */
        void setBaseBitmap(Bitmap input) {
            baseBitmap = input;

            editedBitmap = Bitmap.createBitmap(pageLayout.getWidth(), pageLayout.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(editedBitmap);
            canvas.drawBitmap(input, (canvas.getWidth() - input.getWidth()) / 2, (canvas.getHeight() - input.getHeight()) / 2, null);
            inverseMatrix = new Matrix();
            imageMatrix.invert(inverseMatrix);
            shader = new BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(imageMatrix));

            // Old strokes belong to the previous content, so both stacks are dropped.
            screen.undoStack.clear();
            screen.redoStack.clear();

            // Taken after centring so baseBitmap matches editedBitmap in size and redrawPaths can
            // draw it at (0, 0); immutable, so later strokes leave it intact.
            baseBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
            invalidate();
        }

        /**
         * Pinch scaling pivots on this point.
         */
        private void midpoint(PointF pt, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            pt.set(x / 2, y / 2);
        }

        /**
         * Angle in degrees of the line from pointer 1 to pointer 0, cached like touchSpacing.
         * Pointer 0 at (100, 100) and pointer 1 at (0, 0) give atan2(100, 100) = 45.
         */
        private float pointerAngle(MotionEvent event) {
            try {
                touchAngle = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
            } catch (Exception e) {
                return touchAngle;
            }
        }

        /**
         * Ends the path at the last accepted point, passes it with the current inverse matrix and
         * paint to a PathSnapshot, then resets the path so onDraw stops painting it.
         */
        private void finishStroke() {
            path.lineTo(lastX, lastY);
            PathSnapshot snapshot = new PathSnapshot(path, inverseMatrix, strokePaint);
            screen.undoStack.add(snapshot);
            path.reset();
        }

        /**
         * CLEAR mode makes painted pixels transparent whatever the colour; removing the shader
         * drops the repair texture.
         */
        public void useEraser() {
            repairMode = false;
            setDrawEnabled(true);
            strokePaint.setColor(Color.TRANSPARENT);
            strokePaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            strokePaint.setShader(null);
        }

        /**
         * A shadow of the given radius softens the stroke edge; radius 0 removes the shadow layer.
         */
        public void setBrushShadow(int size) {
            strokePaint.setShadowLayer(size, 0, 0, 0xFF000000);
            strokePaint.setShadowLayer(size, 0, 0, 0xFF000000);
            invalidate();
        }

        /**
         * The shader's local matrix imageMatrix cancels the inverseMatrix that onDraw puts on the
         * canvas, so each pixel under the stroke gets the baseBitmap pixel at the same position.
         * With a false argument only the flag changes; the paint stays as it was.
         */
        public void setRepairMode(boolean repair) {
            repairMode = repair;
            setDrawEnabled(true);
            if (repair) {
                shader = new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(new Matrix(imageMatrix));
                strokePaint.setShader(shader);
                strokePaint.setColor(Color.WHITE);
                strokePaint.setXfermode(null);
            }
        }

        public void setDrawEnabled(boolean enabled) {
            drawEnabled = enabled;
            invalidate();
        }

        public boolean isDrawEnabled() {
            return drawEnabled;
        }

        /**
         * The identity matrix comes first because onDraw leaves inverseMatrix on the canvas. After
         * clearing and drawing baseBitmap, each snapshot is replayed under the matrix it was drawn
         * with, so strokes land where they were made despite later zooms.
         */
        public void redrawPaths() {
            canvas.setMatrix(new Matrix());
            canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
            canvas.drawBitmap(baseBitmap, 0, 0, null);

            for (PathSnapshot item : screen.undoStack) {
                canvas.setMatrix(item.getMatrix());
                canvas.drawPath(item.getPath(), item.getPaint());
            }
        }

        /**
         * Last in, first out: with undoStack [A, B, C], undo moves C to redoStack and redo puts C
         * back at the end.
         */
        public void redo() {
            if (screen.redoStack.isEmpty()) {
                Toast.makeText(screen, "No more redo", Toast.LENGTH_SHORT).show();
                return;
            }

            screen.undoStack.add(screen.redoStack.remove(screen.redoStack.size() - 1));
            redrawPaths();
            invalidate();

        }

        public void undo() {
            if (screen.undoStack.isEmpty()) {
                Toast.makeText(screen, "No more undo", Toast.LENGTH_SHORT).show();
                return;
            }

            screen.redoStack.add(screen.undoStack.remove(screen.undoStack.size() - 1));
            redrawPaths();
            invalidate();

        }

        public void pauseDrawing() {
            setDrawEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (editedBitmap != null) {
                canvas.drawBitmap(editedBitmap, imageMatrix, null);
                // The preview sits brushOffsetY above the finger: a filled circle of radius
                // brushSize, the icon scaled so its width equals the diameter (brushSize 25 and a
                // 100 px wide icon give scale 0.5, placed at circleX - 25, circleY - 25), and a
                // dot of radius viewWidth / 40 under the finger.
                if (drawEnabled) {
                    circleX = cursorX;
                    circleY = cursorY - brushOffsetY;
                    previewScale = (brushSize * 2.0f) / (cursorIcon.getWidth() * 1.0f);

                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setStyle(Style.FILL);
                    p.setStrokeWidth(5.0f);
                    p.setColor(getResources().getColor(R.color.colorPrimary));

                    iconMatrix.setScale(previewScale, previewScale);
                    iconMatrix.postTranslate(circleX - brushSize, circleY - brushSize);
                    canvas.drawCircle(circleX, circleY, brushSize, p);
                    canvas.drawBitmap(cursorIcon, iconMatrix, null);
                    canvas.drawCircle(cursorX, cursorY, viewWidth / 40, cursorPaint);

                    // The whole path so far is painted again on every frame through inverseMatrix,
                    // so it lands in bitmap coordinates.
                    this.canvas.setMatrix(inverseMatrix);
                    this.canvas.drawPath(path, strokePaint);
                }
            } else {
                // Shown until setBaseBitmap has created editedBitmap.
                strokePaint.setTextSize(50);
                canvas.drawText("No image", (this.viewWidth / 4), (this.viewHeight / 2), this.strokePaint);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Every size change rebuilds editedBitmap from sourceBitmap, which also drops the undo
            // history.
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            viewHeight = h;
            setBaseBitmap(sourceBitmap);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch shows the history buttons.
            undoButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);

            cursorX = event.getX();
            cursorY = event.getY();
            // Strokes are drawn above the finger by the pointer offset
            float cy = cursorY - brushOffsetY;


            // Masked action codes: 0 down, 1 up, 2 move, 5 second pointer down; other actions only
            // cause a redraw, and every event is consumed.
            switch (event.getAction() & 255) {
                case 0:
                    if (drawEnabled) {
                        // A new stroke discards the redo history.
                        if (!redoStack.isEmpty()) {
                            redoStack.clear();
                        }
                        beginStroke(cursorX, cy);

                    } else {
                        // The saved matrix and start point let each move apply its delta from the
                        // gesture start instead of piling up.
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = 1;
                    }
                    break;
                case 1:
                    if (drawEnabled) {
                        finishStroke();
                    }
                    break;
                case 2:
                    if (drawEnabled) {
                        extendStroke(cursorX, cy);
                    } else {
                        // When a pinch drops to one finger, a drag restarts from the current
                        // matrix so the image does not jump.
                        if (touchMode == 2 && event.getPointerCount() == 1) {
                            savedMatrix.set(imageMatrix);
                            startPoint.set(event.getX(), event.getY());
                            touchMode = 1;
                        }


                        if (touchMode == 2) {
                            float distanceBetweenFinger = pointerDistance(event);
                            // Scale is relative to the spacing at second-finger-down: a
                            // startSpacing of 200 and a current 300 give 1.5x about midPoint.
                            // Spacings of 10 px or less are skipped.
                            if (distanceBetweenFinger > 10.0f) {
                                imageMatrix.set(savedMatrix);
                                float scaleFactor = distanceBetweenFinger / startSpacing;
                                imageMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                            }

                            // While startPoints is null the pinch pans with the first finger; once
                            // set, the change in angle rotates about the view centre, e.g. 30° at
                            // start and 45° now rotate by 15°.
                            if (startPoints == null) {
                                imageMatrix.set(savedMatrix);
                                imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                            } else if (distanceBetweenFinger > 10.0f) {
                                currentAngle = pointerAngle(event);
                                imageMatrix.postRotate(currentAngle - startAngle, ((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredHeight()) / 2.0f);
                            }
                        } else {
                            // Drag: the saved matrix shifted by the finger's travel since
                            // touch-down.
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        }
                    }
                    break;
                case 5:
                    // Pinch mode starts only when the fingers are over 10 px apart, which also
                    // keeps startSpacing from being a tiny divisor.
                    if (!drawEnabled) {
                        startSpacing = pointerDistance(event);
                        if (startSpacing > 10.0f) {
                            savedMatrix.set(imageMatrix);
                            midpoint(midPoint, event);
                            touchMode = 2;
                        }
                        startPoints = new float[4];
                        startPoints[0] = event.getX(0);
                        startPoints[1] = event.getX(1);
                        startPoints[2] = event.getY(0);
                        startPoints[3] = event.getY(1);
                        startAngle = pointerAngle(event);
                    }
                    break;
            }
            invalidate();
            return true;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Source order: ImageEditingScreen's mainBitmap when it awaits a result, else
        // EchoMirrorScreen's currentBitmap when its eraseActive is set, else FreeCuttingScreen's
        // originalBitmap.
        setContentView(R.layout.imageerasescreen);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        new AppPreferences(this);

        if (ImageEditingScreen.awaitingResult) {
            sharedBitmap = ImageEditingScreen.mainBitmap;
            int desiredSize = screenWidth;
        } else {
            if (EchoMirrorScreen.eraseActive) {
                sharedBitmap = EchoMirrorScreen.currentBitmap;
            } else {
                sharedBitmap = FreeCuttingScreen.originalBitmap;
            }
        }
        originalBitmap = sharedBitmap;

        this.zoomButton = findViewById(R.id.btnerasezoom);
        this.eraseButton = findViewById(R.id.btnerase);
        this.redoButton = findViewById(R.id.btneraseredo);
        this.undoButton = findViewById(R.id.btneraseundo);
        this.resetButton = findViewById(R.id.btnerasereset);
        this.eraseSeekLayout = findViewById(R.id.seekbarlay);
        this.magicSeekLayout = findViewById(R.id.magicseekview);
        this.doneButton = findViewById(R.id.btnerasedone);
        this.magicEraseButton = findViewById(R.id.btnmagicerase);
        this.repairButton = findViewById(R.id.btnrepair);
        this.backButton = findViewById(R.id.btneraseback);

        this.brushSizeBar = findViewById(R.id.eraseseekbrushsize);
        // The sliders get their ranges and defaults before listeners are attached, so no callbacks
        // fire here and the view keeps its constructor defaults.
        this.brushSizeBar.setMax(100);
        this.brushSizeBar.setProgress(40);

        this.pointerSizeBar = findViewById(R.id.eraseseekpointer);
        this.pointerSizeBar.setMax(200);
        this.pointerSizeBar.setProgress(100);

        this.smoothBar = findViewById(R.id.eraseseeksmooth);
        this.smoothBar.setMax(50);
        this.smoothBar.setProgress(0);

        this.percentBar = findViewById(R.id.seekperc);
        this.percentBar.setMax(100);
        this.percentBar.setProgress(0);

        this.pointerSizeBar.setOnSeekBarChangeListener(this);
        this.brushSizeBar.setOnSeekBarChangeListener(this);
        this.smoothBar.setOnSeekBarChangeListener(this);
        this.percentBar.setOnSeekBarChangeListener(this);
        this.zoomButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.magicEraseButton.setOnClickListener(this);
        this.repairButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        this.pageLayout = findViewById(R.id.flPage);
        // setBackground needs API 16; older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            this.pageLayout.setBackgroundDrawable(BackgroundProvider.createBackground());
        } else {
            this.pageLayout.setBackground(BackgroundProvider.createBackground());
        }


        // The page has no size until layout, and setBaseBitmap sizes editedBitmap from it.
        this.pageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EraseLayoutListener(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraseCanvasView targetView = this.eraseView;
        switch (seekBar.getId()) {
            case R.id.eraseseekbrushsize:
                if (targetView == null) {
                    return;
                } else if (progress > 25) {
                    targetView.strokePaint.setStrokeWidth((float) progress);
                    eraseView.brushSize = progress * 1.0f / 2;
                }
                this.eraseView.invalidate();
                return;
            case R.id.eraseseekpointer:
                if (targetView == null) {
                    return;
                }
                // Offset is twice the progress, so 0 to 400 px.
                targetView.brushOffsetY = progress * 2;
                this.eraseView.invalidate();
                return;
            case R.id.eraseseeksmooth:
                // Shadow radius follows the progress, 0 to 50.
                targetView.setBrushShadow(progress);
                return;
            default:
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
