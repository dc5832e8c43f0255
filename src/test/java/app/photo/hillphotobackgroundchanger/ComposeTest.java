/*
 * Robolectric tests for the compose screen, ImageEditingScreen, where the cut-out photo sits over
 * a chosen background with stickers and movable text art. setUp clears the screen's static
 * awaitingResult and currentTextArt fields and gives FreeCuttingScreen.activity a bare Activity so
 * that done can finish it. It also puts a 100×100 photo in ImageEraseScreen.sharedBitmap and
 * writes one green sticker into hill_data/Sticker before building the screen. Started activities
 * are built or answered by hand: the test creates them from the recorded intent, or feeds back a
 * result with receiveResult.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.isBlue;
import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static app.photo.hillphotobackgroundchanger.TestSupport.touch;
import static app.photo.hillphotobackgroundchanger.TestSupport.waitFor;
import static app.photo.hillphotobackgroundchanger.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 9: compose the cut-out on a background with stickers and text art. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    private ImageEditingScreen screen;

    @Before
    public void setUp() throws Exception {
        // Static fields keep their values between tests in one run, so they are reset before every
        // build.
        ImageEditingScreen.awaitingResult = false;
        ImageEditingScreen.currentTextArt = null;
        FreeCuttingScreen.activity = Robolectric.buildActivity(Activity.class).get();
        ImageEraseScreen.sharedBitmap = photo(100, 100);
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        // The sticker panel lists the files in this folder, so the sticker has to exist before the
        // panel is opened.
        writePng(sticker, new File(RuntimeEnvironment.getApplication().getFilesDir(), "hill_data/Sticker/green.png"));
        screen = Robolectric.buildActivity(ImageEditingScreen.class).setup().get();
        idle();
    }

    @Test
    public void backgroundStickerPhotoAndDone() throws Exception {
        // The background button starts ImageFullBackgroundScreen for a result, and the test builds
        // that activity itself from the recorded intent.
        screen.findViewById(R.id.btnimgbackgroung).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageFullBackgroundScreen.class.getName(), pick.intent.getComponent().getClassName());
        Bitmap yellow = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        // Written before the background screen is built so that its grid finds the file under
        // hill_data/bgcat.
        File bg = writePng(yellow, new File(screen.getFilesDir(), "hill_data/bgcat/yellow.png"));
        ImageFullBackgroundScreen backgrounds = Robolectric.buildActivity(ImageFullBackgroundScreen.class, pick.intent).setup().get();
        idle();
        ImageView tile = backgrounds.bg_gridView.getChildAt(0).findViewById(R.id.choose_subcat);
        // The tile's picture arrives after setup, so the test waits for a drawable before reading
        // its colour.
        waitFor(() -> tile.getDrawable() != null);
        assertEquals(Color.YELLOW, ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(1, 1));
        tile.performClick();
        // Tapping a tile returns the chosen file's path in the bg_path extra.
        assertEquals(bg.getPath(), shadowOf(backgrounds).getResultIntent().getStringExtra("bg_path"));
        // The picker's result intent is handed back to the compose screen, which then shows that
        // picture as the background.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(backgrounds).getResultIntent());
        assertEquals(Color.YELLOW, ((BitmapDrawable) screen.backgroundImageView.getDrawable()).getBitmap().getPixel(5, 5));

        screen.findViewById(R.id.btnimgsticker).performClick();
        idle();
        // The first cell of the sticker RecyclerView; picking it adds the sticker and hides the
        // panel.
        ImageView cell = screen.stickerList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id._image);
        waitFor(() -> cell.getDrawable() != null);
        cell.performClick();
        assertEquals(View.GONE, screen.stickerLayout.getVisibility());
        int cx = screen.canvasLayout.getWidth() / 2;
        int cy = screen.canvasLayout.getHeight() / 2;
        // A newly added sticker sits at the middle of the canvas, so the centre pixel of the
        // capture is green.
        assertEquals(Color.GREEN, screen.captureCanvas().getPixel(cx, cy));
        // A 60 px drag to the right must carry the sticker along, leaving the point 15 px left of
        // the old centre free of green.
        touch(ImageEditingScreen.stickerView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(ImageEditingScreen.stickerView, MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(ImageEditingScreen.stickerView, MotionEvent.ACTION_UP, cx + 60, cy);
        // Border and icons are switched off so that the capture shows the sticker alone.
        ImageEditingScreen.stickerView.setShowBorder(false);
        ImageEditingScreen.stickerView.setShowIcons(false);
        Bitmap moved = screen.captureCanvas();
        assertEquals(Color.GREEN, moved.getPixel(cx + 60, cy));
        assertNotEquals(Color.GREEN, moved.getPixel(cx - 15, cy));

        // The cut-out photo follows a drag: moving the finger 20 px right shifts its x by 20.
        float x = screen.mainImageView.getX();
        touch(screen.mainImageView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(screen.mainImageView, MotionEvent.ACTION_MOVE, 30, 10);
        assertEquals(x + 20, screen.mainImageView.getX(), 0.01f);

        // Seek bar progress maps straight to the image alpha, so 100 gives 100.
        screen.alphaSeekBar.setProgress(100);
        assertEquals(100, screen.mainImageView.getImageAlpha());
        // Flip mirrors mainBitmap horizontally, so the photo's blue right side ends up at the left
        // edge, x 0.
        screen.findViewById(R.id.btnimgeditflip).performClick();
        assertTrue(isBlue(ImageEditingScreen.mainBitmap.getPixel(0, 50)));

        // Done flattens the canvas into finalBitmap at the canvas width, opens EditingScreen and
        // finishes the activity held in FreeCuttingScreen.activity. The moved sticker is part of
        // the flattened image.
        screen.findViewById(R.id.btnimgeditdone).performClick();
        assertEquals(EditingScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.canvasLayout.getWidth(), ImageEditingScreen.finalBitmap.getWidth());
        assertEquals(Color.GREEN, ImageEditingScreen.finalBitmap.getPixel(cx + 60, cy));
        assertTrue(FreeCuttingScreen.activity.isFinishing());
    }

    @Test
    public void reopenedStickerPanelShowsTheStickersNowInTheFolder() throws Exception {
        // Opens the panel and waits for its first cell, so the green sticker has been listed once.
        screen.findViewById(R.id.btnimgsticker).performClick();
        idle();
        ImageView first = screen.stickerList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id._image);
        waitFor(() -> first.getDrawable() != null);
        // A second press closes the panel. The folder is then changed to hold only blue.png.
        screen.findViewById(R.id.btnimgsticker).performClick();
        File folder = new File(screen.getFilesDir(), "hill_data/Sticker");
        new File(folder, "green.png").delete();
        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        writePng(blue, new File(folder, "blue.png"));

        // Reopening must scan the folder again: the first cell has to turn blue rather than keep
        // the green sticker loaded before.
        screen.findViewById(R.id.btnimgsticker).performClick();
        idle();
        ImageView cell = screen.stickerList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id._image);
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable && isBlue(((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(1, 1)));
    }

    @Test
    public void textArtAddColourFontMoveResizeRotateRemove() {
        // Adding text art must not change the canvas height, so the height is taken first.
        int canvasHeight = screen.canvasLayout.getHeight();
        screen.findViewById(R.id.btnimgcolor).performClick();
        // Advances the main looper 100 ms so that work posted while adding the art runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(canvasHeight, screen.canvasLayout.getHeight());
        ImageEditingScreen.TextArtView art = ImageEditingScreen.currentTextArt;
        // The new art view is the last child, drawn on top of everything else in the canvas.
        assertEquals(art, screen.canvasLayout.getChildAt(screen.canvasLayout.getChildCount() - 1));
        float fitted = art.textView.getTextSize();
        // The text size is fitted to the art box, and the test only bounds it between 8 and 900.
        assertTrue(fitted < 900 && fitted > 8);

        View slider = screen.colorSlider;
        // The test treats the slider as 48 equal slots. Touching at 40.5/48 of its width hits the
        // middle of slot 40, which becomes the art's colour position.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() * 40.5f / 48, 5);
        assertEquals(40, art.getColorposition());
        assertNotEquals(Color.RED, art.textView.getCurrentTextColor());

        idle();
        // Choosing font row 1 sets the art's font position and hides the font panel.
        screen.fontList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ffont1).performClick();
        assertEquals(1, art.getfontstyleposition());
        assertEquals(View.GONE, ImageEditingScreen.fontLayout.getVisibility());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) art.getLayoutParams();
        int left = params.leftMargin;
        // Dragging the text 30 px right moves the art through its layout params, so leftMargin
        // grows by 30.
        touch(art.textView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(art.textView, MotionEvent.ACTION_MOVE, 40, 10);
        assertEquals(left + 30, ((RelativeLayout.LayoutParams) art.getLayoutParams()).leftMargin);

        int width = art.getWidth();
        // Dragging the zoom handle out by (80, 40) enlarges the box and the fitted text size with
        // it. idle() lets the new layout settle before sizes are read.
        touch(art.zoomButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(art.zoomButton, MotionEvent.ACTION_MOVE, 80, 40);
        touch(art.zoomButton, MotionEvent.ACTION_UP, 80, 40);
        idle();
        assertTrue(art.getWidth() > width);
        assertTrue(art.textView.getTextSize() > fitted);

        // A drag from (300, 100) to (100, 300) on the rotate handle sweeps around it and leaves a
        // non-zero rotation.
        touch(art.rotateButton, MotionEvent.ACTION_DOWN, 300, 100);
        touch(art.rotateButton, MotionEvent.ACTION_MOVE, 100, 300);
        assertNotEquals(0f, art.getRotation(), 0.01f);

        // A tap near the bottom-left corner of the canvas deselects the art and hides its close
        // button. Clicking that button afterwards still removes the art from the canvas.
        int bottom = screen.canvasLayout.getHeight() - 5;
        touch(screen.canvasLayout, MotionEvent.ACTION_DOWN, 5, bottom);
        touch(screen.canvasLayout, MotionEvent.ACTION_UP, 5, bottom);
        idle();
        assertEquals(View.GONE, art.closeButton.getVisibility());
        art.closeButton.performClick();
        assertFalse(art.getParent() == screen.canvasLayout);
    }

    @Test
    public void eraseAndCutAgainReplaceThePhoto() {
        // Erase starts a request with code 302 and sets awaitingResult, which stays set until the
        // result arrives.
        screen.findViewById(R.id.btnimgediterase).performClick();
        ShadowActivity.IntentForResult erase = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(302, erase.requestCode);
        assertTrue(ImageEditingScreen.awaitingResult);
        // The erased picture comes back through the static sharedBitmap; the result intent is
        // empty.
        ImageEraseScreen.sharedBitmap = photo(50, 50);
        shadowOf(screen).receiveResult(erase.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ImageEraseScreen.sharedBitmap, ((BitmapDrawable) screen.mainImageView.getDrawable()).getBitmap());
        assertFalse(ImageEditingScreen.awaitingResult);

        screen.findViewById(R.id.btnimgeditcut).performClick();
        ShadowActivity.IntentForResult cut = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FreeCuttingScreen.class.getName(), cut.intent.getComponent().getClassName());
        // Likewise, the cut-again result is read from FreeCuttingScreen.originalBitmap and becomes
        // mainBitmap.
        FreeCuttingScreen.originalBitmap = photo(30, 30);
        shadowOf(screen).receiveResult(cut.intent, Activity.RESULT_OK, new Intent());
        assertEquals(FreeCuttingScreen.originalBitmap, ImageEditingScreen.mainBitmap);
    }
}
