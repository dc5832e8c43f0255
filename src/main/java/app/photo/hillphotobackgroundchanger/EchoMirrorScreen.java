/*
 * An Android screen that shows one cut-out bitmap many times at once in preview image views. The
 * user can pick which of twelve effect layouts is visible, flip the image, send it to
 * ImageEraseScreen for erasing and drag the previews around, and the screen then finishes with a
 * cropped snapshot. The image lives in the public static currentBitmap. onCreate fills it from
 * FreeCuttingScreen.originalBitmap, a flip or an erase result replaces it, and refreshPreviews
 * pushes it into every preview. The previews and effect layouts sit in a layout that onCreate
 * inflates and adds to the EchoView, so every view field must be bound there before
 * refreshPreviews, OnClickmirror or the touch-listener helpers run. On done, captureLayout
 * snapshots the touchable layout and cropToContent trims it before the activity finishes with
 * RESULT_OK.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.photo.hillphotobackgroundchanger.Library.EchoView;
import cah.photo.hillphotobackgroundchanger.touch.DragTouchListener;

/**
 * The activity is its own click listener: onCreate registers it on the six toolbar buttons, and
 * onClick tells them apart by view id.
 */
public class EchoMirrorScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the value outlives this activity instance: when the screen finishes through done
     * it holds the cropped capture, and after a back press it is null.
     */
    public static Bitmap currentBitmap = null;
    /**
     * Set to true just before ImageEraseScreen is launched. It goes back to false on done, on
     * back, and when the erase result comes back as RESULT_OK or RESULT_CANCELED. Being public and
     * static, it can be read from outside this instance.
     */
    public static boolean eraseActive = false;
    /**
     * False at start. The lock button flips it: true means a drag listener is attached to each
     * preview, and false means the preview touch listeners are cleared.
     */
    boolean locked = false;
    /**
     * The preview image views, all bound from the inflated layout in onCreate. refreshPreviews
     * gives each of them the same currentBitmap, and the lock button attaches drag listeners to
     * them or removes them.
     */
    ImageView previewAa;
    ImageView previewAb;
    ImageView previewAc;
    ImageView previewAd;
    ImageView previewAe;
    ImageView previewAf;
    ImageView previewBa;
    ImageView previewBb;
    ImageView previewBc;
    ImageView previewBd;
    ImageView previewBe;
    ImageView previewBf;
    ImageView previewCa;
    ImageView previewCb;
    ImageView previewCc;
    ImageView previewCd;
    ImageView previewCe;
    ImageView previewDa;
    ImageView previewDb;
    ImageView previewDc;
    ImageView previewDd;
    ImageView previewDe;
    ImageView previewEa;
    ImageView previewEb;
    ImageView previewEc;
    ImageView previewEd;
    ImageView previewEe;
    ImageView previewEf;
    ImageView previewEg;
    ImageView previewEh;
    ImageView previewEi;
    ImageView previewFa;
    ImageView previewFb;
    ImageView previewFc;
    ImageView previewGa;
    ImageView previewGb;
    ImageView previewGc;
    ImageView previewHa;
    ImageView previewHb;
    ImageView previewHc;
    ImageView previewHd;
    ImageView previewHe;
    ImageView previewHf;
    ImageView previewHg;
    ImageView previewHh;
    ImageView previewHi;
    ImageView previewIa;
    ImageView previewIb;
    ImageView previewIc;
    ImageView previewId;
    ImageView previewIe;
    ImageView previewIf;
    ImageView previewJa;
    ImageView previewJb;
    ImageView previewJc;
    ImageView previewJd;
    ImageView previewJe;
    ImageView previewJf;
    ImageView previewKa;
    ImageView previewKb;
    ImageView previewKc;
    ImageView previewKd;
    ImageView previewKe;
    ImageView previewKf;
    ImageView previewKg;
    ImageView previewKh;
    ImageView previewKi;
    ImageView previewLa;
    ImageView previewLb;
    ImageView previewLc;
    ImageView previewLd;
    ImageView previewLe;
    ImageView previewLf;
    ImageView previewLg;
    ImageView previewLh;
    ImageView previewLi;
    /**
     * The view that captureLayout renders, so only what is drawn inside it ends up in the done
     * result. Its own touch listener is set to null in both lock states.
     */
    RelativeLayout touchableLayout;
    RelativeLayout mainLayout;
    /**
     * Bound from the popup dialog, not from the activity layout, so it holds a view only after
     * showMirrorDialog has run.
     */
    ImageView closeButton;
    ImageView mirrorButton;
    ImageView flipButton;
    ImageView doneButton;
    ImageView backButton;
    ImageView eraseButton;
    ImageView lockButton;
    /**
     * Shown and hidden by the mirror button with View.GONE, so while hidden it gives up its space,
     * unlike the effect layouts, which are hidden with INVISIBLE.
     */
    private HorizontalScrollView framesScroll;
    private RelativeLayout rootLayout;
    /**
     * The twelve effect layouts. OnClickmirror hides them all and then shows the one whose number
     * matches the tapped frame, so frame1 maps to effectLayout1 and so on up to frame12 and
     * effectLayout12.
     */
    RelativeLayout effectLayout1;
    RelativeLayout effectLayout2;
    RelativeLayout effectLayout3;
    RelativeLayout effectLayout4;
    RelativeLayout effectLayout5;
    RelativeLayout effectLayout6;
    RelativeLayout effectLayout7;
    RelativeLayout effectLayout8;
    RelativeLayout effectLayout9;
    RelativeLayout effectLayout10;
    RelativeLayout effectLayout11;
    RelativeLayout effectLayout12;
    /**
     * Holds the layout picked by the latest frame tap. It starts as null and is assigned only
     * inside OnClickmirror.
     */
    RelativeLayout selectedLayout;
    ImageView centerImage1;
    ImageView centerImage2;
    ImageView centerImage3;
    ImageView centerImage4;
    ImageView centerImage5;
    /**
     * Found in the activity layout. The inflated preview layout is added to it as a child, which
     * is what puts the previews on screen.
     */
    EchoView echoView;
    /**
     * Created and starts loading in onCreate, and is shown on the done button only if it has
     * finished loading by then.
     */
    InterstitialAd interstitialAd;

    /**
     * Returns a new bitmap that is the input mirrored left to right, with the same width and
     * height. For a 200 x 100 image, the pixel in column 0 ends up in column 199.
     */
    public static Bitmap mirrorBitmap(Bitmap image) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x and 1 on y reflects across the vertical axis. createBitmap shifts the
        // transformed bounds back so the result starts at (0, 0), which is why no translation is
        // added here.
        matrix.preScale(-1.0f, 1.0f);
        // The final true asks for filtered sampling whenever the matrix transforms the pixels.
        Bitmap mirrored = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        return mirrored;
    }

    /**
     * Builds the screen in a fixed order: ads, the shared bitmap, the inflated layout and its
     * views, the filled previews, attaching that layout to the EchoView, and last the click
     * listeners. refreshPreviews must run after every preview field is bound, because it calls
     * each one directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity layout supplies the EchoView and the done and back buttons. The other
        // editing views come from the echoview layout inflated below.
        setContentView((int) R.layout.echomirrorscreen);
        // The interstitial is created, given its unit id and asked to load here, so it has the
        // whole editing session to finish loading before done checks isLoaded.
        MobileAds.initialize(this, getString(R.string.app_id));
        this.interstitialAd = new InterstitialAd(this);
        // The app id and the ad unit id are both read from string resources rather than written in
        // the code.
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is built with this activity as its argument and is set after loadAd has
        // already been called.
        this.interstitialAd.setAdListener(new EchoMirrorAdListener(this));
        // Reads whatever FreeCuttingScreen.originalBitmap holds at the moment this screen is
        // created. Later changes to that field are not seen here.
        currentBitmap = FreeCuttingScreen.originalBitmap;
        // Looked up in the activity's own layout, while most other views come from the separately
        // inflated view below.
        this.echoView = findViewById(R.id.tagLayout);
        // Inflated with a null parent and attachToRoot false, so this tree stays detached until
        // addView below. Until then its children can only be found through view.findViewById, not
        // through the activity's findViewById.
        View view = getLayoutInflater().inflate(R.layout.echoview, null, false);
        this.touchableLayout = view.findViewById(R.id.touchable_view);
        // The same bitmap reference is also published through SharedBitmapHolder.bitmap. Flips and
        // erases later replace only currentBitmap, so this field keeps the bitmap the screen
        // started with.
        SharedBitmapHolder.bitmap = currentBitmap;
        this.mainLayout = view.findViewById(R.id.main);
        // The popup is built and shown part-way through setup. Dialog.show returns at once, so the
        // rest of onCreate carries on while the popup is on screen.
        showMirrorDialog();
        // The frame strip is found in the inflated tree. It starts in whatever visibility the
        // layout gives it, and the mirror button toggles it afterwards.
        this.framesScroll = view.findViewById(R.id.Frames_Scroll);
        this.rootLayout = view.findViewById(R.id.rootRelative);
        // Every effect layout is bound here, before the visibility calls below that use these
        // fields.
        this.effectLayout1 = view.findViewById(R.id.relmirrorEffe1);
        this.effectLayout2 = view.findViewById(R.id.relmirrorEffe2);
        this.effectLayout3 = view.findViewById(R.id.relmirrorEffe3);
        this.effectLayout4 = view.findViewById(R.id.relmirrorEffe4);
        this.effectLayout5 = view.findViewById(R.id.relmirrorEffe5);
        this.effectLayout6 = view.findViewById(R.id.relmirrorEffe6);
        this.effectLayout7 = view.findViewById(R.id.relmirrorEffe7);
        this.effectLayout8 = view.findViewById(R.id.relmirrorEffe8);
        this.effectLayout9 = view.findViewById(R.id.relmirrorEffe9);
        this.effectLayout10 = view.findViewById(R.id.relmirrorEffe10);
        this.effectLayout11 = view.findViewById(R.id.relmirrorEffe11);
        this.effectLayout12 = view.findViewById(R.id.relmirrorEffe12);
        // The mirror, flip, erase and lock buttons live in the inflated tree. Done and back, just
        // below, come from the activity layout instead.
        this.mirrorButton = view.findViewById(R.id.btnmirror);
        this.flipButton = view.findViewById(R.id.flip);
        this.eraseButton = view.findViewById(R.id.btnmirerase);
        // These two are found through the activity, so they exist even before the inflated tree is
        // attached to the EchoView.
        this.doneButton = findViewById(R.id.btnechomirrordone);
        this.backButton = findViewById(R.id.btnechoback);
        this.lockButton = view.findViewById(R.id.btnmovableimg);
        // The first effect layout starts as the only
        // one shown, and the hidden ones still take up their space.
        this.effectLayout1.setVisibility(View.VISIBLE);
        this.effectLayout2.setVisibility(View.INVISIBLE);
        this.effectLayout3.setVisibility(View.INVISIBLE);
        this.effectLayout4.setVisibility(View.INVISIBLE);
        this.effectLayout5.setVisibility(View.INVISIBLE);
        this.effectLayout6.setVisibility(View.INVISIBLE);
        this.effectLayout7.setVisibility(View.INVISIBLE);
        this.effectLayout8.setVisibility(View.INVISIBLE);
        this.effectLayout9.setVisibility(View.INVISIBLE);
        this.effectLayout10.setVisibility(View.INVISIBLE);
        this.effectLayout11.setVisibility(View.INVISIBLE);
        this.effectLayout12.setVisibility(View.INVISIBLE);
        // Each preview is bound from the inflated tree. An id that is not in that layout leaves
        // its field null, and refreshPreviews would then fail at that field.
        this.previewAa = view.findViewById(R.id.imageAa);
        this.previewAb = view.findViewById(R.id.imageAb);
        this.previewAc = view.findViewById(R.id.imageAc);
        this.previewAd = view.findViewById(R.id.imageAd);
        this.previewAe = view.findViewById(R.id.imageAe);
        this.previewAf = view.findViewById(R.id.imageAf);
        this.previewBa = view.findViewById(R.id.imageBa);
        this.previewBb = view.findViewById(R.id.imageBb);
        this.previewBc = view.findViewById(R.id.imageBc);
        this.previewBd = view.findViewById(R.id.imageBd);
        this.previewBe = view.findViewById(R.id.imageBe);
        this.previewBf = view.findViewById(R.id.imageBf);
        this.previewCa = view.findViewById(R.id.imageCa);
        this.previewCb = view.findViewById(R.id.imageCb);
        this.previewCc = view.findViewById(R.id.imageCc);
        this.previewCd = view.findViewById(R.id.imageCd);
        this.previewCe = view.findViewById(R.id.imageCe);
        this.previewDa = view.findViewById(R.id.imageDa);
        this.previewDb = view.findViewById(R.id.imageDb);
        this.previewDc = view.findViewById(R.id.imageDc);
        this.previewDd = view.findViewById(R.id.imageDd);
        this.previewDe = view.findViewById(R.id.imageDe);
        this.previewEa = view.findViewById(R.id.imageEa);
        this.previewEb = view.findViewById(R.id.imageEb);
        this.previewEc = view.findViewById(R.id.imageEc);
        this.previewEd = view.findViewById(R.id.imageEd);
        this.previewEe = view.findViewById(R.id.imageEe);
        this.previewEf = view.findViewById(R.id.imageEf);
        this.previewEg = view.findViewById(R.id.imageEg);
        this.previewEh = view.findViewById(R.id.imageEh);
        this.previewEi = view.findViewById(R.id.imageEi);
        this.previewFa = view.findViewById(R.id.imageFa);
        this.previewFb = view.findViewById(R.id.imageFb);
        this.previewFc = view.findViewById(R.id.imageFc);
        this.previewGa = view.findViewById(R.id.imageGa);
        this.previewGb = view.findViewById(R.id.imageGb);
        this.previewGc = view.findViewById(R.id.imageGc);
        this.previewHa = view.findViewById(R.id.imageHa);
        this.previewHb = view.findViewById(R.id.imageHb);
        this.previewHc = view.findViewById(R.id.imageHc);
        this.previewHd = view.findViewById(R.id.imageHd);
        this.previewHe = view.findViewById(R.id.imageHe);
        this.previewHf = view.findViewById(R.id.imageHf);
        this.previewHg = view.findViewById(R.id.imageHg);
        this.previewHh = view.findViewById(R.id.imageHh);
        this.previewHi = view.findViewById(R.id.imageHi);
        this.previewIa = view.findViewById(R.id.imageIa);
        this.previewIb = view.findViewById(R.id.imageIb);
        this.previewIc = view.findViewById(R.id.imageIc);
        this.previewId = view.findViewById(R.id.imageId);
        this.previewIe = view.findViewById(R.id.imageIe);
        this.previewIf = view.findViewById(R.id.imageIf);
        this.previewJa = view.findViewById(R.id.imageJa);
        this.previewJb = view.findViewById(R.id.imageJb);
        this.previewJc = view.findViewById(R.id.imageJc);
        this.previewJd = view.findViewById(R.id.imageJd);
        this.previewJe = view.findViewById(R.id.imageJe);
        this.previewJf = view.findViewById(R.id.imageJf);
        this.previewKa = view.findViewById(R.id.imageKa);
        this.previewKb = view.findViewById(R.id.imageKb);
        this.previewKc = view.findViewById(R.id.imageKc);
        this.previewKd = view.findViewById(R.id.imageKd);
        this.previewKe = view.findViewById(R.id.imageKe);
        this.previewKf = view.findViewById(R.id.imageKf);
        this.previewKg = view.findViewById(R.id.imageKg);
        this.previewKh = view.findViewById(R.id.imageKh);
        this.previewKi = view.findViewById(R.id.imageKi);
        this.previewLa = view.findViewById(R.id.imageLa);
        this.previewLb = view.findViewById(R.id.imageLb);
        this.previewLc = view.findViewById(R.id.imageLc);
        this.previewLd = view.findViewById(R.id.imageLd);
        this.previewLe = view.findViewById(R.id.imageLe);
        this.previewLf = view.findViewById(R.id.imageLf);
        this.previewLg = view.findViewById(R.id.imageLg);
        this.previewLh = view.findViewById(R.id.imageLh);
        this.previewLi = view.findViewById(R.id.imageLi);
        this.centerImage1 = view.findViewById(R.id.somecenter1);
        this.centerImage2 = view.findViewById(R.id.somecenter2);
        this.centerImage3 = view.findViewById(R.id.somecenter3);
        this.centerImage4 = view.findViewById(R.id.somecenter4);
        this.centerImage5 = view.findViewById(R.id.somecenter5);
        // Runs before the inflated tree is attached, so the previews already carry the bitmap and
        // their alpha values when they first appear.
        refreshPreviews();
        // Once the tree is attached, its views can also be found through the activity's
        // findViewById, which is how OnClickmirror looks up the frame views.
        this.echoView.addView(view);
        // All six buttons share this activity as their listener. onClick tells them apart by view
        // id.
        this.mirrorButton.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
    }

    /**
     * Shows the popup once per onCreate. The dialog is a local variable, and the only reference
     * that outlives this method is the one handed to the close button's listener.
     */
    private void showMirrorDialog() {
        Dialog d = new Dialog(this);
        // Window features must be requested before setContentView, so this call has to come first.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the popup layout's own drawing shows instead of the default dialog background.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside do not close the popup, so the close button's listener is
        // the only exit this code sets up.
        d.setCancelable(false);
        // The content must be set before findViewById, since the close button exists only once
        // this layout is inflated into the dialog.
        d.setContentView(R.layout.mirror_popup);
        this.closeButton = d.findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(new DismissListener(this, d));
        // Non-blocking: the dialog is posted on screen and control returns to onCreate straight
        // away.
        d.show();
    }

    /**
     * Handles a tap on one of the twelve frame views. It hides every effect layout, gives the
     * tapped frame the color_box background and clears the other eleven, then stores the effect
     * layout with the same number in selectedLayout and makes it visible. A tap on frame7 leaves
     * only frame7 highlighted and effectLayout7 shown. The frame views are looked up through the
     * activity's findViewById on every call.
     */
    public void OnClickmirror(View v) {
        // Hiding first means the layout made visible at the end is the only one shown, whatever
        // layout the previous tap selected.
        hideEffectLayouts();
        switch (v.getId()) {
            // Every case follows the same pattern: the tapped frame gets R.drawable.color_box,
            // background resource 0 clears all other frames, and the frame number picks the
            // matching effect layout. The cases are not in numeric order, but each frame id has
            // its own case ending in break.
            case R.id.frame1:
                findViewById(R.id.frame1).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout1;
                break;
            // For frame10 only frame10 keeps the box, and effectLayout10 becomes the selected
            // layout.
            case R.id.frame10:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout10;
                break;
            case R.id.frame11:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout11;
                break;
            case R.id.frame12:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(R.drawable.color_box);
                this.selectedLayout = this.effectLayout12;
                break;
            case R.id.frame2:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout2;
                break;
            case R.id.frame3:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout3;
                break;
            case R.id.frame4:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout4;
                break;
            case R.id.frame5:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout5;
                break;
            case R.id.frame6:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout6;
                break;
            case R.id.frame7:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout7;
                break;
            case R.id.frame8:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame9).setBackgroundResource(0);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout8;
                break;
            case R.id.frame9:
                findViewById(R.id.frame1).setBackgroundResource(0);
                findViewById(R.id.frame2).setBackgroundResource(0);
                findViewById(R.id.frame3).setBackgroundResource(0);
                findViewById(R.id.frame4).setBackgroundResource(0);
                findViewById(R.id.frame5).setBackgroundResource(0);
                findViewById(R.id.frame6).setBackgroundResource(0);
                findViewById(R.id.frame7).setBackgroundResource(0);
                findViewById(R.id.frame8).setBackgroundResource(0);
                findViewById(R.id.frame9).setBackgroundResource(R.drawable.color_box);
                findViewById(R.id.frame10).setBackgroundResource(0);
                findViewById(R.id.frame11).setBackgroundResource(0);
                findViewById(R.id.frame12).setBackgroundResource(0);
                this.selectedLayout = this.effectLayout9;
                break;
        }
        // Runs after the switch, so it reveals whichever layout the matched case stored.
        this.selectedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request codes other than 302 are ignored. For 302, only RESULT_OK and RESULT_CANCELED clear
     * eraseActive: any other result code returns early and leaves the flag as it was. With
     * RESULT_CANCELED the current bitmap is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 302 is the request code the erase button passes to startActivityForResult, and this
        // check ties the result to that launch.
        if (requestCode == 302) {
            // The erased image replaces currentBitmap, and every preview is redrawn from it.
            if (RESULT_OK == resultCode) {
                // Takes the value ImageEraseScreen.sharedBitmap holds right now. refreshPreviews
                // has to follow, because the previews keep showing the old bitmap until it runs.
                currentBitmap = ImageEraseScreen.sharedBitmap;
                refreshPreviews();
            } else if (resultCode != RESULT_CANCELED) {
                return;
            }
            // Reached only for RESULT_OK and RESULT_CANCELED, since any other code has already
            // returned above.
            eraseActive = false;
        }
    }

    /**
     * Runs for the system back key and also for the back button, which calls it from onClick, so
     * both exits behave the same way.
     */
    @Override
    public void onBackPressed() {
        // Clearing currentBitmap alongside RESULT_CANCELED leaves no result bitmap in the
        // shared static after a back press.
        currentBitmap = null;
        // Reset here as well, so done and back both leave the flag false when this screen closes.
        eraseActive = false;
        // The result is set before finish so it goes out with the activity's close. The Intent
        // carries no extras.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Dispatches the six toolbar buttons by id. Done and back finish the activity, erase launches
     * ImageEraseScreen, mirror toggles the frame strip, lock toggles dragging, and flip mirrors
     * currentBitmap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnechoback:
                onBackPressed();
                break;
            case R.id.btnechomirrordone:
                // On done, currentBitmap ends up holding the cropped capture of all previews,
                // returned with RESULT_OK. The earlier null is what remains only if the
                // capture or the crop throws.
                currentBitmap = null;
                // Cleared before the capture starts, so the flag is already false whatever happens
                // during the capture.
                eraseActive = false;
                // The layout is captured first and cropped second, so the result covers only the
                // drawn content of touchableLayout and drops the empty border around it.
                currentBitmap = cropToContent(captureLayout());
                // The Intent carries no extras; the cropped bitmap travels only through the static
                // currentBitmap.
                setResult(RESULT_OK, new Intent());
                finish();
                // The check runs after finish has been called. The interstitial is shown only if
                // its load has already completed.
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                } else {
                    // Logged at debug level under the tag "TAG"; the screen has been finished in
                    // either branch.
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    return;
                }
            case R.id.btnmirerase:
                // Marks erase as active and launches ImageEraseScreen with request code 302, the
                // code onActivityResult checks for. The Intent carries no bitmap or other extras.
                Intent intent = new Intent(this, ImageEraseScreen.class);
                eraseActive = true;
                startActivityForResult(intent, 302);
                break;
            case R.id.btnmirror:
                // Each tap toggles the frame strip and swaps
                // the button between its pressed and unpressed look.
                if (this.framesScroll.getVisibility() == View.VISIBLE) {
                    // Hiding the strip switches the button to its unpressed image with a
                    // transparent background, and the early return skips the showing branch below.
                    this.mirrorButton.setImageResource(R.drawable.mirror_unpresed);
                    this.mirrorButton.setBackgroundColor(Color.TRANSPARENT);
                    this.framesScroll.setVisibility(View.GONE);
                    return;
                }
                // Showing the strip switches the button to its pressed image and to the same press
                // colour the lock button uses when dragging is on.
                this.mirrorButton.setImageResource(R.drawable.mirror_presed);
                this.mirrorButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                this.framesScroll.setVisibility(View.VISIBLE);
                break;
            // The first tap sets locked and attaches a drag listener to each preview, and the next
            // tap clears them again. The button's background and image show which state is active.
            case R.id.btnmovableimg:
                if (!this.locked) {
                    this.locked = true;
                    enableTouchListeners();
                    // Set to null in both branches, so this code never leaves a touch listener on
                    // the layout itself.
                    this.touchableLayout.setOnTouchListener(null);
                    this.lockButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                    this.lockButton.setImageResource(R.drawable.lock_presed);
                    return;
                }
                this.locked = false;
                clearTouchListeners();
                this.touchableLayout.setOnTouchListener(null);
                this.lockButton.setBackgroundColor(Color.TRANSPARENT);
                this.lockButton.setImageResource(R.drawable.lock_unpresed);
                return;
            case R.id.flip:
                // Replaces currentBitmap with a horizontally mirrored copy and redraws the
                // previews. Two taps give back an image with the starting orientation.
                currentBitmap = mirrorBitmap(currentBitmap);
                refreshPreviews();
                return;
        }
    }

    // Crops the bitmap to the area holding non-transparent pixels; bounds fall back to the full image when none are found.
    static Bitmap cropToContent(Bitmap image) {
        // The bounds start as the full image, so each one keeps its default when its scan finds no
        // non-zero pixel.
        int left = 0;
        int top = 0;
        int right = image.getWidth() - 1;
        int bottom = image.getHeight() - 1;
        // Copies every pixel into one row-major int array, so pixel (x, y) sits at index width * y
        // + x. In a 100-pixel-wide image, (3, 2) is at index 203.
        int[] pixelBuffer = new int[(image.getWidth() * image.getHeight())];
        image.getPixels(pixelBuffer, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // Scans column by column from the left and stops at the first column that holds a non-zero
        // pixel.
        findLeft:
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Only a packed ARGB value of exactly 0 counts as empty. A pixel with zero alpha
                // but some colour bits set still counts as content.
                if (pixelBuffer[(image.getWidth() * y) + x] != 0) {
                    left = x;
                    // The labelled break leaves both loops at once, so left is the first column
                    // with content, not the last match found.
                    break findLeft;
                }
            }
        }
        // Scans rows from the top, starting each row at left, because every column before left is
        // already known to be empty.
        findTop:
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = left; x < image.getWidth(); x++) {
                if (pixelBuffer[(image.getWidth() * y) + x] != 0) {
                    top = y;
                    break findTop;
                }
            }
        }
        // Scans columns from the right edge, going no further left than left and no higher than
        // top, since the earlier scans found nothing outside those limits.
        findRight:
        for (int x = image.getWidth() - 1; x >= left; x--) {
            for (int y = image.getHeight() - 1; y >= top; y--) {
                if (pixelBuffer[(image.getWidth() * y) + x] != 0) {
                    right = x;
                    break findRight;
                }
            }
        }
        // Scans rows upward from the bottom, within the columns from left to the right edge. For a
        // 20 x 10 image whose only non-zero pixel is at (5, 7), the four scans give left 5, top 7,
        // right 5 and bottom 7, and the result is a 1 x 1 bitmap.
        findBottom:
        for (int y = image.getHeight() - 1; y >= top; y--) {
            for (int x = image.getWidth() - 1; x >= left; x--) {
                if (pixelBuffer[(image.getWidth() * y) + x] != 0) {
                    bottom = y;
                    break findBottom;
                }
            }
        }
        // right and bottom are inclusive indices, so content in columns 10..89 and rows 20..69
        // gives an 80 x 50 bitmap starting at (10, 20).
        return Bitmap.createBitmap(image, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Hides all twelve effect layouts with View.INVISIBLE, so they keep their layout space.
     * Callers then make one of them visible.
     */
    public void hideEffectLayouts() {
        this.effectLayout1.setVisibility(View.INVISIBLE);
        this.effectLayout2.setVisibility(View.INVISIBLE);
        this.effectLayout3.setVisibility(View.INVISIBLE);
        this.effectLayout4.setVisibility(View.INVISIBLE);
        this.effectLayout5.setVisibility(View.INVISIBLE);
        this.effectLayout6.setVisibility(View.INVISIBLE);
        this.effectLayout7.setVisibility(View.INVISIBLE);
        this.effectLayout8.setVisibility(View.INVISIBLE);
        this.effectLayout9.setVisibility(View.INVISIBLE);
        this.effectLayout10.setVisibility(View.INVISIBLE);
        this.effectLayout11.setVisibility(View.INVISIBLE);
        this.effectLayout12.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders touchableLayout through its drawing cache and returns a bitmap made from that cache.
     * The cache is enabled, built, read and then destroyed in that order, because the bitmap has
     * to be taken while the cache still exists. postInvalidate only queues a redraw, while
     * buildDrawingCache draws the view's current state right away.
     */
    public Bitmap captureLayout() {
        this.touchableLayout.postInvalidate();
        this.touchableLayout.setDrawingCacheEnabled(true);
        this.touchableLayout.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(this.touchableLayout.getDrawingCache());
        this.touchableLayout.destroyDrawingCache();
        return b;
    }

    /**
     * Removes the touch listener from each preview, undoing enableTouchListeners. The lock button
     * calls this when dragging is switched off.
     */
    public void clearTouchListeners() {
        this.previewAa.setOnTouchListener(null);
        this.previewAb.setOnTouchListener(null);
        this.previewAc.setOnTouchListener(null);
        this.previewAd.setOnTouchListener(null);
        this.previewAe.setOnTouchListener(null);
        this.previewAf.setOnTouchListener(null);
        this.previewBa.setOnTouchListener(null);
        this.previewBb.setOnTouchListener(null);
        this.previewBc.setOnTouchListener(null);
        this.previewBd.setOnTouchListener(null);
        this.previewBe.setOnTouchListener(null);
        this.previewBf.setOnTouchListener(null);
        this.previewCa.setOnTouchListener(null);
        this.previewCb.setOnTouchListener(null);
        this.previewCc.setOnTouchListener(null);
        this.previewCd.setOnTouchListener(null);
        this.previewCe.setOnTouchListener(null);
        this.previewDa.setOnTouchListener(null);
        this.previewDb.setOnTouchListener(null);
        this.previewDc.setOnTouchListener(null);
        this.previewDd.setOnTouchListener(null);
        this.previewDe.setOnTouchListener(null);
        this.previewEa.setOnTouchListener(null);
        this.previewEb.setOnTouchListener(null);
        this.previewEc.setOnTouchListener(null);
        this.previewEd.setOnTouchListener(null);
        this.previewEe.setOnTouchListener(null);
        this.previewEf.setOnTouchListener(null);
        this.previewEg.setOnTouchListener(null);
        this.previewEh.setOnTouchListener(null);
        this.previewEi.setOnTouchListener(null);
        this.previewEi.setOnTouchListener(null);
        this.previewFa.setOnTouchListener(null);
        this.previewFb.setOnTouchListener(null);
        this.previewFc.setOnTouchListener(null);
        this.previewGa.setOnTouchListener(null);
        this.previewGb.setOnTouchListener(null);
        this.previewGc.setOnTouchListener(null);
        this.previewHa.setOnTouchListener(null);
        this.previewHb.setOnTouchListener(null);
        this.previewHc.setOnTouchListener(null);
        this.previewHd.setOnTouchListener(null);
        this.previewHe.setOnTouchListener(null);
        this.previewHf.setOnTouchListener(null);
        this.previewHg.setOnTouchListener(null);
        this.previewHh.setOnTouchListener(null);
        this.previewHi.setOnTouchListener(null);
        this.previewHi.setOnTouchListener(null);
        this.previewIa.setOnTouchListener(null);
        this.previewIb.setOnTouchListener(null);
        this.previewIc.setOnTouchListener(null);
        this.previewId.setOnTouchListener(null);
        this.previewIe.setOnTouchListener(null);
        this.previewIf.setOnTouchListener(null);
        this.previewJa.setOnTouchListener(null);
        this.previewJb.setOnTouchListener(null);
        this.previewJc.setOnTouchListener(null);
        this.previewJd.setOnTouchListener(null);
        this.previewJe.setOnTouchListener(null);
        this.previewJf.setOnTouchListener(null);
        this.previewKa.setOnTouchListener(null);
        this.previewKb.setOnTouchListener(null);
        this.previewKc.setOnTouchListener(null);
        this.previewKd.setOnTouchListener(null);
        this.previewKe.setOnTouchListener(null);
        this.previewKf.setOnTouchListener(null);
        this.previewKg.setOnTouchListener(null);
        this.previewKh.setOnTouchListener(null);
        this.previewKi.setOnTouchListener(null);
        this.previewLa.setOnTouchListener(null);
        this.previewLb.setOnTouchListener(null);
        this.previewLc.setOnTouchListener(null);
        this.previewLd.setOnTouchListener(null);
        this.previewLe.setOnTouchListener(null);
        this.previewLf.setOnTouchListener(null);
        this.previewLg.setOnTouchListener(null);
        this.previewLh.setOnTouchListener(null);
        this.previewLi.setOnTouchListener(null);
    }

    /**
     * Puts currentBitmap into every preview, then lowers the alpha of some previews so they fade.
     * It is called at startup, after a flip and after a RESULT_OK erase result, and each call
     * reapplies the same alpha values.
     */
    public void refreshPreviews() {
        this.previewAa.setImageBitmap(currentBitmap);
        this.previewAb.setImageBitmap(currentBitmap);
        this.previewAc.setImageBitmap(currentBitmap);
        this.previewAd.setImageBitmap(currentBitmap);
        this.previewAe.setImageBitmap(currentBitmap);
        this.previewAf.setImageBitmap(currentBitmap);
        this.previewBa.setImageBitmap(currentBitmap);
        this.previewBb.setImageBitmap(currentBitmap);
        this.previewBc.setImageBitmap(currentBitmap);
        this.previewBd.setImageBitmap(currentBitmap);
        this.previewBe.setImageBitmap(currentBitmap);
        this.previewBf.setImageBitmap(currentBitmap);
        this.previewCa.setImageBitmap(currentBitmap);
        this.previewCb.setImageBitmap(currentBitmap);
        this.previewCc.setImageBitmap(currentBitmap);
        this.previewCd.setImageBitmap(currentBitmap);
        this.previewCe.setImageBitmap(currentBitmap);
        this.previewDa.setImageBitmap(currentBitmap);
        this.previewDb.setImageBitmap(currentBitmap);
        this.previewDc.setImageBitmap(currentBitmap);
        this.previewDd.setImageBitmap(currentBitmap);
        this.previewDe.setImageBitmap(currentBitmap);
        this.previewEa.setImageBitmap(currentBitmap);
        this.previewEb.setImageBitmap(currentBitmap);
        this.previewEc.setImageBitmap(currentBitmap);
        this.previewEd.setImageBitmap(currentBitmap);
        this.previewEe.setImageBitmap(currentBitmap);
        this.previewEf.setImageBitmap(currentBitmap);
        this.previewEg.setImageBitmap(currentBitmap);
        this.previewEh.setImageBitmap(currentBitmap);
        this.previewEi.setImageBitmap(currentBitmap);
        this.previewEi.setImageBitmap(currentBitmap);
        this.previewFa.setImageBitmap(currentBitmap);
        this.previewFb.setImageBitmap(currentBitmap);
        this.previewFc.setImageBitmap(currentBitmap);
        this.previewGa.setImageBitmap(currentBitmap);
        this.previewGb.setImageBitmap(currentBitmap);
        this.previewGc.setImageBitmap(currentBitmap);
        this.previewHa.setImageBitmap(currentBitmap);
        this.previewHb.setImageBitmap(currentBitmap);
        this.previewHc.setImageBitmap(currentBitmap);
        this.previewHd.setImageBitmap(currentBitmap);
        this.previewHe.setImageBitmap(currentBitmap);
        this.previewHf.setImageBitmap(currentBitmap);
        this.previewHg.setImageBitmap(currentBitmap);
        this.previewHh.setImageBitmap(currentBitmap);
        this.previewHi.setImageBitmap(currentBitmap);
        this.previewHi.setImageBitmap(currentBitmap);
        this.previewIa.setImageBitmap(currentBitmap);
        this.previewIb.setImageBitmap(currentBitmap);
        this.previewIc.setImageBitmap(currentBitmap);
        this.previewId.setImageBitmap(currentBitmap);
        this.previewIe.setImageBitmap(currentBitmap);
        this.previewIf.setImageBitmap(currentBitmap);
        this.previewJa.setImageBitmap(currentBitmap);
        this.previewJb.setImageBitmap(currentBitmap);
        this.previewJc.setImageBitmap(currentBitmap);
        this.previewJd.setImageBitmap(currentBitmap);
        this.previewJe.setImageBitmap(currentBitmap);
        this.previewJf.setImageBitmap(currentBitmap);
        this.previewKa.setImageBitmap(currentBitmap);
        this.previewKb.setImageBitmap(currentBitmap);
        this.previewKc.setImageBitmap(currentBitmap);
        this.previewKd.setImageBitmap(currentBitmap);
        this.previewKe.setImageBitmap(currentBitmap);
        this.previewKf.setImageBitmap(currentBitmap);
        this.previewKg.setImageBitmap(currentBitmap);
        this.previewKh.setImageBitmap(currentBitmap);
        this.previewKi.setImageBitmap(currentBitmap);
        this.previewLa.setImageBitmap(currentBitmap);
        this.previewLb.setImageBitmap(currentBitmap);
        this.previewLc.setImageBitmap(currentBitmap);
        this.previewLd.setImageBitmap(currentBitmap);
        this.previewLe.setImageBitmap(currentBitmap);
        this.previewLf.setImageBitmap(currentBitmap);
        this.previewLg.setImageBitmap(currentBitmap);
        this.previewLh.setImageBitmap(currentBitmap);
        this.previewLi.setImageBitmap(currentBitmap);
        // ImageView.setAlpha(int) takes 0 to 255, where 255 is opaque: 210 keeps about 82 percent
        // opacity, 127 about half and 100 about 39 percent. Previews not named in this block keep
        // whatever alpha they already have.
        this.previewAc.setAlpha(210);
        this.previewAd.setAlpha(167);
        this.previewAe.setAlpha(127);
        this.previewAf.setAlpha(100);
        this.previewBc.setAlpha(210);
        this.previewBd.setAlpha(167);
        this.previewBe.setAlpha(127);
        this.previewBf.setAlpha(127);
        this.previewCc.setAlpha(210);
        this.previewCd.setAlpha(127);
        this.previewCe.setAlpha(100);
        this.previewDc.setAlpha(210);
        this.previewDd.setAlpha(127);
        this.previewDe.setAlpha(100);
        // Unlike Ac to Af, where alpha falls from 210 to 100, Ea to Ee rise from 127 up to 210.
        this.previewEa.setAlpha(127);
        this.previewEb.setAlpha(180);
        this.previewEc.setAlpha(180);
        this.previewEd.setAlpha(210);
        this.previewEe.setAlpha(210);
        // Hd to Hi step down in pairs: 220, then 180, then 127.
        this.previewHd.setAlpha(220);
        this.previewHe.setAlpha(220);
        this.previewHf.setAlpha(180);
        this.previewHg.setAlpha(180);
        this.previewHh.setAlpha(127);
        this.previewHi.setAlpha(127);
    }

    /**
     * Attaches a new DragTouchListener instance to each preview, so no listener object is shared
     * between two views. The lock button calls this when dragging is switched on, and
     * clearTouchListeners reverses it.
     */
    public void enableTouchListeners() {
        this.previewAa.setOnTouchListener(new DragTouchListener());
        this.previewAb.setOnTouchListener(new DragTouchListener());
        this.previewAc.setOnTouchListener(new DragTouchListener());
        this.previewAd.setOnTouchListener(new DragTouchListener());
        this.previewAe.setOnTouchListener(new DragTouchListener());
        this.previewAf.setOnTouchListener(new DragTouchListener());
        this.previewBa.setOnTouchListener(new DragTouchListener());
        this.previewBb.setOnTouchListener(new DragTouchListener());
        this.previewBc.setOnTouchListener(new DragTouchListener());
        this.previewBd.setOnTouchListener(new DragTouchListener());
        this.previewBe.setOnTouchListener(new DragTouchListener());
        this.previewBf.setOnTouchListener(new DragTouchListener());
        this.previewCa.setOnTouchListener(new DragTouchListener());
        this.previewCb.setOnTouchListener(new DragTouchListener());
        this.previewCc.setOnTouchListener(new DragTouchListener());
        this.previewCd.setOnTouchListener(new DragTouchListener());
        this.previewCe.setOnTouchListener(new DragTouchListener());
        this.previewDa.setOnTouchListener(new DragTouchListener());
        this.previewDb.setOnTouchListener(new DragTouchListener());
        this.previewDc.setOnTouchListener(new DragTouchListener());
        this.previewDd.setOnTouchListener(new DragTouchListener());
        this.previewDe.setOnTouchListener(new DragTouchListener());
        this.previewEa.setOnTouchListener(new DragTouchListener());
        this.previewEb.setOnTouchListener(new DragTouchListener());
        this.previewEc.setOnTouchListener(new DragTouchListener());
        this.previewEd.setOnTouchListener(new DragTouchListener());
        this.previewEe.setOnTouchListener(new DragTouchListener());
        this.previewEf.setOnTouchListener(new DragTouchListener());
        this.previewEg.setOnTouchListener(new DragTouchListener());
        this.previewEh.setOnTouchListener(new DragTouchListener());
        this.previewEi.setOnTouchListener(new DragTouchListener());
        this.previewEi.setOnTouchListener(new DragTouchListener());
        this.previewFa.setOnTouchListener(new DragTouchListener());
        this.previewFb.setOnTouchListener(new DragTouchListener());
        this.previewFc.setOnTouchListener(new DragTouchListener());
        this.previewGa.setOnTouchListener(new DragTouchListener());
        this.previewGb.setOnTouchListener(new DragTouchListener());
        this.previewGc.setOnTouchListener(new DragTouchListener());
        this.previewHa.setOnTouchListener(new DragTouchListener());
        this.previewHb.setOnTouchListener(new DragTouchListener());
        this.previewHc.setOnTouchListener(new DragTouchListener());
        this.previewHd.setOnTouchListener(new DragTouchListener());
        this.previewHe.setOnTouchListener(new DragTouchListener());
        this.previewHf.setOnTouchListener(new DragTouchListener());
        this.previewHg.setOnTouchListener(new DragTouchListener());
        this.previewHh.setOnTouchListener(new DragTouchListener());
        this.previewHi.setOnTouchListener(new DragTouchListener());
        this.previewHi.setOnTouchListener(new DragTouchListener());
        this.previewIa.setOnTouchListener(new DragTouchListener());
        this.previewIb.setOnTouchListener(new DragTouchListener());
        this.previewIc.setOnTouchListener(new DragTouchListener());
        this.previewId.setOnTouchListener(new DragTouchListener());
        this.previewIe.setOnTouchListener(new DragTouchListener());
        this.previewIf.setOnTouchListener(new DragTouchListener());
        this.previewJa.setOnTouchListener(new DragTouchListener());
        this.previewJb.setOnTouchListener(new DragTouchListener());
        this.previewJc.setOnTouchListener(new DragTouchListener());
        this.previewJd.setOnTouchListener(new DragTouchListener());
        this.previewJe.setOnTouchListener(new DragTouchListener());
        this.previewJf.setOnTouchListener(new DragTouchListener());
        this.previewKa.setOnTouchListener(new DragTouchListener());
        this.previewKb.setOnTouchListener(new DragTouchListener());
        this.previewKc.setOnTouchListener(new DragTouchListener());
        this.previewKd.setOnTouchListener(new DragTouchListener());
        this.previewKe.setOnTouchListener(new DragTouchListener());
        this.previewKf.setOnTouchListener(new DragTouchListener());
        this.previewKg.setOnTouchListener(new DragTouchListener());
        this.previewKh.setOnTouchListener(new DragTouchListener());
        this.previewKi.setOnTouchListener(new DragTouchListener());
        this.previewLa.setOnTouchListener(new DragTouchListener());
        this.previewLb.setOnTouchListener(new DragTouchListener());
        this.previewLc.setOnTouchListener(new DragTouchListener());
        this.previewLd.setOnTouchListener(new DragTouchListener());
        this.previewLe.setOnTouchListener(new DragTouchListener());
        this.previewLf.setOnTouchListener(new DragTouchListener());
        this.previewLg.setOnTouchListener(new DragTouchListener());
        this.previewLh.setOnTouchListener(new DragTouchListener());
        this.previewLi.setOnTouchListener(new DragTouchListener());
    }
}
