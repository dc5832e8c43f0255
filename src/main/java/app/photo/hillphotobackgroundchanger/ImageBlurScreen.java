/*
 * Lets the user brush a blur onto the picture taken from EditingScreen.currentBitmap. onCreate
 * copies that picture into the static sharedBitmap, hands it to the DrawingView and starts the
 * blur brush through applyBlur, which shows a progress dialog and posts ApplyBlurRunnable. The
 * unblur button swaps the brush texture for the sharp picture. Reset and back both ask for
 * confirmation first. Done writes the view's bitmap back to EditingScreen.currentBitmap and
 * finishes with RESULT_OK. blurBitmap implements the blur as repeated box blurs over a pixel
 * array.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Blurs EditingScreen.currentBitmap where the finger paints: the blur brush paints a blurred copy
 * of the picture, the unblur brush paints the sharp picture back. Done hands the result back
 * through EditingScreen.currentBitmap.
 */
public class ImageBlurScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * The picture being blurred, taken from EditingScreen.currentBitmap when the screen opens.
     */
    static Bitmap sharedBitmap;
    /**
     * True while the unblur brush is active.
     */
    static boolean unblurred = false;
    DrawingView drawingView;
    Bitmap displayBitmap;
    /**
     * Size of sharedBitmap; the unblur texture is scaled to exactly this size, so it lines up with
     * the picture pixel for pixel.
     */
    int imageWidth;
    int imageHeight;
    int blurRadius = 12;
    /**
     * Passed to setBrushTexture along with the unblur texture.
     */
    int brushSize = 60;
    ImageView blurButton;
    ImageView unblurButton;
    ImageView resetButton;
    ImageView doneButton;
    ImageView backButton;
    LinearLayout unblurView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageblurscreen);
        // The picture is read only here; edits stay in the drawing view until Done writes them
        // back.
        sharedBitmap = EditingScreen.currentBitmap;
        imageWidth = sharedBitmap.getWidth();
        imageHeight = sharedBitmap.getHeight();
        drawingView = findViewById(R.id.drawingView);
        // Given before the first layout, which scales the picture into the view's canvas.
        drawingView.setSourceBitmap(sharedBitmap, imageWidth, imageHeight);
        blurButton = findViewById(R.id.btnblurin);
        unblurButton = findViewById(R.id.btnunblur);
        unblurView = findViewById(R.id.unblurview);
        resetButton = findViewById(R.id.btnblurreset);
        doneButton = findViewById(R.id.btnblurdone);
        backButton = findViewById(R.id.btnblurback);
        blurButton.setOnClickListener(this);
        unblurButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The screen opens with the blur brush ready.
        applyBlur();
    }

    /**
     * Shows the progress dialog while ApplyBlurRunnable blurs the picture into the brush texture.
     */
    void applyBlur() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The runnable runs later on this same thread, after the current call returns, so the
        // dialog is created and shown before the work starts.
        new Handler().post(new ApplyBlurRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnblurin:
                applyBlur();
                break;
            case R.id.btnunblur:
                // The sharp picture becomes the texture, so strokes paint it back over the blur.
                unblurred = true;
                drawingView.setBrushTexture(Bitmap.createScaledBitmap(sharedBitmap, imageWidth, imageHeight, true), brushSize);
                // Swaps the two buttons' images and backgrounds so that only the unblur button
                // looks pressed.
                unblurButton.setImageResource(R.drawable.unblur_presed);
                unblurButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                blurButton.setImageResource(R.drawable.blurin_unpresed);
                blurButton.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.btnblurreset:
                // BlurDialogListener receives the Yes or No answer.
                showDialog("Do you want to reset image?", new BlurDialogListener(this));
                break;
            case R.id.btnblurdone:
                // Hands the edited picture back through the static field, since the result intent
                // carries no data.
                EditingScreen.currentBitmap = drawingView.getBitmap();
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            case R.id.btnblurback:
                // Routes through onBackPressed so that the button and the system back key ask the
                // same question.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showDialog("Do you want to go back without blur image?", new ImageBlurExitListener(this));
    }

    private void showDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Both buttons share one listener, which is told the button pressed in its which argument.
        builder.setPositiveButton("Yes", listener).setNegativeButton("No", listener);
        AlertDialog dialog = builder.show();
        // The message and buttons are looked up after show(), because the dialog builds its views
        // only then.
        TextView messageView = dialog.findViewById(android.R.id.message);
        TextView positiveTextView = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeTextView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Typeface face = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        messageView.setTypeface(face);
        positiveTextView.setTypeface(face);
        negativeTextView.setTypeface(face);
        positiveTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * A box blur of the given radius, run twice over rows and columns, which comes close to a
     * Gaussian blur. Returns a new bitmap of the same size; transparency is blurred too.
     */
    Bitmap blurBitmap(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the final result always ends up in pixels.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        // The result is always ARGB_8888, whatever config the source uses.
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with its neighbours within radius along rows (horizontal) or columns,
     * repeating the edge pixels beyond the borders.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        // Rows are handled when horizontal is true, columns otherwise: lines is how many rows or
        // columns there are, and length is the number of pixels in each.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Sums are divided by the full window even at the edges, which is correct because edge
        // pixels are repeated to fill it.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for position 0 by clamping indexes below 0 to the first pixel. For
            // example, with radius 1 and a row of 0, 30, 60, it sums 0 + 0 + 30 = 30.
            for (int i = -radius; i <= radius; i++) {
                int c = in[index(line, Math.min(Math.max(i, 0), length - 1), width, horizontal)];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the window sum divided by the window with integer truncation; 30
                // / 3 gives 10 for the first pixel of the example row.
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: it adds the pixel entering at i + radius + 1 and
                // removes the one leaving at i - radius, both clamped. In the example row the sums
                // go 30, 90, 150, giving 10, 30, 50.
                int c = in[index(line, Math.min(i + radius + 1, length - 1), width, horizontal)];
                int d = in[index(line, Math.max(i - radius, 0), width, horizontal)];
                // Alpha uses an unsigned shift so that opaque pixels don't turn into negative
                // sums.
                a += (c >>> 24) - (d >>> 24);
                r += ((c >> 16) & 0xff) - ((d >> 16) & 0xff);
                g += ((c >> 8) & 0xff) - ((d >> 8) & 0xff);
                b += (c & 0xff) - (d & 0xff);
            }
        }
    }

    private static int index(int line, int position, int width, boolean horizontal) {
        // Rows are stored one after another, so a column pixel is at position * width + line.
        return horizontal ? line * width + position : position * width + line;
    }
}
