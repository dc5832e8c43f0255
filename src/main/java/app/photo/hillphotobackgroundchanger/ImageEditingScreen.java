/*
 * Hosts the photo editing stage, where a cut-out image sits over a background and the user layers
 * text items and a sticker on top. The cut-out arrives through the static mainBitmap, which
 * onCreate and the erase and cut results refresh from other screens' static bitmaps, while a
 * chosen background comes back as a file path. Toolbar taps go through onClick, which closes the
 * other bottom panels before opening one and starts child screens for erasing, cutting and picking
 * a background, raising awaitingResult until onActivityResult clears it. Done blanks untouched
 * text placeholders, hides the sticker frame, renders the canvas into finalBitmap and hands over
 * to EditingScreen. Text items are TextArtView children of the canvas, and two RecyclerView
 * adapters share the path lists that the asset and file loaders refill in place.
 */
package app.photo.hillphotobackgroundchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cah.photo.hillphotobackgroundchanger.addSticker.StickerView;
import cah.photo.hillphotobackgroundchanger.addtext.AutoResizeTextView;
import cah.photo.hillphotobackgroundchanger.touch.DragTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageEditingScreen extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Pixels of the window hidden below the visible frame, refreshed as a side effect of each
     * isKeyboardVisible call.
     */
    int keyboardHeight;
    /**
     * imageAlpha mirrors the opacity seek bar on the 0 to 255 scale; selectedFontPosition and
     * selectedStickerPosition pick which adapter row is drawn highlighted, with -1 highlighting no
     * sticker row.
     */
    int imageAlpha, scaleMode, selectedFontPosition, selectedStickerPosition;
    /**
     * Toggle flags for the bottom panels; onClick reads them to decide whether a tap on a panel's
     * button closes that panel or opens it.
     */
    boolean editPanelOpen = false, adjustPanelOpen = false, stickerPanelOpen;
    boolean ready;

    /**
     * Kept in a field so onStop can cancel the delayed task that onCreate posts.
     */
    Runnable pendingLoad;
    Handler handler;
    /**
     * Delay before the keyboard check runs, 500 ms as set in the constructor.
     */
    int delayMillis;

    private ColorSlider.OnColorChangeListener colorListener;
    /**
     * Last id handed to a text item; it starts at -1, so the first item addTextArt creates gets id
     * 0.
     */
    private int nextTextId;
    private int screenHeight, screenWidth;
    /**
     * Every text item added to the canvas, walked at Done so that untouched placeholders can be
     * blanked before the capture.
     */
    private ArrayList<TextArtView> textArts;
    ArrayList<StickerView> stickerViews;

    ImageLoader imageLoader;

    ImageView mainImageView;
    /**
     * Static so that results from other screens can be picked up; it is replaced on flip and on
     * erase and cut results.
     */
    public static Bitmap mainBitmap;
    Bitmap backgroundBitmap;
    ImageView backgroundImageView;
    ImageView backButton;
    ImageView eraseButton, cutButton, flipButton;
    ImageView editButton, colorButton;

    LinearLayout editLayout;
    RelativeLayout rootLayout;
    RelativeLayout canvasLayout;
    ImageView doneButton;

    ImageView backgroundButton;
    ImageView stickerButton, adjustButton;
    LinearLayout adjustLayout;
    LinearLayout stickerLayout;
    RecyclerView stickerList, fontList;
    SeekBar alphaSeekBar;
    ColorSlider colorSlider;
    FontAdapter fontAdapter;
    public static StickerView stickerView;
    public static LinearLayout fontLayout;
    /**
     * imagePaths feeds the sticker adapter and imageKeys feeds the font adapter by reference, so
     * the loaders clear and refill these lists in place rather than replacing them.
     */
    ArrayList<String> imagePaths, imageKeys;
    /**
     * Most recently added text item; onClick uses its window token to dismiss the soft keyboard.
     */
    public static TextArtView currentTextArt;
    /**
     * Raised just before a child screen is started and cleared in onActivityResult on both OK and
     * cancelled results.
     */
    public static boolean awaitingResult;
    /**
     * Rendered canvas handed on to the next screen when Done is tapped.
     */
    public static Bitmap finalBitmap;

    StickerAdapter stickerAdapter;
    InterstitialAd interstitialAd;
    public static boolean interstitialPending;


    /**
     * Field defaults are set here rather than in onCreate; the no-argument Handler binds to the
     * looper of the thread constructing the activity, so tasks posted to it run on that thread.
     */
    public ImageEditingScreen() {
        this.colorListener = new ColorSliderListener(this);
        this.nextTextId = -1;
        this.imageAlpha = 255;
        this.scaleMode = 1;
        this.selectedFontPosition = 0;
        this.imagePaths = new ArrayList<String>();
        this.imageKeys = new ArrayList<String>();
        this.stickerPanelOpen = false;
        this.selectedStickerPosition = -1;
        this.handler = new Handler();
        this.delayMillis = 500;
        this.ready = false;
    }

    /**
     * Mirrors the image left to right: preScale(-1, 1) negates x, and createBitmap applies the
     * matrix with filtering to produce a bitmap of the same width and height. For example, in a
     * 500 px wide image the pixel at x = 0 ends up at x = 499.
     */
    public static Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Any failure, such as no focused view so that getCurrentFocus returns null, is caught and
     * ignored, so callers do not need to guard the call.
     */
    public static void hideKeyboard(Activity context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 2);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Takes the gap between the view's bottom and the bottom of the visible window frame as the
     * keyboard height, and reports a keyboard when that gap exceeds 100 dp. For example, at
     * density 3 the threshold is 300 px, so a bottom of 2200 with a frame bottom of 1400 gives a
     * gap of 800 and returns true.
     */
    boolean isKeyboardVisible(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        this.keyboardHeight = view.getBottom() - r.bottom;
        return this.keyboardHeight > dm.density * 100.0f;
    }

    final void loadAssetList(String folderName) {
        this.imageKeys.clear();
        this.imagePaths.clear();
        String[] imageList = null;
        try {
            imageList = getAssets().list(folderName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < imageList.length; i++) {
            this.imagePaths.add("assets://" + folderName + "/" + imageList[i]);
            this.imageKeys.add(folderName + "/" + imageList[i]);
        }
    }

    /**
     * Lists a directory on disk into imagePaths as absolute paths. imageKeys is cleared and not
     * refilled, so the list held by the font adapter is emptied as well.
     */
    private void loadFileList(String folderName) {
        this.imageKeys.clear();
        this.imagePaths.clear();
        File[] imageList = new File(folderName).listFiles();
        for (int i = 0; i < imageList.length; i++) {
            this.imagePaths.add(imageList[i].getAbsolutePath());
        }
    }

    // Hides the controls of every text item and puts the placeholder back into empty ones.
    final void finishTextEditing() {
        // Walks the canvas children rather than textArts, so only text items still attached to the
        // canvas are touched.
        int total = this.canvasLayout.getChildCount();
        for (int i = 0; i < total; i++) {
            if (this.canvasLayout.getChildAt(i) instanceof TextArtView) {
                // Looks the item up again by the id that addTextArt gave it.
                TextArtView item = findViewById(canvasLayout.getChildAt(i).getId());
                item.hideControls();
                // Tag 2, set through setnum, marks items made by addTextArt; only these get the
                // placeholder restored when the user left them empty.
                if (item.textView.getText().toString().isEmpty() && ((Integer) item.textView.getTag()) == 2) {
                    item.setstring("Double Tap To Enter Text");
                }
                // Runs once for each text item found, so with no text items on the canvas the
                // keyboard is left as it is.
                hideKeyboard(this);
            }
        }
    }

    /**
     * Configures the shared ImageLoader singleton to cache images in memory and on disk and to
     * honour EXIF orientation. onCreate calls it before the sticker adapter is attached, because
     * that adapter's rows display through imageLoader.
     */
    private void initImageLoader() {

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        DisplayImageOptions options = builder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.defaultDisplayImageOptions(options);
        ImageLoaderConfiguration config = configBuilder.build();
        imageLoader.init(config);
    }

    /**
     * Creates a text item with the next id, red text and the placeholder, then sizes and places it
     * by screen width, hides the controls of the existing items and the sticker frame, and adds it
     * to both the canvas and textArts. For example, on a 1080 x 1920 screen it is 420 x 200 px at
     * left 1080*200/720 = 300 and top 1920*260/1280 = 390; on a 720 x 1280 screen it is 320 x 160
     * px at left 180 and top 250.
     */
    private void addTextArt() {

        currentTextArt = new TextArtView(this);
        this.nextTextId++;
        currentTextArt.setColorText(Color.RED);
        currentTextArt.setId(this.nextTextId);
        currentTextArt.setnum(2);
        currentTextArt.setstring("Double Tap To Enter Text");
        RelativeLayout.LayoutParams params;
        if (screenWidth > 720) {
            params = new RelativeLayout.LayoutParams((int) 420, (int) 200);
        } else {
            params = new RelativeLayout.LayoutParams((int) 320, (int) 160);
        }

        if (screenWidth > 720) {
            params.leftMargin = (screenWidth * 200) / 720;
            params.topMargin = (screenHeight * 260) / 1280;
        } else {
            params.leftMargin = (screenWidth * 180) / 720;
            params.topMargin = (screenHeight * 250) / 1280;
        }
        currentTextArt.setLayoutParams(params);
        // Called before the new item is added to the canvas, so only the older items lose their
        // controls.
        finishTextEditing();
        stickerView.setShowBorder(false);
        stickerView.setShowIcons(false);
        // Font slot 0 matches the default selectedFontPosition of 0, so the highlighted font row
        // agrees with the new item.
        currentTextArt.setfontstyleposition(0);
        currentTextArt.setColorposition(36);
        canvasLayout.addView(currentTextArt);
        this.textArts.add(currentTextArt);
        currentTextArt.setOnClickListener(new TypefaceClickListener(this, currentTextArt));
    }

    // Renders the editing canvas into a new bitmap.
    public Bitmap captureCanvas() {
        // The drawing cache is built and a bitmap is created from it before destroyDrawingCache
        // runs, so this order must be kept. Text controls and the sticker frame are rendered too
        // unless they are hidden first, as Done does.
        this.canvasLayout.postInvalidate();
        this.canvasLayout.setDrawingCacheEnabled(true);
        this.canvasLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(this.canvasLayout.getDrawingCache());
        this.canvasLayout.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Handles four request codes: 302 for erase, 303 for free cut, 304 for the background picker,
     * and 305, which clears both awaitingResult and interstitialPending. Erase and cut results are
     * read from those screens' static bitmaps rather than from the intent, while a background
     * result carries a file path under bg_path. Any result code other than OK or cancelled leaves
     * awaitingResult raised.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 302) {
            if (RESULT_OK == resultCode) {
                mainBitmap = ImageEraseScreen.sharedBitmap;
                mainImageView.setImageBitmap(mainBitmap);
                awaitingResult = false;
            } else if (resultCode == RESULT_CANCELED) {
                awaitingResult = false;
            }
        }
        if (requestCode == 303) {
            if (RESULT_OK == resultCode) {
                mainBitmap = FreeCuttingScreen.originalBitmap;
                mainImageView.setImageBitmap(mainBitmap);
                awaitingResult = false;
            } else if (resultCode == RESULT_CANCELED) {
                awaitingResult = false;
            }
        }
        if (requestCode == 304) {
            if (RESULT_OK == resultCode) {
                // decodeFile is called without options, so the chosen background is decoded at its
                // stored size.
                backgroundBitmap = BitmapFactory.decodeFile(data.getStringExtra("bg_path"));
                backgroundImageView.setImageBitmap(backgroundBitmap);
                awaitingResult = false;
            } else if (resultCode == RESULT_CANCELED) {
                awaitingResult = false;
            }
        }
        if (requestCode == 305 && (RESULT_OK == resultCode || resultCode == RESULT_CANCELED)) {
            awaitingResult = false;
            interstitialPending = false;
        }
    }

    /**
     * Finishes text editing first, then asks before discarding the work; ExitDialogListener
     * handles both answers.
     */
    public void onBackPressed() {
        finishTextEditing();
        ExitDialogListener dialogClickListener = new ExitDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to discard currently work ?");
        builder.setPositiveButton("YES", dialogClickListener);
        builder.setNegativeButton("NO", dialogClickListener);
        AlertDialog dialog = builder.show();
        // The message view and the buttons exist only once the dialog has been shown, so they are
        // styled after show().
        TextView messageText = dialog.findViewById(android.R.id.message);
        TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        messageText.setTextSize(16.0f);
        negativeButton.setTextSize(15.0f);
        positiveButton.setTextSize(15.0f);
        // The font is created from assets again on each back press.
        Typeface tf = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        messageText.setTypeface(tf);
        positiveButton.setTypeface(tf);
        negativeButton.setTypeface(tf);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Taps on the canvas skip the switch and fall through to the tail, which closes the font panel
     * and the keyboard and hides text controls and the sticker frame. Each panel button closes the
     * other panels and releases their buttons. Edit, adjust and sticker toggle their own panel,
     * while the text button always opens the font panel and adds a new text item.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.main_rel) {
            switch (v.getId()) {
                case R.id.btnimgadjust:
                    fontLayout.setVisibility(View.GONE);
                    if (ImageEditingScreen.currentTextArt != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ImageEditingScreen.currentTextArt.getWindowToken(), 0);
                    }
                    this.colorButton.setBackgroundColor(Color.TRANSPARENT);
                    this.colorButton.setImageResource(R.drawable.text_unpresed);
                    this.editPanelOpen = false;
                    this.editLayout.setVisibility(View.GONE);
                    editButton.setImageResource(R.drawable.edit_unpresed);
                    editButton.setBackgroundColor(Color.TRANSPARENT);
                    this.stickerPanelOpen = false;
                    this.stickerLayout.setVisibility(View.GONE);
                    stickerButton.setImageResource(R.drawable.stickers_unpresed);
                    stickerButton.setBackgroundColor(Color.TRANSPARENT);
                    // A second tap on an already open panel closes it and returns; otherwise the
                    // panel opens and its button is shown pressed.
                    if (adjustPanelOpen) {
                        adjustPanelOpen = false;
                        adjustLayout.setVisibility(View.GONE);
                        adjustButton.setImageResource(R.drawable.adjust_unpresed);
                        adjustButton.setBackgroundColor(Color.TRANSPARENT);
                        return;
                    }
                    adjustPanelOpen = true;
                    adjustLayout.setVisibility(View.VISIBLE);
                    adjustButton.setImageResource(R.drawable.adjust_presed);
                    adjustButton.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                    return;
                case R.id.btnimgbackgroung:
                    fontLayout.setVisibility(View.GONE);
                    if (ImageEditingScreen.currentTextArt != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ImageEditingScreen.currentTextArt.getWindowToken(), 0);
                    }
                    this.colorButton.setImageResource(R.drawable.text_unpresed);
                    this.colorButton.setBackgroundColor(Color.TRANSPARENT);
                    this.editPanelOpen = false;
                    this.editLayout.setVisibility(View.GONE);
                    editButton.setImageResource(R.drawable.edit_unpresed);
                    editButton.setBackgroundColor(Color.TRANSPARENT);
                    this.adjustPanelOpen = false;
                    this.adjustLayout.setVisibility(View.GONE);
                    adjustButton.setImageResource(R.drawable.adjust_unpresed);
                    adjustButton.setBackgroundColor(Color.TRANSPARENT);
                    this.stickerPanelOpen = false;
                    this.stickerLayout.setVisibility(View.GONE);
                    stickerButton.setImageResource(R.drawable.stickers_unpresed);
                    stickerButton.setBackgroundColor(Color.TRANSPARENT);
                    // Raised before launching so that it stays up until onActivityResult handles
                    // code 304.
                    awaitingResult = true;
                    startActivityForResult(new Intent(this, ImageFullBackgroundScreen.class), 304);
                    return;
                case R.id.btnimgcolor:
                    this.editPanelOpen = false;
                    this.editLayout.setVisibility(View.GONE);
                    editButton.setImageResource(R.drawable.edit_unpresed);
                    editButton.setBackgroundColor(Color.TRANSPARENT);
                    this.adjustPanelOpen = false;
                    this.adjustLayout.setVisibility(View.GONE);
                    adjustButton.setImageResource(R.drawable.adjust_unpresed);
                    adjustButton.setBackgroundColor(Color.TRANSPARENT);
                    this.stickerPanelOpen = false;
                    this.stickerLayout.setVisibility(View.GONE);
                    stickerButton.setImageResource(R.drawable.stickers_unpresed);
                    stickerButton.setBackgroundColor(Color.TRANSPARENT);
                    fontLayout.setVisibility(View.VISIBLE);
                    this.colorButton.setImageResource(R.drawable.text_presed);
                    this.colorButton.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                    // Reloads the asset font list and builds a fresh adapter on each tap, then
                    // adds a text item, so every tap on this button creates another item on the
                    // canvas.
                    loadAssetList("typeface");
                    this.fontAdapter = new FontAdapter(this.imageKeys);
                    this.fontList.setAdapter(this.fontAdapter);
                    addTextArt();
                    return;
                case R.id.btnimgedit:
                    fontLayout.setVisibility(View.GONE);
                    if (ImageEditingScreen.currentTextArt != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ImageEditingScreen.currentTextArt.getWindowToken(), 0);
                    }
                    this.colorButton.setImageResource(R.drawable.text_unpresed);
                    this.colorButton.setBackgroundColor(Color.TRANSPARENT);
                    this.adjustPanelOpen = false;
                    this.adjustLayout.setVisibility(View.GONE);
                    adjustButton.setImageResource(R.drawable.adjust_unpresed);
                    adjustButton.setBackgroundColor(Color.TRANSPARENT);
                    this.stickerPanelOpen = false;
                    this.stickerLayout.setVisibility(View.GONE);
                    stickerButton.setImageResource(R.drawable.stickers_unpresed);
                    stickerButton.setBackgroundColor(Color.TRANSPARENT);
                    if (editPanelOpen) {
                        editPanelOpen = false;
                        editLayout.setVisibility(View.GONE);
                        editButton.setImageResource(R.drawable.edit_unpresed);
                        editButton.setBackgroundColor(Color.TRANSPARENT);
                        return;
                    }
                    editPanelOpen = true;
                    editLayout.setVisibility(View.VISIBLE);
                    editButton.setImageResource(R.drawable.edit_presed);
                    editButton.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                    return;
                case R.id.btnimgediterase:
                    awaitingResult = true;
                    // The result is read from ImageEraseScreen.sharedBitmap in onActivityResult
                    // under code 302.
                    startActivityForResult(new Intent(this, ImageEraseScreen.class), 302);
                    return;
                case R.id.btnimgeditback:
                    onBackPressed();
                    return;
                case R.id.btnimgeditcut:
                    awaitingResult = true;
                    // The result is read from FreeCuttingScreen.originalBitmap in onActivityResult
                    // under code 303.
                    startActivityForResult(new Intent(this, FreeCuttingScreen.class), 303);
                    return;
                // Order matters here: editing is finished and placeholders are blanked before the
                // capture, the capture happens before this activity finishes, and the ad is shown
                // after the next screen has been started.
                case R.id.btnimgeditdone:
                    fontLayout.setVisibility(View.GONE);
                    if (ImageEditingScreen.currentTextArt != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ImageEditingScreen.currentTextArt.getWindowToken(), 0);
                    }
                    finishTextEditing();

                    // Untouched placeholders are blanked so they do not appear in the result.
                    for (int i = 0; i < this.textArts.size(); i++) {
                        if (this.textArts.get(i).getstring().equalsIgnoreCase("Double Tap To Enter Text")) {
                            this.textArts.get(i).setstring(" ");
                            Log.e("Hello", "In For Loop");
                        }
                    }
                    stickerView.setShowBorder(false);
                    stickerView.setShowIcons(false);
                    finalBitmap = captureCanvas();
                    // Finishes the free-cutting screen through its static activity reference
                    // before moving on.
                    FreeCuttingScreen.activity.finish();
                    startActivity(new Intent(this, EditingScreen.class));
                    ImageEditingScreen.this.finish();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        return;
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                        return;
                    }
                case R.id.btnimgeditflip:
                    // Each tap mirrors the current bitmap again, so two taps bring back the
                    // original orientation.
                    mainBitmap = flipBitmap(mainBitmap);
                    mainImageView.setImageBitmap(mainBitmap);
                    return;
                case R.id.btnimgsticker:
                    fontLayout.setVisibility(View.GONE);
                    if (ImageEditingScreen.currentTextArt != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ImageEditingScreen.currentTextArt.getWindowToken(), 0);
                    }
                    this.colorButton.setImageResource(R.drawable.text_unpresed);
                    this.colorButton.setBackgroundColor(Color.TRANSPARENT);
                    this.editPanelOpen = false;
                    this.editLayout.setVisibility(View.GONE);
                    editButton.setImageResource(R.drawable.edit_unpresed);
                    editButton.setBackgroundColor(Color.TRANSPARENT);
                    this.adjustPanelOpen = false;
                    this.adjustLayout.setVisibility(View.GONE);
                    adjustButton.setImageResource(R.drawable.adjust_unpresed);
                    adjustButton.setBackgroundColor(Color.TRANSPARENT);
                    if (this.stickerPanelOpen) {
                        this.stickerPanelOpen = false;
                        this.stickerLayout.setVisibility(View.GONE);
                        stickerButton.setImageResource(R.drawable.stickers_unpresed);
                        stickerButton.setBackgroundColor(Color.TRANSPARENT);
                        return;
                    }
                    // Rescans the sticker folder every time the panel opens; because imagePaths is
                    // refilled in place, the adapter sees the new list and only needs
                    // notifyDataSetChanged.
                    loadFileList(getFilesDir() + "/hill_data/Sticker");
                    this.stickerAdapter.notifyDataSetChanged();
                    this.stickerPanelOpen = true;
                    this.stickerLayout.setVisibility(View.VISIBLE);
                    stickerButton.setImageResource(R.drawable.stickers_presed);
                    stickerButton.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                    return;
                default:
                    return;
            }
        }
        // Canvas tap: closes the font panel and the keyboard and deselects every text item and the
        // sticker.
        fontLayout.setVisibility(View.GONE);
        if (ImageEditingScreen.currentTextArt != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ImageEditingScreen.currentTextArt.getWindowToken(), 0);
        }
        finishTextEditing();
        stickerView.setShowBorder(false);
        stickerView.setShowIcons(false);
    }

    /**
     * Sets up ads, reads the screen size for addTextArt, configures the image loader, takes the
     * cut-out from ImageEraseScreen.sharedBitmap, binds views and listeners, fills the sticker
     * list, and finally schedules the keyboard check.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageeditingscreen);
        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested at startup so it may be loaded by the time Done is tapped, where it
        // is shown only if isLoaded returns true.
        interstitialAd.loadAd(adRequest);

        AdLoadTask imageEditingScreen= new AdLoadTask(ImageEditingScreen.this);
        interstitialAd.setAdListener(imageEditingScreen);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size in pixels drives the size and placement of text items in addTextArt.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        initImageLoader();
        // Both lists are created before any text item or sticker row can refer to them.
        stickerViews = new ArrayList<>();
        textArts = new ArrayList<>();
        mainImageView = findViewById(R.id.mainimgedit);
        mainBitmap = ImageEraseScreen.sharedBitmap;
        mainImageView.setImageBitmap(mainBitmap);
        backgroundImageView = findViewById(R.id.mainbgedit);
        backButton = findViewById(R.id.btnimgeditback);
        editButton = findViewById(R.id.btnimgedit);
        backgroundButton = findViewById(R.id.btnimgbackgroung);
        stickerButton = findViewById(R.id.btnimgsticker);
        colorButton = findViewById(R.id.btnimgcolor);
        editLayout = findViewById(R.id.imgedtlay);
        eraseButton = findViewById(R.id.btnimgediterase);
        rootLayout = findViewById(R.id.mainnnnnn);
        cutButton = findViewById(R.id.btnimgeditcut);
        flipButton = findViewById(R.id.btnimgeditflip);
        canvasLayout = findViewById(R.id.main_rel);
        doneButton = findViewById(R.id.btnimgeditdone);
        adjustButton = findViewById(R.id.btnimgadjust);
        adjustLayout = findViewById(R.id.imgadjstlay);
        stickerLayout = findViewById(R.id.stickerlay);
        stickerView = findViewById(R.id.img_stckview);
        colorSlider = findViewById(R.id.color_hpicker);
        colorSlider.setListener(colorListener);
        fontLayout = findViewById(R.id.fontlay);
        stickerList = findViewById(R.id.stickerdisplayview);
        fontList = findViewById(R.id.typeface_view);
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(stickerLayoutManager);
        // The sticker adapter keeps this same imagePaths list, so later reloads show up through
        // it.
        loadFileList(getFilesDir() + "/hill_data/Sticker");
        stickerAdapter = new StickerAdapter(this.imagePaths);
        stickerList.setAdapter(this.stickerAdapter);
        this.stickerAdapter.notifyDataSetChanged();
        // The font list gets its layout manager now, but its adapter is set only when the text
        // button is tapped.
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(fontLayoutManager);
        alphaSeekBar = findViewById(R.id.sb_opalpha);
        // A max of 255 matches ImageView.setAlpha(int), which takes 0 to 255; progress starts at
        // imageAlpha, 255, which is fully opaque.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(imageAlpha);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        editButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        canvasLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        // Only the cut-out image gets a drag listener here; the background view has none.
        mainImageView.setOnTouchListener(new DragTouchListener());
        // pendingLoad is stored so that onStop can remove the task if the activity stops before it
        // runs.
        this.handler.postDelayed(pendingLoad = new KeyboardCheckTask(ImageEditingScreen.this), delayMillis);
    }

    /**
     * Only the opacity bar is handled. For example, progress 128 draws the cut-out at about half
     * opacity, since 128/255 is roughly 0.5.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_opalpha) {
            imageAlpha = progress;
            mainImageView.setAlpha(imageAlpha);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Cancels the pending keyboard check so it does not run after the activity has stopped;
     * removeCallbacks does nothing if the task has already run.
     */
    protected void onStop() {
        if (this.handler != null) {
            this.handler.removeCallbacks(pendingLoad);
        }
        super.onStop();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnDoubleTapListener {
    }

    interface OnCloseListener {
        void close();
    }

    /**
     * A movable text item: it inflates text_art into itself, and its text view and its zoom,
     * rotate, close and edit buttons each get a listener bound to this item and to the screen.
     * Style values are kept in fields and pushed to the text view by applyTextStyle.
     */
    public class TextArtView extends RelativeLayout {

        public int gravityIndex;
        public LayoutInflater inflater;
        boolean freeMode = false;
        private float scaleFactor = 1.0f;
        private int textColor = Color.BLACK;
        private int outlineColor = 0;
        private int strokeAlpha = 0;
        private int outlineDx = 5;
        private int letterSpacing = 0;
        private int padding = 0;
        private int outlineDy = 5;
        private int shadowDx = 0;
        private int shadowDy = 0;
        private int shadowColor = 0;
        Button closeButton;
        float touchDownX, touchDownY;
        float startRotation;
        Button zoomButton;
        int lastX, lastY, dragX, dragY;
        RelativeLayout rootView;
        OnCloseListener closeListener;
        private OnDoubleTapListener doubleTapListener;
        Button editTextButton;
        RelativeLayout innerLayout;
        Button rotateButton;
        public AutoResizeTextView textView;
        Button outlineButton;
        Context context;
        int startHeight, startWidth;
        public int colorPosition;
        public int fontStylePosition;

        @SuppressLint("ClickableViewAccessibility")
        public TextArtView(Context context) {
            super(context);
            this.context = context;
            this.rootView = this;
            this.lastX = 0;
            this.lastY = 0;
            this.dragX = 0;
            this.dragY = 0;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.inflater.inflate(R.layout.text_art, this, true);
            // Default size only; addTextArt replaces these params with ones chosen by screen
            // width.
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(320, 160));
            this.textView = findViewById(R.id.textviewart);
            this.textView.setText("Double Tap To Enter Text");
            this.textView.setTextColor(this.textColor);
            this.textView.setGravity(Gravity.CENTER);
            this.textView.setEnableSizeCache(true);
            // A large starting size is set here, and resizeText calls after later changes refit
            // the text.
            this.textView.setTextSize(900);
            this.closeButton = findViewById(R.id.close);
            this.rotateButton = findViewById(R.id.rotate);
            this.zoomButton = findViewById(R.id.zoom);
            this.outlineButton = findViewById(R.id.outring);
            this.editTextButton = findViewById(R.id.edit_text);
            this.textView.setOnEditorActionListener(new TextEditorActionListener(this, ImageEditingScreen.this));
            this.textView.setOnTouchListener(new TextStickerTouchListener(this, ImageEditingScreen.this));
            this.zoomButton.setOnTouchListener(new StickerScaleTouchListener(this, ImageEditingScreen.this));
            this.rotateButton.setOnTouchListener(new StickerRotateTouchListener(this, ImageEditingScreen.this));
            this.closeButton.setOnClickListener(new RemoveViewClickListener(this, ImageEditingScreen.this));
            this.editTextButton.setOnClickListener(new TypefaceTabClickListener(this, ImageEditingScreen.this));
        }

        /**
         * Hides the editing handles and makes the text non-focusable and non-clickable, so typing
         * and the cursor stop. The close button is set to GONE, while the other handles are
         * INVISIBLE and keep their space in the layout.
         */
        public void hideControls() {
            this.closeButton.setVisibility(View.GONE);
            this.rotateButton.setVisibility(View.INVISIBLE);
            this.zoomButton.setVisibility(View.INVISIBLE);
            this.outlineButton.setVisibility(View.INVISIBLE);
            this.editTextButton.setVisibility(View.INVISIBLE);
            this.textView.setFocusable(false);
            this.textView.setFocusableInTouchMode(false);
            this.textView.setClickable(false);
            this.textView.setSelected(false);
            this.textView.setCursorVisible(false);
        }

        /**
         * A transparent outline colour means no outline, and the shadow is cleared
         * instead. The text is resized after the effects change because they can alter how it
         * fits.
         */
        public void applyTextStyle() {
            this.textView.setTextEffect(this.shadowDx, this.shadowDy, this.shadowColor);
            if (this.outlineColor != 0) {
                this.textView.setShadow(10.0f, this.outlineDx, this.outlineDy, this.outlineColor);
            } else {
                this.textView.clearShadow();
            }
            this.textView.setStroke(this.scaleFactor, this.strokeAlpha);
            this.rootView.invalidate();
            this.textView.invalidate();
            this.textView.resizeText();
            invalidate();
        }

        public int getColorposition() {
            return this.colorPosition;
        }

        public float getOpacity() {
            return this.textView.getAlpha();
        }

        public int getfontstyleposition() {
            return this.fontStylePosition;
        }

        public String getstring() {
            return this.textView.getText().toString();
        }

        /**
         * Setting a colour clears any shadow offset and shadow colour, reapplies the style, and
         * sets the new colour on the text view last.
         */
        public void setColorText(int color) {
            this.textColor = color;
            this.shadowDx = 0;
            this.shadowDy = 0;
            this.shadowColor = 0;
            applyTextStyle();
            this.textView.setTextColor(this.textColor);
        }

        public void setColorposition(int s) {
            this.colorPosition = s;
        }

        /**
         * Refits the text after the typeface change, since new glyph widths change how it fits,
         * then fires the root's long-click handling.
         */
        public void setFont(Typeface typeface) {
            this.textView.setTypeface(typeface);
            this.textView.resizeText();
            this.rootView.performLongClick();
        }

        public void setFree(boolean free) {
            this.freeMode = free;
        }

        public void setOnCloseListner(OnCloseListener onCloseListener) {
            this.closeListener = onCloseListener;
        }

        public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
            Log.i("_test", "Helloo Double Tap");
            this.doubleTapListener = onDoubleTapListener;
        }

        public void setTextGravity(int gravity) {
            // The caller picks the horizontal alignment, and vertical centring is always kept.
            this.textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
            this.rootView.performLongClick();
        }

        public void setfontstyleposition(int s) {
            this.fontStylePosition = s;
        }

        /**
         * Stores the number as the text view's tag, which finishTextEditing reads back as an
         * Integer.
         */
        public void setnum(int num) {
            this.textView.setTag(num);
        }

        public void setstring(String text) {
            this.textView.setText(text);
        }
    }

    /**
     * Shows one row per asset font path, each drawn in its own typeface, and gives the row at
     * selectedFontPosition the color_box background.
     */
    class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        List<String> fonts;
        final ImageEditingScreen editScreen = ImageEditingScreen.this;

        public FontAdapter(ArrayList<String> src) {
            this.fonts = src;
        }

        // Closes the font panel and releases the text button, as the other panel buttons do.
        void closePanel() {
            fontLayout.setVisibility(View.GONE);
            colorButton.setImageResource(R.drawable.text_unpresed);
            colorButton.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, int i) {
            // The typeface is created from assets on every bind, using the asset-relative key
            // filled in by loadAssetList.
            holder.fontText.setTypeface(Typeface.createFromAsset(getApplication().getAssets(), fonts.get(i)));
            holder.fontText.setOnClickListener(new FontOptionClickListener(this, i));
            TextView fontText = holder.fontText;
            Drawable colorDrawable = null;
            if (ImageEditingScreen.this.selectedFontPosition == i) {
                colorDrawable = ImageEditingScreen.this.getResources().getDrawable(R.drawable.color_box);
            }
            // Passing null clears the highlight on rows recycled from a previously selected
            // position.
            fontText.setBackground(colorDrawable);
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fontitem, parent, false));
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontText;

            public FontViewHolder(View v) {
                super(v);
                this.fontText = v.findViewById(R.id.ffont1);
            }
        }
    }

    /**
     * Shows sticker thumbnails for the absolute file paths in the shared imagePaths list,
     * outlining the row at selectedStickerPosition.
     */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        List<String> paths;
        final ImageEditingScreen editScreen = ImageEditingScreen.this;

        public StickerAdapter(ArrayList<String> src) {
            this.paths = src;
        }

        // Closes the sticker panel and releases its button, as a second tap on the button does.
        void closePanel() {
            stickerPanelOpen = false;
            stickerLayout.setVisibility(View.GONE);
            stickerButton.setImageResource(R.drawable.stickers_unpresed);
            stickerButton.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int i) {
            imageLoader.displayImage(Uri.parse("file://" + paths.get(i).toString()).toString(), holder.imageView);
            holder.imageView.setOnClickListener(new StickerOptionClickListener(this, i));
            LinearLayout borderLayout = holder.borderLayout;
            Drawable colorDrawable = null;
            if (ImageEditingScreen.this.selectedStickerPosition == i) {
                colorDrawable = ImageEditingScreen.this.getResources().getDrawable(R.drawable.sel_border);
            }
            // Passing null clears the border on recycled rows that are no longer the selected
            // sticker.
            borderLayout.setBackground(colorDrawable);
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_cell, parent, false));
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout borderLayout;
            public ImageView imageView;

            public StickerViewHolder(View v) {
                super(v);
                this.imageView = v.findViewById(R.id._image);
                this.borderLayout = v.findViewById(R.id.linearLayout1);
            }
        }
    }
}
