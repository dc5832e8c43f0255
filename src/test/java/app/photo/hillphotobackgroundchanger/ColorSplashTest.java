/*
 * Robolectric tests for the colour-splash screen, which shows a greyed copy of
 * EditingScreen.currentBitmap and brings colour back where the brush paints. setUp seeds that
 * shared bitmap, builds the screen and takes the view from its static splashView field. Each test
 * then drives the screen's buttons, bars and dialogs and checks pixels of the view's displayBitmap
 * or the bitmap handed back on done. Going by the assertions, the photo is red at (25, 50) and
 * blue at (75, 50).
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.isRed;
import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static app.photo.hillphotobackgroundchanger.TestSupport.press;
import static app.photo.hillphotobackgroundchanger.TestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: colour splash. */
@RunWith(RobolectricTestRunner.class)
public class ColorSplashTest {
    private ColorSplashScreen screen;
    private CustomColorSplashView view;

    @Before
    public void setUp() {
        // Set before the activity is built so the screen has a picture to grey when it starts.
        EditingScreen.currentBitmap = photo(100, 100);
        screen = Robolectric.buildActivity(ColorSplashScreen.class).setup().get();
        idle();
        view = ColorSplashScreen.splashView;
    }

    /** Paints a stroke over bitmap pixel (bx, by), given in the picture's own coordinates. */
    private void brush(float bx, float by) {
        // Two picture points ten pixels apart vertically. mapPoints turns them into view
        // coordinates through the same imageMatrix the view draws with, so the stroke lands on the
        // intended bitmap pixels. Brushing at (25, 45) runs from y 45 to 55 and so covers the
        // checked pixel (25, 50).
        float[] p = {bx, by, bx, by + 10};
        view.imageMatrix.mapPoints(p);
        stroke(view, new float[]{p[0], p[1]}, new float[]{p[2], p[3]});
    }

    private int pixel(int x, int y) {
        return view.displayBitmap.getPixel(x, y);
    }

    private static boolean isGrey(int pixel) {
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void brushRestoresColourEraseGreysAgainAndDoneReturnsIt() {
        assertTrue(isGrey(pixel(25, 50)));
        brush(25, 45);
        assertTrue(isRed(pixel(25, 50)));
        // The stroke is local: the untouched right half stays grey.
        assertTrue(isGrey(pixel(75, 50)));

        // Erase mode greys what the brush touches, undoing the stroke just painted.
        screen.findViewById(R.id.btncerase).performClick();
        brush(25, 45);
        assertTrue(isGrey(pixel(25, 50)));

        // Back in colour-restoring mode, the right-half stroke is kept when done is pressed, so
        // the returned currentBitmap is blue at (75, 50).
        screen.findViewById(R.id.btncoriginal).performClick();
        brush(75, 45);
        screen.findViewById(R.id.btncsplashdone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Color.BLUE, EditingScreen.currentBitmap.getPixel(75, 50));
    }

    @Test
    public void colourModeTintsWithThePickedColourThenResetGreysAll() {
        screen.findViewById(R.id.btnccolor).performClick();
        // Calls the picker's callback directly with green instead of going through the picker
        // dialog.
        new ColorPickListener(screen).onOk(null, Color.GREEN);
        // At partial opacity, the assertion below expects both the green tint and the photo's red
        // to show in the painted pixel.
        screen.opacityBar.setProgress(140);
        brush(25, 45);
        int tinted = pixel(25, 50);
        assertTrue(Color.green(tinted) > 100 && Color.red(tinted) > 60);

        // The size bar is changed first so that the check after reset shows reset also puts the
        // brush radius back to 70.
        screen.brushSizeBar.setProgress(100);
        screen.findViewById(R.id.btncuttingreset).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(isGrey(view.displayBitmap.getPixel(25, 50)));
        assertEquals(70f, view.brushRadius, 0f);
    }

    @Test
    public void nudgingTheSizeBarChangesTheBrushByOnePixel() {
        assertEquals(70f, view.brushRadius, 0f);
        // One step of progress is one pixel of radius: 70 becomes 71.
        screen.brushSizeBar.setProgress(screen.brushSizeBar.getProgress() + 1);
        assertEquals(71f, view.brushRadius, 0f);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The negative button leaves the screen open, and only the positive one finishes it.
        screen.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}
