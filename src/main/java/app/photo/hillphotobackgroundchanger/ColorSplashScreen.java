/*
 * Lets the user repaint an image between its original colors and a desaturated copy, optionally
 * tinted with a chosen color. onCreate takes the shared bitmap from EditingScreen.currentBitmap,
 * builds the gray copy and fills the static fields that CustomColorSplashView reads, then wires
 * the buttons and the two seek bars before asking the view to build its bitmaps. The Brush and
 * Erase buttons swap which bitmap the view's brush samples from. The size bar turns progress into
 * a zoom-adjusted brush radius, and the opacity bar sets the alpha of the tint. Done writes the
 * view's painted bitmap back to EditingScreen.currentBitmap and returns RESULT_OK.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorSplashScreen extends AppCompatActivity implements android.view.View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	/**
	 * Static, like the bitmaps below, so the view is reachable without an activity reference; it
	 * is assigned in onCreate.
	 */
	static CustomColorSplashView splashView;
    SeekBar brushSizeBar,opacityBar;

    // Our Colors
    int brushColor = Color.YELLOW;
    int overlayColor = Color.BLACK;
    /**
     * Alpha component (0 to 140, see the bar's max) applied to selectedColor when tinting.
     */
    int opacity = 40;
    ImageView eraseButton,originalButton;
    ImageView resetButton;
    int selectedColor = Color.YELLOW;
    /**
     * When true, opacity bar moves retint the brush; the Brush and Erase buttons set it back to
     * false.
     */
    boolean colorMode = false;

    ImageView colorButton;
    ImageView doneButton,backButton;
    MyTextView statusText;
    LinearLayout opacityLayout;
	/**
	 * Scratch directory emptied by clearDrawDirectory on start and on reset.
	 */
	static File drawDir;
    /**
     * Read by CustomColorSplashView.initBitmaps and updateScale, so both must be set before the
     * view is initialised.
     */
    static Bitmap sourceBitmap,grayBitmap;
    static int screenWidth;
    /**
     * Built once at class load from the external storage root.
     */
    static String drawDirPath=Environment.getExternalStorageDirectory().getPath()+"/initialdraw";
	static BrushView brushView;

	/**
	 * Draws the original into a new ARGB_8888 bitmap of the same size through a saturation-0 color
	 * matrix, so each pixel keeps its alpha and its RGB becomes a single weighted brightness.
	 */
	Bitmap toGrayscale(Bitmap bmpOriginal){
		int w, h;
		w = bmpOriginal.getWidth();
		h = bmpOriginal.getHeight();
		Bitmap bmpGrayScale = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayScale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayScale;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.colorsplashscreen);

		splashView = findViewById(R.id.drawingImageView);
		sourceBitmap=EditingScreen.currentBitmap;
		// Used by CustomColorSplashView.updateScale as the screen-to-bitmap ratio for landscape
		// images.
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		originalButton=findViewById(R.id.btncoriginal);
		// Must come before splashView.initBitmaps(), which copies grayBitmap into the displayed
		// bitmap.
		grayBitmap=toGrayscale(sourceBitmap);
		eraseButton=findViewById(R.id.btncerase);
		resetButton=findViewById(R.id.btncuttingreset);
		brushSizeBar=findViewById(R.id.seekbrushsize);
		colorButton = findViewById(R.id.btnccolor);
		doneButton= findViewById(R.id.btncsplashdone);
		backButton=findViewById(R.id.btncsplashback);
		statusText=findViewById(R.id.splashtxt);
        opacityLayout=findViewById(R.id.coloropacityview);
        opacityBar=findViewById(R.id.seekcoloropacity);
        // Caps the tint alpha at 140 of 255, so a tinted stroke always lets some of the image show
        // through.
        opacityBar.setMax(140);
        opacityBar.setProgress(opacity);
        brushView = findViewById(R.id.magnifyingView);

        // Set the size bar and listen
        brushSizeBar.setMax(150);
        // The bar's progress is the radius less 50 (see onProgressChanged), so the view's default
        // brushRadius of 70 gives progress 20, and a ratio of 20/150 ≈ 0.13.
        brushSizeBar.setProgress((int)splashView.brushRadius - 50);
        brushView.setShapeRadiusRatio((float)brushSizeBar.getProgress()/brushSizeBar.getMax());

        originalButton.setOnClickListener(this);
		eraseButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		brushSizeBar.setOnSeekBarChangeListener(this);
		opacityBar.setOnSeekBarChangeListener(this);
		// Runs before initBitmaps so a new session starts with an empty scratch directory and
		// fresh view bitmaps.
		clearDrawDirectory();
		splashView.initBitmaps();
	}
    void openColorPicker(boolean secondColor)
    {
        // Open the color picker with AmbilWarna
		AmbilWarnaDialog cpd = new AmbilWarnaDialog(this, brushColor,secondColor, new ColorPickListener(this));
        cpd.show();

    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			// Brush: the brush samples the full-color source, so strokes reveal the original
			// colors over the gray display bitmap.
			case R.id.btncoriginal:
				opacityLayout.setVisibility(View.GONE);
				colorMode=false;
				currentView=splashView;
				currentView.drawMode=CustomColorSplashView.ADD;
				originalButton.setImageResource(R.drawable.original_presed);
				originalButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
				eraseButton.setImageResource(R.drawable.erase_unpresed);
				eraseButton.setBackgroundColor(Color.TRANSPARENT);
				colorButton.setImageResource(R.drawable.color_unpresed);
				colorButton.setBackgroundColor(Color.TRANSPARENT);
				// A BitmapShader is bound to its bitmap when created, so after swapping sourceCopy
				// the shader must be rebuilt by updateShader.
				splashView.sourceCopy=sourceBitmap;
				splashView.loadMatrixValues();
				splashView.updateShader();
				splashView.originalMode=true;
				// A transparent SRC_ATOP filter has zero source alpha, so the shader's pixels pass
				// through unchanged and any tint is cleared.
				splashView.setOtherColor(Color.TRANSPARENT);
				statusText.setText("Brush");
				break;
			// Erase: the brush samples grayBitmap, so strokes paint gray back over colored areas.
			case R.id.btncerase:
				opacityLayout.setVisibility(View.GONE);
				colorMode=false;
				currentView=splashView;
				currentView.drawMode=CustomColorSplashView.ADD;
				originalButton.setImageResource(R.drawable.original_unpresed);
				originalButton.setBackgroundColor(Color.TRANSPARENT);
				eraseButton.setImageResource(R.drawable.erase_presed);
				eraseButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
				colorButton.setImageResource(R.drawable.color_unpresed);
				colorButton.setBackgroundColor(Color.TRANSPARENT);
				splashView.sourceCopy=grayBitmap;
				splashView.loadMatrixValues();
				splashView.updateShader();
				splashView.originalMode=false;
				splashView.setOtherColor(Color.TRANSPARENT);
				statusText.setText("Erase");
			break;
			case R.id.btncsplashdone:
				// Hands the painted display bitmap, not the source, back to the editing screen.
				EditingScreen.currentBitmap=splashView.displayBitmap;
				Intent backIntent=new Intent();
				setResult(Activity.RESULT_OK,backIntent);
				finish();
			break;
			// Asks for confirmation; ResetBrushDialogListener receives both button presses with
			// this activity.
			case R.id.btncuttingreset:
				ResetBrushDialogListener resetListener = new ResetBrushDialogListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Do you want to reset image?");
				builder.setPositiveButton("Yes",resetListener).setNegativeButton("No", resetListener);
				AlertDialog dialog = builder.show();
				// The message view and buttons exist only after show() has created the dialog, so
				// they are styled afterwards.
				TextView messageView = dialog.findViewById(android.R.id.message);
				TextView positiveTextView=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				TextView negativeTextView=dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				Typeface face = Typeface.createFromAsset(getAssets(), "appfont.ttf");
				messageView.setTextSize(16);
				negativeTextView.setTextSize(15);
				positiveTextView.setTextSize(15);
				messageView.setTypeface(face);
				negativeTextView.setTypeface(face);
				positiveTextView.setTypeface(face);
				positiveTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
				negativeTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
			break;
			// Color: shows the opacity bar and opens the picker with secondColor false.
			case R.id.btnccolor:
				opacityLayout.setVisibility(View.VISIBLE);
				originalButton.setImageResource(R.drawable.original_unpresed);
				originalButton.setBackgroundColor(Color.TRANSPARENT);
				eraseButton.setImageResource(R.drawable.erase_unpresed);
				eraseButton.setBackgroundColor(Color.TRANSPARENT);
				colorButton.setImageResource(R.drawable.color_presed);
				colorButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
				openColorPicker(false);
				statusText.setText("Brush");
				break;
			case R.id.btncsplashback:
				onBackPressed();
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

	}
    @Override
    public void onStopTrackingTouch ( SeekBar seekBar )
    {
    }

    /**
     * Set to splashView by the Brush and Erase buttons.
     */
    CustomColorSplashView currentView;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        switch (seekBar.getId())
        {
            // The radius is progress + 50 divided by zoomFactor. updateScale multiplies it back by
            // zoomFactor, so the stroke keeps the same screen size at any zoom. For example,
            // progress 20 at zoom 2 gives brushRadius 35, and the stroke is still 70 times the
            // base scale.
            case R.id.seekbrushsize:
                brushView.filled = true;
                brushView.shape.setFillAlpha(255);

				brushView.setShapeRadiusRatio((seekBar.getProgress()+50)/splashView.zoomFactor);
                brushView.invalidate();
                splashView.brushRadius=(float)(seekBar.getProgress()+50)/splashView.zoomFactor;
                splashView.updateStrokeWidth();
                break;
            // For example, yellow 0xFFFFFF00 at progress 40 becomes 0x28FFFF00, which tints the
            // brush through an SRC_ATOP filter.
            case R.id.seekcoloropacity:
                    opacity=progress;
                    if(colorMode)
                    {
                        int overcolor= ColorUtils.setAlphaComponent(selectedColor, opacity);
                        splashView.setOtherColor(overcolor);
                    }
                break;
        }
    }

    /**
     * Creates the directory if absent, then deletes each entry. A non-empty subdirectory is left
     * in place because File.delete fails on it. Any exception, such as list() returning null, ends
     * the cleanup silently.
     */
    void clearDrawDirectory()
	{
		try
		{
			drawDir = new File(drawDirPath);
			if (!drawDir.exists())
				drawDir.mkdirs();
			if(drawDir.isDirectory())
			{
				String[] children = drawDir.list();
				for (String aChildren : children) {
					new File(drawDir, aChildren).delete();
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

    /**
     * Rebuilds the bitmaps and paints first, then resets zoom to 1 and refits the matrix. The
     * stroke width is recomputed last so that it uses the new zoomScale.
     */
    void resetEditor()
    {
	    clearDrawDirectory();
	    splashView.initBitmaps();
		splashView.zoomFactor=1.0f;
	    splashView.fitToView();
	    splashView.updateScale();
	    splashView.updateStrokeWidth();
    }

    /**
     * super.onBackPressed() is not called, so the back key only opens the confirmation;
     * ExitConfirmListener handles the choice.
     */
    @Override
    public void onBackPressed()
	{
		ExitConfirmListener exitListener = new ExitConfirmListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to go back without edit image?");
		builder.setPositiveButton("Yes",exitListener).setNegativeButton("No",exitListener);
		AlertDialog dialog = builder.show();

		TextView messageView = dialog.findViewById(android.R.id.message);
		TextView positiveTextView=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		TextView negativeTextView=dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		// Loads the same asset font as the reset dialog, styled after show() for the same reason.
		Typeface face= Typeface.createFromAsset(getAssets(),"appfont.ttf");
		messageView.setTextSize(16);
		negativeTextView.setTextSize(15);
		positiveTextView.setTextSize(15);
		messageView.setTypeface(face);
		negativeTextView.setTypeface(face);
		positiveTextView.setTypeface(face);
		positiveTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
		negativeTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
	}
}
