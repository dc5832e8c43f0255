/*
 * Unit checks on three helpers the screens rely on: the splash view's offset clamp, orientation
 * correction from the EXIF tag, and the all-transparent test.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: splash offset clamping, EXIF orientation and the blank check. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void clampOffsetKeepsTheImageInsideTheView() {
        CustomColorSplashView view = new CustomColorSplashView(RuntimeEnvironment.getApplication());
        // Reading the second argument as the view's length and the third as the image's, the
        // result is the shift that brings the offset back into range, or 0 inside it. A 600 px
        // image in 1000 may sit at 0 to 400, so 450 gives -50. A 1500 px image must stay within
        // -500 to 0, so -600 gives 100 and 20 gives -20.
        assertEquals(-50f, view.clampOffset(450, 1000, 600), 0f);
        assertEquals(0f, view.clampOffset(200, 1000, 600), 0f);
        assertEquals(100f, view.clampOffset(-600, 1000, 1500), 0f);
        assertEquals(-20f, view.clampOffset(20, 1000, 1500), 0f);
    }

    @Test
    public void correctOrientationTurnsByTheExifTag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(40, 20).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Bitmap plain = photo(40, 20);
        // Without an orientation tag, the bitmap comes back unchanged.
        assertEquals(plain, AppPreferences.correctOrientation(context, plain, Uri.fromFile(file)));

        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = AppPreferences.correctOrientation(context, plain, Uri.fromFile(file));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // The test photo is red on its left. A 90° clockwise turn makes that edge the top row, so
        // 40 x 20 becomes 20 x 40 and (10, 0) is red.
        assertEquals(Color.RED, turned.getPixel(10, 0));
    }

    @Test
    public void isBlankBitmapOnlyForFullyTransparentPictures() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        assertTrue(AppPreferences.isBlankBitmap(bitmap));
        // Alpha 1 on the very last pixel is enough to count as not blank.
        bitmap.setPixel(9, 9, Color.argb(1, 0, 0, 0));
        assertFalse(AppPreferences.isBlankBitmap(bitmap));
    }
}
