/*
 * Checks the filter overlay on ColorImageScreen. Two solid PNGs are written into the app's filter
 * folder, the picture to filter is set through EditingScreen.currentBitmap, and the test waits for
 * the thumbnails to load before tapping them. Picking the entry at position 1 shows the overlay
 * and its alpha bar, and Done returns RESULT_OK with a blended resultBitmap. Picking the entry at
 * position 0 removes the overlay again.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.waitFor;
import static app.photo.hillphotobackgroundchanger.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: a filter image laid over the picture. */
@RunWith(RobolectricTestRunner.class)
public class FilterOverlayTest {
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void thumbnailOverlaysAtTheChosenAlphaAndFirstMeansNone() throws Exception {
        // The files must exist under the app's files directory before the screen is built, since
        // the list is filled from them.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hill_data/filter_effect");
        writePng(solid(Color.GRAY), new File(dir, "effect0.png"));
        writePng(solid(Color.RED), new File(dir, "effect1.png"));
        EditingScreen.currentBitmap = solid(Color.BLUE);
        ColorImageScreen screen = Robolectric.buildActivity(ColorImageScreen.class).setup().get();
        idle();
        // View holders exist only once the list is laid out, hence the idle before this lookup.
        // Thumbnails are then filled in asynchronously, so the wait below polls until one is set.
        ImageView thumbnail = screen.effectList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id._image);
        waitFor(() -> thumbnail.getDrawable() != null);

        thumbnail.performClick();
        idle();
        View mark = screen.effectList.findViewHolderForAdapterPosition(1).itemView;
        assertNotEquals(((ColorDrawable) screen.effectList.getBackground()).getColor(), ((ColorDrawable) mark.getBackground()).getColor());
        assertEquals(View.VISIBLE, screen.alphaSeekBarLayout.getVisibility());
        // A newly chosen overlay starts at image alpha 90.
        assertEquals(90, screen.effectImage.getImageAlpha());
        screen.alphaSeekBar.setProgress(128);
        screen.findViewById(R.id.btnclrdone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        int mixed = ColorImageScreen.resultBitmap.getPixel(ColorImageScreen.resultBitmap.getWidth() / 2, ColorImageScreen.resultBitmap.getHeight() / 2);
        // With alpha 128 of 255, red laid over blue at about half strength gives roughly 128 red
        // and 127 blue, so both channels clear the 100 threshold.
        assertTrue(Color.red(mixed) > 100 && Color.blue(mixed) > 100);

        idle();
        screen.effectList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id._image).performClick();
        assertNull(((BitmapDrawable) screen.effectImage.getDrawable()).getBitmap());
        assertEquals(View.GONE, screen.alphaSeekBarLayout.getVisibility());
    }
}
