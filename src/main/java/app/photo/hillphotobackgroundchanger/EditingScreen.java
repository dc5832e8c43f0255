/*
 * Runs the main editing screen: it shows the bitmap held in the static currentBitmap, launches
 * other screens for effects, applies their results in onActivityResult, and saves the composed
 * layout as a JPEG. Every launch here sets the static resultPending first, and most cancelled
 * results clear it again. Screens pass bitmaps through static fields, so currentBitmap starts as
 * ImageEditingScreen.finalBitmap and is later replaced from ColorImageScreen.resultBitmap or a
 * decoded file. Images returned under requests 4 and 5 go to FreeCuttingScreen, whose result
 * appears in the draggable echoImages view. Saving captures mainLayout, so that view and mainImage
 * both end up in the file.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cah.photo.hillphotobackgroundchanger.touch.DragTouchListener;

import java.io.File;
import java.io.FileOutputStream;

public class EditingScreen extends androidx.appcompat.app.AppCompatActivity implements OnClickListener{
    /**
     * Static so other screens can read and replace the bitmap shown here; onCreate and reset set
     * it back to ImageEditingScreen.finalBitmap.
     */
    public static Bitmap currentBitmap;
    ImageView mainImage, backButton, splashButton, blurButton, echoButton, bgChangeButton, bgColorButton, saveButton,
            resetButton, galleryButton, cameraButton, closeButton;
    RelativeLayout mainLayout;
    boolean saving = false;
    File saveDir, tempFile;
    String savedPath;
    Uri savedUri;
    /**
     * Static flags shared with other screens. resultPending is set before each launch and cleared
     * on most cancels; cuttingRequested is set before FreeCuttingScreen opens and is never cleared
     * here.
     */
    public static boolean resultPending, cuttingRequested;
    ImageView echoImages;


    /**
     * Reads the DATA column of the first row returned for uri and throws if that column is
     * missing, closing the cursor either way; request 5 uses it as the fallback when
     * resolveImagePath throws.
     */
    public static String queryDataPath(Context context, Uri uri) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;

        cursor = context.getContentResolver().query(uri, projection, null, null, null);

        try {
            int columnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIdx);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the DATA column of the first row. When the resolver returns no cursor at all, it falls
     * back to the path part of the URI itself.
     */
    public static String resolveImagePath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String selectedImagePath;
        if (cursor == null) {
            selectedImagePath = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(ImageColumns.DATA);
            try {
                selectedImagePath = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return selectedImagePath;
    }

    /**
     * Opens a borderless, untitled popup for the echo button; the listener of each of its three
     * buttons receives both this screen and the dialog.
     */
    private void showInitPopup() {
        final Dialog dialog = new Dialog(EditingScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.photo_init_popup);
        cameraButton = dialog.findViewById(R.id.btn_camera);
        galleryButton = dialog.findViewById(R.id.btn_gallery);
        closeButton = dialog.findViewById(R.id.btn_close);
        cameraButton.setOnClickListener(new CameraClickListener(this, dialog));
        galleryButton.setOnClickListener(new GalleryClickListener(this, dialog));
        closeButton.setOnClickListener(new EditingDismissClick(this, dialog));
        dialog.show();
    }

    /**
     * Picks a folder named after the app under external storage and creates it if it is absent. If
     * the storage root is null or mkdirs fails, it falls back to getExternalStorageDirectory()
     * again.
     */
    private File getSaveDirectory() {
        File saveDir = null;
        int sdkVer = Build.VERSION.SDK_INT;
        File storageDir = Environment.getExternalStorageDirectory();
        if (storageDir != null) {
            File picDir = new File(storageDir, getResources().getString(R.string.app_name));
            if (picDir.exists()) saveDir = picDir;
            else {
                if (picDir.mkdirs()) saveDir = picDir;
                else saveDir = Environment.getExternalStorageDirectory();
            }
        } else saveDir = Environment.getExternalStorageDirectory();
        return saveDir;
    }

    /**
     * Names the file hill_ followed by the current milliseconds and .jpg, so saves made in
     * different milliseconds don't overwrite each other. Returns false when saveDir is null or
     * missing, or when capturing or writing throws. On success it records savedPath and savedUri
     * and asks the media scanner to index the file.
     */
    private boolean saveBitmapToFile() {
        File saveFile = null;
        if (saveDir != null && saveDir.exists()) {
            Long currentTime = System.currentTimeMillis();
            saveFile = new File(saveDir, "hill_" + currentTime.toString() + ".jpg");
        }
        try {
            Bitmap saveBitmap = captureLayoutBitmap();
            if (saveFile != null) {
                savedUri = Uri.parse("file://" + saveFile.getPath());
                savedPath = saveFile.getPath();
                FileOutputStream out = new FileOutputStream(saveFile);
                // JPEG at quality 70 out of 100.
                saveBitmap.compress(CompressFormat.JPEG, 70, out);
                out.flush();
                out.close();
                MediaScannerConnection.scanFile(EditingScreen.this,
                        new String[]{saveFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The positive button is labelled CANCEL and the negative one OK; one EditingDialogListener
     * handles both and receives which button was pressed. The font and sizes are set after show(),
     * because the message view and buttons exist only once the dialog is shown.
     */
    private void showBackgroundWarning() {
        EditingDialogListener listener = new EditingDialogListener(this);
        AlertDialog backgroundDialog = new AlertDialog.Builder(EditingScreen.this)
                .setMessage("If you change background, your previous changes will be Discarded.")
                .setPositiveButton("CANCEL", listener).setNegativeButton("OK", listener)
                .show();
        TextView textView = backgroundDialog.findViewById(android.R.id.message);
        Button positive = backgroundDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = backgroundDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        textView.setTypeface(typeFace);
        positive.setTypeface(typeFace);
        negative.setTypeface(typeFace);
        textView.setTextSize(17);
        negative.setTextSize(15);
        positive.setTextSize(15);
        positive.setTextColor(Color.parseColor("#000000"));
        negative.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * The request codes are checked one after another rather than with else, but only one can
     * match a given call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 101 and 102 nothing is read from the result; mainImage simply shows currentBitmap
        // again, which picks up whatever the launched screen stored there.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) mainImage.setImageBitmap(currentBitmap);
            else if (resultCode == Activity.RESULT_CANCELED) resultPending = false;
        }
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) mainImage.setImageBitmap(currentBitmap);
            else if (resultCode == Activity.RESULT_CANCELED) resultPending = false;
        }
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                // ColorImageScreen hands back its result through a static field, which becomes the
                // new currentBitmap.
                currentBitmap = ColorImageScreen.resultBitmap;
                mainImage.setImageBitmap(currentBitmap);
            } else if (resultCode == Activity.RESULT_CANCELED) resultPending = false;
        }
        // 2005 ignores resultCode. A non-null EchoMirrorScreen.currentBitmap is shown in the
        // echoImages overlay; a null one is treated as a cancel.
        if (requestCode == 2005) {
            Bitmap currentBmp = EchoMirrorScreen.currentBitmap;
            if (currentBmp != null) {
                echoImages.setImageBitmap(currentBmp);
            } else resultPending = false;
        }
        // For 4 the image comes from tempFile, the path fixed in onCreate, and is passed to
        // FreeCuttingScreen under img_path.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                cuttingRequested = true;
                String filePath = tempFile.getAbsolutePath();
                Intent freeIntent = new Intent(EditingScreen.this, FreeCuttingScreen.class);
                resultPending = true;
                freeIntent.putExtra("img_path", filePath);
                startActivityForResult(freeIntent, 2005);
            } else if (resultCode == Activity.RESULT_CANCELED) resultPending = false;
        }
        // 5 turns the returned URI into a file path: resolveImagePath first, queryDataPath if that
        // throws, and a toast with no launch if both throw. A null intent does nothing.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    String selectedImagePath = null;
                    try {
                        selectedImagePath = resolveImagePath(getApplicationContext(), selectedImageUri);
                    }catch (Exception e){
                        try {
                            selectedImagePath = queryDataPath(getApplicationContext(), selectedImageUri);
                        }catch (Exception retryError){
                            Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    try {
                        cuttingRequested = true;
                        Intent freeIntent = new Intent(EditingScreen.this, FreeCuttingScreen.class);
                        resultPending = true;
                        freeIntent.putExtra("img_path", selectedImagePath);
                        startActivityForResult(freeIntent, 2005);
                    } catch (Exception e) {
                        Log.e("err1", e.getMessage() + "-");
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) resultPending = false;
        }
        // 105 takes a file path from the bg_path extra, decodes it and makes it the new
        // currentBitmap; any other resultCode changes nothing.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data.getStringExtra("bg_path");
                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                currentBitmap = bmp;
                mainImage.setImageBitmap(currentBitmap);
            }
        }
    }

    /**
     * Asks before leaving, and the listener decides what YES and No do. Text size, font and colour
     * are applied after show(), when the message view and buttons exist.
     */
    @Override
    public void onBackPressed() {
        EditingExitConfirmListener listener = new EditingExitConfirmListener(this);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(EditingScreen.this);
        builder.setMessage("Are you sure to exit without saving work ?");
        builder.setPositiveButton("YES", listener);
        builder.setNegativeButton("No", listener);
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        TextView message = dialog.findViewById(android.R.id.message);
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        message.setTextSize(16);
        negative.setTextSize(15);
        positive.setTextSize(15);
        Typeface type = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        message.setTypeface(type);
        positive.setTypeface(type);
        negative.setTypeface(type);
        positive.setTextColor(getResources().getColor(R.color.colorPrimary));
        negative.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btneditback:
                onBackPressed();
                break;
            case R.id.btncolorsplash:
                Intent splashIntent = new Intent(EditingScreen.this, ColorSplashScreen.class);
                resultPending = true;
                startActivityForResult(splashIntent, 101);
                break;
            case R.id.btnblur:
                Intent blurIntent = new Intent(EditingScreen.this, ImageBlurScreen.class);
                resultPending = true;
                startActivityForResult(blurIntent, 102);
                break;
            case R.id.btnecho:
                showInitPopup();
                break;
            case R.id.btnbgchange:
                showBackgroundWarning();
                break;
            case R.id.btnbgcolor:
                Intent overlayIntent = new Intent(EditingScreen.this, ColorImageScreen.class);
                resultPending = true;
                startActivityForResult(overlayIntent, 103);
                break;
            case R.id.btnedtreset:
                // Reset drops every applied effect by showing ImageEditingScreen.finalBitmap
                // again; the echoImages overlay is left as it is.
                currentBitmap = ImageEditingScreen.finalBitmap;
                mainImage.setImageBitmap(currentBitmap);
                break;
            case R.id.btnsave:
                // saving blocks further taps until a save fails; a saved picture closes the screen.
                if(!saving) {
                    saving = true;
                    if (saveBitmapToFile()) {
                        Toast.makeText(getApplicationContext(), "Save", Toast.LENGTH_SHORT).show();
                        // The display screen receives the saved file's path under imgPath. This
                        // screen then finishes, so going back does not return to it.
                        Intent displayIntent = new Intent(EditingScreen.this, DisplayImageScreen.class);
                        displayIntent.putExtra("imgPath", savedPath);
                        startActivity(displayIntent);
                        finish();
                    } else saving = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editingscreen);

        // Installs a VM policy built with no checks, which replaces any policy set before it.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        String state = Environment.getExternalStorageState();
        // tempFile sits on external storage when that is mounted and in the app's private files
        // otherwise; request 4 reads the image from it.
        tempFile = Environment.MEDIA_MOUNTED.equals(state) ? new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg") : new File(getFilesDir(), "temp_photo.jpeg");

        saveDir = getSaveDirectory();
        mainImage = findViewById(R.id.mainimg);
        currentBitmap = ImageEditingScreen.finalBitmap;
        mainImage.setImageBitmap(currentBitmap);
        echoImages = findViewById(R.id.echoimages);
        backButton = findViewById(R.id.btneditback);
        splashButton = findViewById(R.id.btncolorsplash);
        blurButton = findViewById(R.id.btnblur);
        echoButton = findViewById(R.id.btnecho);
        bgChangeButton = findViewById(R.id.btnbgchange);
        bgColorButton = findViewById(R.id.btnbgcolor);
        saveButton = findViewById(R.id.btnsave);
        mainLayout = findViewById(R.id.maineditlay);
        resetButton = findViewById(R.id.btnedtreset);

        splashButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        echoButton.setOnClickListener(this);
        bgChangeButton.setOnClickListener(this);
        bgColorButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Only the echo overlay can be dragged, and the capture saves whatever position it has
        // inside mainLayout.
        echoImages.setOnTouchListener(new DragTouchListener());
    }

    /**
     * Renders mainLayout through its drawing cache and builds a bitmap from that cache before the
     * cache is destroyed. The result holds the views as they are laid out, mainImage and the echo
     * overlay included.
     */
    public Bitmap captureLayoutBitmap() {
        // postInvalidate only queues a redraw; buildDrawingCache below renders the layout straight
        // away.
        mainLayout.postInvalidate();
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.destroyDrawingCache();
        return bitmap;
    }
}
