/*
 * An ImageView that displays a mutable grayscale copy of the image and owns the brush paints,
 * whose BitmapShader samples a source bitmap so that strokes reveal its pixels. initBitmaps builds
 * the bitmaps and paints from ColorSplashScreen's static fields and must run before the
 * paint-using methods. onMeasure fits and centers the image through imageMatrix, and
 * clampTranslation keeps the offset in range. updateScale combines a screen-to-bitmap ratio with
 * zoomFactor into zoomScale, which sets the stroke width. Touch input goes to a PaintTouchListener
 * attached in initView, and onDraw overlays the current path while drawing is true.
 */
package app.photo.hillphotobackgroundchanger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CustomColorSplashView extends ImageView 
{
	// Bitmap the brush paints from
	Bitmap sourceCopy;
	Context context;
	boolean originalMode=true;
	// Canvas on the displayed bitmap
	Canvas maskCanvas;

	// Shader for the brush bitmap
	BitmapShader brushShader;
	
	// Paints used for drawing
	Paint brushPaint,colorBrushPaint,grayBrushPaint,whitePaint,maskPaint,outlinePaint;
	
	// Paths that store the path along which the finger has been dragged
	Path brushPath,maskPath,outlinePath;
	
	float dragX,dragY;
	
	int viewWidth,viewHeight;
	
	float[] matrixValues; // 9-element array that stores the matrix values from the image view

	// Values to indicate the next state of the image view
	final static int NO_OPERATION = 0;

	Matrix imageMatrix; // The matrix used to scale and translate the image
	
	// Helper objects
	PointF lastTouch = new PointF();
	int touchMode = NO_OPERATION; // The current touch mode

	/**
	 * Static, so it is shared by every instance and set by updateScale.
	 */
	static float zoomScale; // The ratio between the original image and the image on the screen

	boolean drawing = false; // Is the user drawing at present?

	PointF startTouch = new PointF();
	// Brush mode
	final static int ADD = 0;
	int drawMode = ADD;

	float scrollX = 0, scrollY = 0;

	/**
	 * While true, onMeasure skips refitting, so the current zoom and offset survive re-layout.
	 */
	boolean sizeLocked = false; // When set, onMeasure keeps the current size
	protected float contentWidth, contentHeight;

	int brushSize = 25;
	
	int primaryPointerId = MotionEvent.INVALID_POINTER_ID;
	int secondaryPointerId = MotionEvent.INVALID_POINTER_ID;

	Bitmap displayBitmap;
	Rect sampleRect;
	Bitmap sampleBitmap;
	Canvas sampleCanvas;
	/**
	 * Brush radius in bitmap units before zoom; the size bar stores (progress + 50) / zoomFactor
	 * here.
	 */
	float brushRadius = 70;
	float zoomFactor = 1.0f;

	PointF midPoint = new PointF();

	int touchState = 0;

	boolean zoomed = false;

	public CustomColorSplashView(Context context)
	{
		super(context);
		this.context = context;
		initView(context);
		this.setDrawingCacheEnabled(true);
	}

	public CustomColorSplashView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView(context);
		this.setDrawingCacheEnabled(true);
	}
	/**
	 * Matrix scale type is required so that setImageMatrix controls placement instead of the
	 * view's own scaling.
	 */
	private void initView(Context context)
	{
		
		super.setClickable(true);
		this.context = context;
		imageMatrix = new Matrix();
		matrixValues = new float[9];
		this.setImageMatrix(imageMatrix);
		this.setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new PaintTouchListener(this));
	}
	// Takes a moving measurement and an increment and returns the adjusted
	// (measured) value of the point
	float clampOffset(float measure, float increment, float intrinsic) {
		// Returns the shift that moves the offset back into range. If the content fits (intrinsic
		// <= increment), the allowed range is [0, increment - intrinsic]; otherwise it is
		// [increment - intrinsic, 0]. For example, with a view of 1000 and content of 1500 the
		// range is [-500, 0]: an offset of -600 returns 100 and an offset of 50 returns -50. An
		// offset already inside the range returns 0.
		float minOffset, maxOffset;
		if (intrinsic <= increment) {
			maxOffset = 0;
			minOffset = (increment - intrinsic);

		} else {
			maxOffset = (increment - intrinsic);
			minOffset = 0;
		}

		if (measure < maxOffset) {
			return -measure + maxOffset;
		} else if (measure > minOffset) {
			return -measure + minOffset;
		}
		return 0.0f;
	}
	// Update the brush shader from the current source bitmap
	void updateShader() 
	{
		brushShader = new BitmapShader(sourceCopy, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		brushPaint.setShader(brushShader);
		updateScale();
		
	}
	/**
	 * For example, a 1080x1600 view with a 2000x1000 image gives scale min(0.54, 1.6) = 0.54, dx 0
	 * and dy (1600 - 540) / 2 = 530, so the content is 1080x540.
	 */
	void fitToView() 
	{
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) 
		{
			return; // nothing to measure
		}

		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();

		float scale;
		float dx = 0, dy = 0;

		// Scale to fit inside the view and center the image
		scale = Math.min((float) viewWidth / intrinsicWidth,(float) viewHeight / intrinsicHeight);
		imageMatrix.setScale(scale, scale);
		dy = (viewHeight - (intrinsicHeight * scale)) / 2;
		dx = (viewWidth - (intrinsicWidth * scale)) / 2;
		
		imageMatrix.postTranslate(dx,dy);
		// The content size is recovered as the view size minus both margins, and clampTranslation
		// depends on it.
		contentWidth = (viewWidth - (dx * 2));
		contentHeight = (viewHeight - (dy * 2));
		this.setImageMatrix(imageMatrix);

		imageMatrix.getValues(matrixValues); // Update the matrix values
		clampTranslation();

	}
	/**
	 * Clamps both axes against the content size scaled by zoomFactor, then refreshes matrixValues
	 * and the stroke scale.
	 */
	void clampTranslation()
	{
		imageMatrix.getValues(matrixValues);
		float bx = matrixValues[Matrix.MTRANS_X];
		float by = matrixValues[Matrix.MTRANS_Y];
		float dx, dy;
		dx = clampOffset(bx, viewWidth, contentWidth * zoomFactor);
		dy = clampOffset(by, viewHeight, contentHeight * zoomFactor);
		if (dx != 0 || dy != 0) {
			imageMatrix.postTranslate(dx, dy);
		}

		imageMatrix.getValues(matrixValues);
		updateScale();

	}
	void initBitmaps()
	{
		// A mutable copy, so painting code can change it without touching the shared static
		// bitmap.
		sourceCopy = ColorSplashScreen.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

		Bitmap grayscaleCopy = Bitmap.createBitmap(ColorSplashScreen.grayBitmap);
		// The displayed bitmap must be mutable so that maskCanvas can draw into it.
		displayBitmap = grayscaleCopy.copy(Bitmap.Config.ARGB_8888, true);
		this.setImageBitmap(displayBitmap);
		maskCanvas = new Canvas(displayBitmap);
		outlinePath = new Path();
		brushPath = new Path();
		maskPath = new Path();
		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setColor(Color.RED);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(5);
		brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		brushPaint.setStyle(Paint.Style.STROKE);

		brushPaint.setStrokeWidth(brushRadius);

		brushPaint.setStrokeCap(Paint.Cap.ROUND);

		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		// Software layer so that the shader, the Xfermode and the color-filter drawing render on
		// the CPU.
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		whitePaint=new Paint();
		whitePaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(Color.WHITE);
		maskPaint=new Paint();
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		sampleBitmap = Bitmap.createBitmap(100, 100,
				Bitmap.Config.ARGB_8888);
		sampleCanvas = new Canvas(sampleBitmap);
		sampleRect = new Rect(0, 0, 100, 100);

		// Paint that draws the gray-scaled bitmap
		grayBrushPaint = new Paint(brushPaint);
		grayBrushPaint.setColor(Color.RED);
		grayBrushPaint.setShader(new BitmapShader(ColorSplashScreen.grayBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		// Initialize the shader for drawing
		brushShader = new BitmapShader(sourceCopy, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		brushPaint.setShader(brushShader);

		// Copies brushPaint after its shader is set, so it starts with the same shader, stroke and
		// caps.
		colorBrushPaint = new Paint(brushPaint);
	}
	
	/**
	 * If this runs before initBitmaps, brushPaint is null and the exception is caught, leaving
	 * nothing changed.
	 */
	void updateStrokeWidth() 
	{
		try {
			brushPaint.setStrokeWidth(((float) brushRadius * zoomScale));
		} catch (Exception ex) {
		}
	}	
	void updateScale() 
	{
		// Landscape images use screen width over bitmap width; others use fitted content height
		// over bitmap height. For example, a 2000-wide bitmap on a 1080 screen gives 0.54, zoom 2
		// makes it 1.08, and radius 70 strokes at 75.6 pixels.
		if(ColorSplashScreen.sourceBitmap.getWidth()>ColorSplashScreen.sourceBitmap.getHeight())
			zoomScale = ((float)ColorSplashScreen.screenWidth / ColorSplashScreen.sourceBitmap.getWidth());
		else
			zoomScale = ((float) contentHeight / ColorSplashScreen.sourceBitmap.getHeight());
		zoomScale*= zoomFactor;
		brushPaint.setStrokeWidth(brushRadius * zoomScale);
		brushPaint.setMaskFilter(null);
	}

	void loadMatrixValues() {
		imageMatrix.getValues(matrixValues);
	}
	@Override
	public void onDraw(Canvas canvas)
	{
		float[] values = new float[9];
		imageMatrix.getValues(values);
		int dx = (int) values[Matrix.MTRANS_X];
		int dy = (int) values[Matrix.MTRANS_Y];
		
		super.onDraw(canvas);
		float height = contentHeight * zoomFactor + dy;
		// When the content is scrolled above the top edge, drawing is clipped to the visible
		// content, with the bottom capped at the view height.
		if (dy < 0) {
			float width = contentWidth * zoomFactor + dx;
			canvas.clipRect(dx, 0, width, height > viewHeight ? viewHeight
					: height, Region.Op.REPLACE);
		} 
		else
		{
			maskCanvas.save();
			maskCanvas.clipRect(dx, dy, dx + contentWidth * zoomFactor,
					height > viewHeight ? viewHeight : height);
			maskCanvas.restore();
		}

		// The live stroke and its red outline are drawn over the image only while a touch is in
		// progress.
		if (drawing)
		{
			canvas.drawPath(maskPath, brushPaint);
			canvas.drawPath(outlinePath, outlinePaint);
		}
	}

	// Override the measure function to fit the image
	// to the view
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured spec sizes become the fit target each time, unless the size is locked.
		if (!sizeLocked)
		{
			viewWidth = MeasureSpec.getSize(widthMeasureSpec);
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
			fitToView();
		}
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		updateScale();
	}

	/**
	 * SRC_ATOP with the given color tints only where the shader has pixels. A transparent color
	 * leaves the shader's pixels unchanged.
	 */
	public void setOtherColor( int color)
	{
		brushPaint.setColorFilter(
				new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		this.invalidate();
	}
}
