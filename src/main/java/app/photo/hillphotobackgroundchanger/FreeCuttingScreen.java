/*
 * Loads a photo and prepares it for freehand cutting. onCreate clears the static CutState and
 * picks the source bitmap: ImageEditingScreen.mainBitmap when that screen awaits a result, a file
 * path extra decoded by decodeScaledBitmap, or a shared stream Uri copied to a cache file and
 * decoded by LoadImageTask on a worker thread. Every path ends in displayBitmap, which publishes
 * the bitmap through CutState.currentBitmap and schedules HideControlsRunnable. setupCutView later
 * snapshots imageLayout and stacks a new CutoutView on it. The static activity and sourceBitmap
 * fields let other screens reach this instance and its image.
 */
package app.photo.hillphotobackgroundchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.photo.hillphotobackgroundchanger.Library.CutState;
import app.photo.hillphotobackgroundchanger.Library.CutoutView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Freehand cutout screen. It resets the shared CutState, takes its source bitmap from one of
 * several entry paths, and shows it in cutImageView.
 */
public class FreeCuttingScreen extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Set to the newest instance in onCreate; ExitDialogListener finishes this screen through it.
     */
    public static Activity activity;
    ImageView rotateButton;

    RelativeLayout imageLayout;
    ImageView backButton;
    ImageView doneButton;
    ImageView flipButton;
    ImageView bitImageView;
    ImageView cutImageView;
    RelativeLayout imageContainer;
    /**
     * containerHeight and containerWidth are overwritten by setupCutView with the fitted size of
     * the layout snapshot.
     */
    int containerHeight = 0;
    int bitmapHeight;
    int containerWidth = 0;
    int bitmapWidth;
    Drawable drawable;
    int imageHeight;
    int imageWidth;
    ImageView handAnimationView;
    RelativeLayout handLayout;
    LinearLayout dialogLayout;
    CutoutView cutOverlay;
    ImageView zoomView;

    /**
     * rotation, scale and the translate pair feed the matrix that onTouch rebuilds; scale is also
     * applied in displayBitmap.
     */
    float rotation = 0.0f;
    float scale = 0.8f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    public static Bitmap originalBitmap;
    /**
     * Static, so the picked image outlives this instance; LoadImageTask overwrites it from the
     * worker thread.
     */
    public static Bitmap sourceBitmap;
    /**
     * When both are non-zero, the main-screen path refits the decoded image into this box with
     * scaleBitmap.
     */
    int targetWidth;
    int targetHeight;

    /**
     * 0 makes flipBitmap mirror left to right; any other value mirrors top to bottom.
     */
    int flipMode = 0;
    /**
     * Must be assigned before startImageLoadTask, because LoadImageTask decodes this file rather
     * than the Uri.
     */
    File tempFile;

    private AdView adView;
    /**
     * Shared by onTouch, which resets it, and displayBitmap, which only post-multiplies it.
     */
    private Matrix transformMatrix = new Matrix();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freecuttingscreen);

        MobileAds.initialize(this, getString(R.string.app_id));
        MobileAds.initialize(this, getString(R.string.app_id));
        this.adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        activity = this;
        // An empty VmPolicy turns off every StrictMode VM check for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Constructed only for its side effects; the instance is not kept.
        new AppPreferences(this);
        try {
            // CutState is static, so paths and counters from an earlier visit must be cleared
            // before this screen draws.
            if (CutState.pathList.size() > 0) {
                CutState.pathList.clear();
            }
            CutState.pathIndex = 0;
            CutState.pointIndex = 0;
            CutState.touchCount = 0;
            CutState.eraseCount = 0;
        } catch (Exception e) {
        }

        this.zoomView = findViewById(R.id.zoompaintview);
        this.cutImageView = findViewById(R.id.cutimageview);
        this.imageLayout = findViewById(R.id.relaimg);
        this.backButton = findViewById(R.id.btncutingback);
        this.doneButton = findViewById(R.id.btncuttingdone);
        this.rotateButton = findViewById(R.id.btncuttingrotate);
        this.flipButton = findViewById(R.id.btncuttingflip);
        this.handLayout = findViewById(R.id.relahandimg);
        this.handAnimationView = findViewById(R.id.handanimationimg);
        this.dialogLayout = findViewById(R.id.dialogmain);

        // The instruction overlay appears while the stored count is 0, 1 or 2, and each showing
        // adds one; from 3 on it stays hidden.
        if (AppPreferences.getInstructionCount() < 3) {
            AppPreferences.saveInstructionCount(AppPreferences.getInstructionCount() + 1);
            this.dialogLayout.setVisibility(View.VISIBLE);
        } else {
            this.dialogLayout.setVisibility(View.GONE);
        }

        // CutoutLayoutListener runs on each global layout pass of imageLayout.
        this.imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutLayoutListener(this));
        // Records a decode or copy failure from any branch so one message and exit can follow.
        boolean failed = false;

        // When ImageEditingScreen awaits a result, its mainBitmap is reused. Otherwise the
        // main-screen flag selects the "fc_isFromMain" path, the editing-screen flag selects
        // "img_path", and with neither the intent's EXTRA_STREAM Uri is loaded.
        if (!ImageEditingScreen.awaitingResult) {
            if (StartingScreen.cuttingFromMain) {
                try {
                    Intent intent = getIntent();
                    // With no extras this throws, and the catch below sets failed.
                    String path = intent.getExtras().getString("fc_isFromMain");
                    if (path != null) {
                        sourceBitmap = decodeScaledBitmap(path);
                        if (this.targetWidth != 0 && this.targetHeight != 0) {
                            sourceBitmap = scaleBitmap(sourceBitmap, this.targetWidth, this.targetHeight);
                        }
                    } else {
                        Toast.makeText(this, "Invalid image formate", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    failed = true;
                }
            } else {
                boolean cuttingRequested = EditingScreen.cuttingRequested;
                try {
                    if (cuttingRequested) {
                        Intent intent = getIntent();
                        String path = intent.getExtras().getString("img_path");
                        if (path != null) {
                            sourceBitmap = decodeScaledBitmap(path);
                        } else {
                            Toast.makeText(this, "Invalid image formate", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Later entries take the main-screen path; a cancelled 605 result sets the
                        // same flag.
                        StartingScreen.cuttingFromMain = true;
                        Intent intent = getIntent();
                        // With no extras nothing loads and the static sourceBitmap keeps its
                        // earlier value.
                        if (intent.getExtras() != null) {
                            Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

                            tempFile = null;
                            try {
                                tempFile = copyUriToTempFile(uri);
                                // Decoding runs asynchronously. displayBitmap below first runs
                                // with the old sourceBitmap, and onPostExecute calls it again with
                                // the new one.
                                startImageLoadTask();
                            } catch (IOException e) {
                                e.printStackTrace();
                                failed = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    failed = true;
                }
            }
        } else {
            this.dialogLayout.setVisibility(View.GONE);
            sourceBitmap = ImageEditingScreen.mainBitmap;
        }

        if (failed) {
            Toast.makeText(this, "Failed to pick this image, try another image", Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so displayBitmap and the listener setup below still
            // run.
            onBackPressed();
        }
        displayBitmap(sourceBitmap);

        this.doneButton.setOnClickListener(new CutoutSaveClick(this));
        this.rotateButton.setOnClickListener(new CutoutResetClick(this));
        this.flipButton.setOnClickListener(new CutoutUndoClick(this));
        this.backButton.setOnClickListener(new CutoutBackClick(this));
        this.dialogLayout.setOnTouchListener(new CutoutHideTouchListener(this));
    }

    /**
     * Begins with the smaller of the rounded height and width ratios, then grows the factor until
     * the decoded pixel count is at most twice the requested area. Example: 4000x3000 toward
     * 1000x750 gives ratios 4 and 4; 12,000,000 / 16 = 750,000, which is under the 1,500,000 cap,
     * so the result is 4. An image within both bounds keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = Math.round(((float) height / reqHeight));
            int halfWidth = Math.round(((float) width / reqWidth));
            if (halfHeight < halfWidth) {
                sampleSize = halfHeight;
            } else {
                sampleSize = halfWidth;
            }
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = (reqWidth * reqHeight) * 2;

        while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
            sampleSize++;
        }
        return sampleSize;
    }

    /**
     * The caller's options pass straight to the decoder; LoadImageTask uses this with inSampleSize
     * 8 as its fallback.
     */
    public static Bitmap loadBitmap(ContentResolver contentResolver, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream input = contentResolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * Fits bm inside reqWidth x reqHeight with its aspect kept. The side with the larger ratio
     * touches the bound. Example: 2000x1000 into 1000x1000 gives 1000x500. FILTER_BITMAP_FLAG
     * smooths the downscale.
     */
    Bitmap scaleBitmap(Bitmap bm, int reqWidth, int reqHeight) {
        int newWidth;
        int newHeight;
        if (((float) bm.getWidth() / reqWidth) >= ((float) bm.getHeight() / reqHeight)) {
            newWidth = reqWidth;
            newHeight = (int) ((float) reqWidth / bm.getWidth() * bm.getHeight());
        } else {
            newHeight = reqHeight;
            newWidth = (int) ((float) reqHeight / bm.getHeight() * bm.getWidth());
        }
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float ratioX = (float) newWidth / bm.getWidth();
        float ratioY = (float) newHeight / bm.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(newBitmap);
        canvas.setMatrix(scaleMatrix);
        // The source is drawn centered on the new bitmap's middle and scaled about that middle,
        // which maps it exactly onto the new bounds. Example: 2000x1000 into 1000x500 has its
        // middle at (500,250), draws at (-500,-250), and the 0.5 scale about (500,250) moves the
        // left edge to 500 + (-500 - 500) * 0.5 = 0.
        canvas.drawBitmap(bm, middleX - (bm.getWidth() / 2), middleY - (bm.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        return newBitmap;
    }

    /**
     * The view must already be laid out: createBitmap throws for a zero width or height.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }


    @SuppressLint("StaticFieldLeak")
    class LoadImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            Uri uri = Uri.fromFile(new File(tempFile.getAbsolutePath()));
            try {
                // Tries a full-resolution decode first.
                sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (Exception | OutOfMemoryError e) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    sourceBitmap = loadBitmap(getContentResolver(), uri, options);
                } catch (Exception ignored) {
                }
            }
            // Orientation is corrected only when AppPreferences can resolve a file path for the
            // Uri.
            if (AppPreferences.getFilePathFromUri(FreeCuttingScreen.this, uri) != null) {
                try {
                    sourceBitmap = AppPreferences.correctOrientation(FreeCuttingScreen.this, sourceBitmap, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            displayBitmap(sourceBitmap);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FreeCuttingScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void startImageLoadTask() {
        LoadImageTask task = new LoadImageTask();
        task.execute();
    }

    public Bitmap flipBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        if (this.flipMode == 0) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            matrix.preScale(1.0f, -1.0f);
        }
        // A pure mirror needs no interpolation, so filtering is off.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    public String getFileExtension(Uri uri) {
        // Maps the resolver's MIME type to an extension, for example image/jpeg to "jpg"; the
        // result is null if the type is unknown or unmapped.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1. Both streams are closed afterwards, output
     * first, and input even when closing output throws.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                output.close();
            } finally {
                input.close();
            }
        }
    }

    /**
     * The first pass reads only the dimensions, and the target size is capped at 1080x1920 with
     * the aspect ratio kept. The second pass decodes subsampled. The result is redrawn at exactly
     * the target size, rotated per EXIF, and round-tripped through JPEG at quality 85. Example:
     * 3000x4000 has aspect 0.75, so the target is 1080x1440; both ratios round to 3, and
     * 12,000,000 / 9 is under 2 * 1080 * 1440, so the decode uses a sample size of 3.
     */
    public Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds is set, so this returns no pixels and only fills outWidth and
        // outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float aspectRatio = (float) width / height;
        if (height > 1920 || width > 1080) {
            // 0.5625 is 1080/1920. Narrower images fit the 1920 height: 1000x2500 becomes
            // 768x1920. Wider ones fit the 1080 width: 1200x800 becomes 1080x720.
            if (aspectRatio < 0.5625f) {
                width = (int) (1920.0f / height * width);
                height = 1920;
            } else if (aspectRatio > 0.5625f) {
                height = (int) (1080.0f / width * height);
                width = 1080;
            } else {
                height = 1920;
                width = 1080;
            }
        }

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KB scratch buffer.
        options.inTempStorage = new byte[16384];

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // After a real decode, outWidth and outHeight describe the subsampled bitmap, so these
        // factors stretch it to exactly width x height.
        float scaleX = (float) width / options.outWidth;
        float scaleY = (float) height / options.outHeight;
        float pivotX = width / 2.0f;
        float pivotY = height / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, pivotX - (bitmap.getWidth() / 2), pivotY - (bitmap.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // EXIF orientation values 6, 3 and 8 map to 90, 180 and 270 degree turns. Any other
            // value, including the default 0, leaves the matrix as identity. A 90 or 270 degree
            // turn swaps the output width and height.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix rotateMatrix = new Matrix();
            if (orientation == 6) {
                rotateMatrix.postRotate(90.0f);
            } else if (orientation == 3) {
                rotateMatrix.postRotate(180.0f);
            } else if (orientation == 8) {
                rotateMatrix.postRotate(270.0f);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotateMatrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The returned bitmap is decoded from the compressed bytes, so it carries JPEG loss and
        // has no transparency.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * A display name that lacks a dot gets the MIME extension appended, so "IMG_1" of type
     * image/jpeg becomes "IMG_1.jpg". With no display name, the name is "temp_file", plus the
     * extension when one is known.
     */
    public String getFileNameFromUri(Uri uri) {
        String displayName = getDisplayName(uri);
        if (displayName == null) {
            String fileExtension = getFileExtension(uri);
            displayName = "temp_file";
            if (fileExtension != null) {
                displayName = displayName + "." + fileExtension;
            }
        } else if (!displayName.contains(".") && getFileExtension(uri) != null) {
            displayName = displayName + "." + getFileExtension(uri);
        }
        return displayName;
    }

    /**
     * The event itself is ignored. The image matrix is rebuilt from the current fields: scale,
     * rotate about the scaled center, then shift by the translation minus half the scaled size.
     * Example: a 1000x800 bitmap at 0.8 becomes 800x640 with pivot (400,320); with zero
     * translation the top-left lands at (-400,-320), which puts the image center on the view
     * origin. Returning true consumes every event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float offsetXf = this.bitmapWidth * this.scale / 2.0f;
        float offsetYf = this.bitmapHeight * this.scale / 2.0f;

        this.transformMatrix.reset();
        this.transformMatrix.postScale(this.scale, this.scale);
        this.transformMatrix.postRotate(this.rotation, offsetXf, offsetYf);
        this.transformMatrix.postTranslate(this.translateX - offsetXf, this.translateY - offsetYf);
        ((ImageView) v).setImageMatrix(this.transformMatrix);
        return true;
    }

    /**
     * The bitmap is stored in the shared CutState.currentBitmap. A null bitmap leaves the view
     * unchanged but still schedules the runnable.
     */
    void displayBitmap(Bitmap bitmap) {
        CutState.currentBitmap = bitmap;
        if (CutState.currentBitmap != null) {
            this.bitmapHeight = CutState.currentBitmap.getHeight();
            this.bitmapWidth = CutState.currentBitmap.getWidth();
            this.cutImageView.setImageBitmap(CutState.currentBitmap);
            // postScale compounds with whatever the matrix already holds; only onTouch resets it.
            this.transformMatrix.postScale(this.scale, this.scale);
        }
        // HideControlsRunnable runs after a 20 ms delay, even when the bitmap is null.
        new Handler().postDelayed(new HideControlsRunnable(this), 20);
    }

    public Bitmap rotateBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90.0f);
        // A 90 degree clockwise turn, so the output's width and height are swapped.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public String getDisplayName(Uri uri) {
        String string = null;
        // Reads the "_display_name" column. The result is null when the cursor is null or empty or
        // lacks that column; the cursor is closed whenever it exists.
        Cursor query = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
        if (query != null && query.moveToFirst()) {
            int indexDisplayName = query.getColumnIndex("_display_name");
            if (indexDisplayName != -1) {
                string = query.getString(indexDisplayName);
            }
        }
        if (query != null) {
            query.close();
        }
        return string;
    }

    public File copyUriToTempFile(Uri uri) throws IOException {
        String fileName = getFileNameFromUri(uri);
        // Keep only the last path segment so a provided name cannot leave the cache directory
        File tempFile = new File(getExternalCacheDir(), new File(fileName).getName());
        // createNewFile leaves an existing file in place, and FileOutputStream then truncates it,
        // so a same-named earlier copy is overwritten.
        tempFile.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(tempFile);
        try {
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(uri);
                copyStream(inputStream, outputStream);
                outputStream.flush();
                return tempFile;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } finally {
            outputStream.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 601 forwards OK or cancel to this screen's caller and finishes. Any
        // other result code keeps the screen open.
        if (requestCode == 601) {
            if (RESULT_OK == resultCode) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            } else if (resultCode == RESULT_CANCELED) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
            } else {
                return;
            }
            finish();
        } else if (requestCode == 605 && resultCode == RESULT_CANCELED) {
            Log.i("_test", "605 Result Cancel");
            StartingScreen.cuttingFromMain = true;
            displayBitmap(CutState.currentBitmap);
        }
    }

    /**
     * Shows the done button, disables bitimgview so it takes no input, then builds the cut
     * overlay.
     */
    public void showDoneState() {
        this.doneButton.setVisibility(View.VISIBLE);
        findViewById(R.id.bitimgview).setEnabled(false);
        setupCutView();
    }

    /**
     * Snapshots imageLayout and fits a size to the snapshot's aspect ratio. A taller snapshot
     * keeps the height and derives the width; any other keeps the width. Example: a 1000x1500
     * layout takes the first branch, with width 1500 * 1000 / 1500 = 1000 and height 1500.
     */
    public void setupCutView() {
        containerHeight = imageLayout.getHeight();
        containerWidth = imageLayout.getWidth();
        Bitmap bitmap = viewToBitmap(imageLayout);
        drawable = new BitmapDrawable(bitmap);
        if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
            containerWidth = (containerHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
            imageWidth = (containerHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
            imageHeight = containerHeight;
        } else {
            containerHeight = (containerWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
            imageWidth = containerWidth;
            imageHeight = (imageWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
        }
        cutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageContainer = findViewById(R.id.relaimg);
        bitImageView = findViewById(R.id.bitimgview);
        // A new overlay is created on every call, so a repeat call adds a second one.
        cutOverlay = new CutoutView(getApplicationContext(), -1, -1);

        this.cutOverlay.setIb(this.bitImageView);
        this.cutOverlay.setZoom(this.zoomView);
        this.cutOverlay.setMain(this.imageLayout);
        this.imageContainer.removeView(this.cutOverlay);
        this.imageContainer.addView(this.cutOverlay);
    }

    @Override
    public void onBackPressed() {
        // Also reached from onCreate when loading fails; the caller always receives
        // RESULT_CANCELED.
        imageLayout.removeView(cutOverlay);
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
