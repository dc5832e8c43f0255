/*
 * Robolectric tests for EchoMirrorScreen and its static cropToContent. The screen takes the
 * cut-out from FreeCuttingScreen.originalBitmap, shows a popup first, and keeps its working
 * picture in the static currentBitmap. Frame buttons switch which effect layout is visible, and
 * done returns RESULT_OK with currentBitmap cropped to its visible content.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.latestDialog;
import static app.photo.hillphotobackgroundchanger.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 14: the echo/mirror screen, and cropToContent. */
@RunWith(RobolectricTestRunner.class)
public class EchoMirrorTest {
    @Test
    public void framesFlipMoveEraseAndDoneReturnTheCroppedPicture() {
        Bitmap cut = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        // One blue corner pixel makes the flip visible: after a horizontal flip on a 60 px width
        // it sits at (59, 0).
        cut.setPixel(0, 0, Color.BLUE);
        FreeCuttingScreen.originalBitmap = cut;
        EchoMirrorScreen screen = Robolectric.buildActivity(EchoMirrorScreen.class).setup().get();
        idle();
        // The popup opened at start is closed before any screen button is used.
        Dialog popup = latestDialog();
        popup.findViewById(R.id.btn_close).performClick();
        assertFalse(popup.isShowing());

        // Choosing frame 3 shows its layout and hides frame 1's.
        screen.findViewById(R.id.frame3).performClick();
        assertEquals(View.VISIBLE, screen.effectLayout3.getVisibility());
        assertEquals(View.INVISIBLE, screen.effectLayout1.getVisibility());

        screen.findViewById(R.id.flip).performClick();
        assertEquals(Color.BLUE, EchoMirrorScreen.currentBitmap.getPixel(59, 0));

        // Movable mode lets the preview be dragged: a 20 px finger move shifts it 20 px.
        screen.findViewById(R.id.btnmovableimg).performClick();
        float x = screen.previewCa.getX();
        touch(screen.previewCa, MotionEvent.ACTION_DOWN, 5, 5);
        touch(screen.previewCa, MotionEvent.ACTION_MOVE, 25, 5);
        assertEquals(x + 20, screen.previewCa.getX(), 0.01f);

        // eraseActive is true while the erase screen is out, and even a cancelled result clears
        // it.
        screen.findViewById(R.id.btnmirerase).performClick();
        ShadowActivity.IntentForResult erase = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageEraseScreen.class.getName(), erase.intent.getComponent().getClassName());
        assertTrue(EchoMirrorScreen.eraseActive);
        shadowOf(screen).receiveResult(erase.intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(EchoMirrorScreen.eraseActive);

        screen.findViewById(R.id.btnechomirrordone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = EchoMirrorScreen.currentBitmap;
        // The result is wider than the 60 px source but narrower than the touchable layout, so the
        // empty margins were trimmed.
        assertTrue(result.getWidth() > 60 && result.getWidth() < screen.touchableLayout.getWidth());
        boolean leftEdge = false;
        boolean topEdge = false;
        // The crop is tight: some opaque pixel must lie in the left column and some in the top
        // row.
        for (int i = 0; i < Math.min(result.getWidth(), result.getHeight()); i++) {
            leftEdge |= Color.alpha(result.getPixel(0, i)) > 0;
            topEdge |= Color.alpha(result.getPixel(i, 0)) > 0;
        }
        assertTrue(leftEdge && topEdge);
    }

    @Test
    public void cropToContentKeepsTheNonTransparentArea() {
        // Green fills x 10 to 89 and y 20 to 69 of a bitmap that starts transparent, so the crop
        // is 80 by 50 with the green corner at (0, 0).
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 10; x < 90; x++) {
            for (int y = 20; y < 70; y++) {
                image.setPixel(x, y, Color.GREEN);
            }
        }
        Bitmap cropped = EchoMirrorScreen.cropToContent(image);
        assertEquals(80, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
    }
}
