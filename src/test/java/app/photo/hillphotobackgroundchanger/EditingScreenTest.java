/*
 * Robolectric tests for EditingScreen, the effects screen that starts from
 * ImageEditingScreen.finalBitmap, and for the blur screen and echo popup it opens. setUp gives
 * FreeCuttingScreen.activity a bare Activity and seeds finalBitmap before building the screen.
 * Results from child screens come back through static fields such as EditingScreen.currentBitmap
 * and EchoMirrorScreen.currentBitmap, and are delivered with receiveResult.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.latestDialog;
import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static app.photo.hillphotobackgroundchanger.TestSupport.press;
import static app.photo.hillphotobackgroundchanger.TestSupport.stroke;
import static app.photo.hillphotobackgroundchanger.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 10 and 12, and the start of 14: the effects screen, its blur, and the echo popup. */
@RunWith(RobolectricTestRunner.class)
public class EditingScreenTest {
    private EditingScreen screen;

    @Before
    public void setUp() {
        FreeCuttingScreen.activity = Robolectric.buildActivity(Activity.class).get();
        ImageEditingScreen.finalBitmap = photo(100, 100);
        screen = Robolectric.buildActivity(EditingScreen.class).setup().get();
    }

    private Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void saveWritesTheJpegAndOpensIt() {
        // When the save folder is missing, save starts nothing. Once it exists, save writes
        // hill_<digits>.jpg there at the main layout's width, opens it in DisplayImageScreen and
        // finishes.
        screen.saveDir.delete();
        screen.findViewById(R.id.btnsave).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.saveDir.mkdirs();
        screen.findViewById(R.id.btnsave).performClick();
        Intent display = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayImageScreen.class.getName(), display.getComponent().getClassName());
        File saved = new File(display.getStringExtra("imgPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("hill_\\d+\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(screen.mainLayout.getWidth(), written.getWidth());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetChangeBackgroundAndBackAsks() throws Exception {
        // Reset must show finalBitmap again, not this 10×10 currentBitmap.
        EditingScreen.currentBitmap = photo(10, 10);
        screen.findViewById(R.id.btnedtreset).performClick();
        assertEquals(ImageEditingScreen.finalBitmap, shown(screen.mainImage));

        screen.findViewById(R.id.btnbgchange).performClick();
        // The negative choice in the background dialog starts a picker for a result with request
        // code 105.
        press(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(105, pick.requestCode);
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File bg = writePng(green, new File(screen.getFilesDir(), "bg.png"));
        // The picked background arrives as a bg_path extra and is loaded into currentBitmap.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("bg_path", bg.getPath()));
        assertEquals(Color.GREEN, EditingScreen.currentBitmap.getPixel(4, 4));

        // Cancelling back keeps the screen. Confirming finishes both it and the activity held in
        // FreeCuttingScreen.activity.
        screen.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!screen.isFinishing());
        screen.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertTrue(FreeCuttingScreen.activity.isFinishing());
    }

    @Test
    public void blurBrushBlursWhereItPaintsAndUnblurRestores() {
        // Columns alternate 8 px black and 8 px white. x 20 gives 20 % 16 = 4, which is black, and
        // blurring with white neighbours lifts its red between 60 and 200. Row 90 is never
        // brushed, so it stays at 0.
        Bitmap stripes = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                stripes.setPixel(x, y, x % 16 < 8 ? Color.BLACK : Color.WHITE);
            }
        }
        ImageEditingScreen.finalBitmap = stripes;
        // Rebuilt so that the screen starts from the striped picture.
        screen = Robolectric.buildActivity(EditingScreen.class).setup().get();
        screen.findViewById(R.id.btnblur).performClick();
        ShadowActivity.IntentForResult start = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(102, start.requestCode);
        ImageBlurScreen blur = Robolectric.buildActivity(ImageBlurScreen.class, start.intent).setup().get();
        idle();
        // The unblur control is visible as soon as the blur screen opens.
        assertEquals(View.VISIBLE, blur.unblurView.getVisibility());
        // Blurs a band along y 30 from x 10 to 90.
        stroke(blur.drawingView, new float[]{10, 30}, new float[]{90, 30});
        blur.findViewById(R.id.btnunblur).performClick();
        // An unblur stroke down x 68 from y 20 to 40. Undo then redo leaves it applied, so (68,
        // 30), black since 68 % 16 = 4, is back to red 0.
        stroke(blur.drawingView, new float[]{68, 20}, new float[]{68, 40});
        blur.drawingView.undo();
        blur.drawingView.redo();
        blur.findViewById(R.id.btnblurdone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());

        // The blurred picture is taken up without any data in the result intent.
        shadowOf(screen).receiveResult(start.intent, Activity.RESULT_OK, new Intent());
        Bitmap result = shown(screen.mainImage);
        assertEquals(100, result.getWidth());
        int blurred = Color.red(result.getPixel(20, 30));
        assertTrue(blurred > 60 && blurred < 200);
        int far = Color.red(result.getPixel(20, 90));
        assertEquals(0, far);
        int restored = Color.red(result.getPixel(68, 30));
        assertEquals(0, restored);
    }

    @Test
    public void echoPopupGalleryLeadsToTheCutAndShowsTheMirror() {
        screen.findViewById(R.id.btnecho).performClick();
        // The echo popup's gallery button starts ACTION_PICK. The picked file's path is then
        // passed to the cutting step as img_path under request code 2005, and cuttingRequested is
        // set.
        latestDialog().findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/echo.jpg"))));
        ShadowActivity.IntentForResult cut = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2005, cut.requestCode);
        assertEquals("/sdcard/echo.jpg", cut.intent.getStringExtra("img_path"));
        assertTrue(EditingScreen.cuttingRequested);

        // The mirror screen's output comes back through EchoMirrorScreen.currentBitmap and is
        // shown in the echoimages view.
        EchoMirrorScreen.currentBitmap = photo(40, 40);
        shadowOf(screen).receiveResult(cut.intent, Activity.RESULT_OK, new Intent());
        assertEquals(EchoMirrorScreen.currentBitmap, shown((ImageView) screen.findViewById(R.id.echoimages)));
    }
}
