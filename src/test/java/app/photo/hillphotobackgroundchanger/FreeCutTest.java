/*
 * Exercises FreeCuttingScreen from its two entry paths. One is a share intent carrying an image
 * stream, decoded on a background thread. The other is an opening from the home screen that passes
 * a file path in the fc_isFromMain extra. setUp clears static flags and writes a 200 x 300 photo,
 * and the tests then trace a cut, flip and rotate, and check the decode and sample-size helpers.
 * State moves through static fields on FreeCuttingScreen, StartingScreen and CutState, which is
 * why the tests reset or read them directly.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.isBlue;
import static app.photo.hillphotobackgroundchanger.TestSupport.isRed;
import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static app.photo.hillphotobackgroundchanger.TestSupport.stroke;
import static app.photo.hillphotobackgroundchanger.TestSupport.waitFor;
import static app.photo.hillphotobackgroundchanger.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.photo.hillphotobackgroundchanger.Library.CutState;

/** Jobs 6 and 7: an image shared into the app, and the free cut. */
@RunWith(RobolectricTestRunner.class)
public class FreeCutTest {
    private File photoFile;

    @Before
    public void setUp() throws Exception {
        ImageEditingScreen.awaitingResult = false;
        EditingScreen.cuttingRequested = false;
        photoFile = writePng(photo(200, 300), new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"));
    }

    private FreeCuttingScreen openFromHome() {
        // The home path is marked by this static plus the path extra. The 500 ms idle lets
        // decoding and layout finish before the screen is returned.
        StartingScreen.cuttingFromMain = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeCuttingScreen.class).putExtra("fc_isFromMain", photoFile.getPath());
        FreeCuttingScreen screen = Robolectric.buildActivity(FreeCuttingScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    @Test
    public void sharedImageIsDecodedInTheBackground() throws Exception {
        StartingScreen.cuttingFromMain = false;
        FreeCuttingScreen.sourceBitmap = null;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile))
                .setClass(RuntimeEnvironment.getApplication(), FreeCuttingScreen.class);
        Robolectric.buildActivity(FreeCuttingScreen.class, intent).setup();
        // Decoding runs off the main thread, so the test polls until the static bitmap is set.
        waitFor(() -> FreeCuttingScreen.sourceBitmap != null);
        // The stream is copied into the cache before it is decoded; Robolectric's media store
        // decodes any picture as a 100 x 100 stand-in, so only the hand-over is checked here.
        FreeCuttingScreen screen = (FreeCuttingScreen) FreeCuttingScreen.activity;
        // Equal lengths show that the whole stream was copied.
        assertEquals(photoFile.length(), screen.tempFile.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once the main looper runs, the decoded bitmap is handed to CutState and cuttingFromMain
        // is set.
        assertEquals(FreeCuttingScreen.sourceBitmap, CutState.currentBitmap);
        assertTrue(StartingScreen.cuttingFromMain);
    }

    @Test
    public void unreadableSharedStreamIsReportedAndClosesTheScreen() {
        StartingScreen.cuttingFromMain = false;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoFile.getParent(), "gone.png")))
                .setClass(RuntimeEnvironment.getApplication(), FreeCuttingScreen.class);
        // The missing file is reported during setup itself: the toast and the finish come without
        // any background wait.
        FreeCuttingScreen screen = Robolectric.buildActivity(FreeCuttingScreen.class, intent).setup().get();
        assertEquals("Failed to pick this image, try another image", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tracedTriangleKeepsOnlyItsRegionAndOpensErase() {
        FreeCuttingScreen screen = openFromHome();
        // Four points close a triangle. CutState keeps one path, whose left and top are the
        // smallest x and y among the points, 60 and 50.
        stroke(screen.cutOverlay, new float[]{60, 50}, new float[]{260, 50}, new float[]{60, 350}, new float[]{60, 50});
        assertEquals(1, CutState.pathList.size());
        assertEquals(60, CutState.left);
        assertEquals(50, CutState.top);

        screen.findViewById(R.id.btncuttingdone).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageEraseScreen.class.getName(), next.intent.getComponent().getClassName());
        // The erase screen is started for a result with request code 605. The cut travels through
        // the static originalBitmap at the photo's full 200 x 300 size: a pixel near the top-left
        // stays red, while one near the bottom-right becomes transparent.
        assertEquals(605, next.requestCode);
        Bitmap cut = FreeCuttingScreen.originalBitmap;
        assertEquals(200, cut.getWidth());
        assertEquals(300, cut.getHeight());
        assertTrue(isRed(cut.getPixel(15, 15)));
        assertEquals(0, Color.alpha(cut.getPixel(190, 290)));
    }

    @Test
    public void flipAndRotateTurnTheImageAndBackCancels() {
        FreeCuttingScreen screen = openFromHome();
        Bitmap before = CutState.currentBitmap;
        // The test photo is taller than wide, with red on its left edge. A flip brings blue to
        // that edge, and rotation swaps the picture to wider than tall.
        assertTrue(before.getHeight() > before.getWidth());
        assertTrue(isRed(before.getPixel(5, before.getHeight() / 2)));

        screen.findViewById(R.id.btncuttingflip).performClick();
        assertTrue(isBlue(CutState.currentBitmap.getPixel(5, CutState.currentBitmap.getHeight() / 2)));

        screen.findViewById(R.id.btncuttingrotate).performClick();
        assertTrue(CutState.currentBitmap.getWidth() > CutState.currentBitmap.getHeight());

        screen.onBackPressed();
        // Back cancels instead of passing a cut on.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void decodeScaledBitmapFitsLargePhotosIntoTheBox() throws Exception {
        FreeCuttingScreen screen = openFromHome();
        File tall = writePng(Bitmap.createBitmap(500, 2000, Bitmap.Config.ARGB_8888), new File(screen.getFilesDir(), "tall.png"));
        Bitmap decoded = screen.decodeScaledBitmap(tall.getPath());
        // Large images are scaled to fit a 1080 x 1920 box with their aspect kept. 500 x 2000
        // shrinks by 1920/2000 = 0.96 to 480 x 1920, and 2160 x 1000 shrinks by 1080/2160 = 0.5 to
        // 1080 x 500.
        assertEquals(480, decoded.getWidth());
        assertEquals(1920, decoded.getHeight());
        File wide = writePng(Bitmap.createBitmap(2160, 1000, Bitmap.Config.ARGB_8888), new File(screen.getFilesDir(), "wide.png"));
        decoded = screen.decodeScaledBitmap(wide.getPath());
        assertEquals(1080, decoded.getWidth());
        assertEquals(500, decoded.getHeight());

        // calculateInSampleSize is private, so it is reached by reflection. A 4000 x 3000 source
        // with a 1080 x 810 request samples by 4, and a 100 x 100 source smaller than its request
        // stays at 1.
        Method sampleSize = FreeCuttingScreen.class.getDeclaredMethod("calculateInSampleSize", BitmapFactory.Options.class, int.class, int.class);
        sampleSize.setAccessible(true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(4, sampleSize.invoke(screen, options, 1080, 810));
        options.outWidth = 100;
        options.outHeight = 100;
        assertEquals(1, sampleSize.invoke(screen, options, 1080, 1920));
    }
}
