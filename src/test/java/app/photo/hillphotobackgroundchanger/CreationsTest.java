/*
 * Robolectric tests for the saved-creations grid, MyCreationScreen, and the single-picture
 * DisplayImageScreen. setUp writes two 20×20 pictures into the app-named folder on external
 * storage, which the grid lists. The tests drive the grid's open and selection controls, the
 * rating dialog shown on leaving, and the display screen's share and delete buttons. They check
 * files on disk, AppPreferences values and the activities that get started.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.latestDialog;
import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static app.photo.hillphotobackgroundchanger.TestSupport.press;
import static app.photo.hillphotobackgroundchanger.TestSupport.waitFor;
import static app.photo.hillphotobackgroundchanger.TestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 and 16: my creations, and one creation on display. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private File folder;
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        // The folder is named by the app_name string, the same place EditingScreen saves to.
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // PNG bytes under a .jpg name: the grid only needs to find and decode the files.
        first = writePng(photo(20, 20), new File(folder, "hill_1.jpg"));
        second = writePng(photo(20, 20), new File(folder, "hill_2.jpg"));
    }

    /**
     * Runs main-looper work due within the given time, used after the selection buttons for work
     * that runs later.
     */
    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listOpenSelectAllNoneAndDeleteSelected() throws Exception {
        MyCreationScreen screen = Robolectric.buildActivity(MyCreationScreen.class).setup().get();
        idle();
        assertEquals(2, screen.gridView.getAdapter().getCount());
        ImageView thumbnail = (ImageView) ((ViewGroup) screen.gridView.getChildAt(0)).getChildAt(0);
        // Each cell must be laid out with a real height before its thumbnail loads.
        assertTrue(thumbnail.getHeight() > 0);
        waitFor(() -> thumbnail.getDrawable() != null);
        // Outside selection mode, tapping a cell opens it in DisplayImageScreen with its path as
        // imgPath.
        screen.gridView.getChildAt(0).findViewById(R.id.mygeneratemain).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayImageScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(screen.imagePaths.get(0), open.getStringExtra("imgPath"));

        // A fresh screen starts selection from a clean state.
        screen = Robolectric.buildActivity(MyCreationScreen.class).setup().get();
        screen.findViewById(R.id.select_img).performClick();
        waitMillis(200);
        assertTrue(screen.selectionMode);
        assertEquals(View.VISIBLE, screen.deleteButton.getVisibility());
        // Select-all toggles: the first press checks both items and the second clears them all.
        screen.findViewById(R.id.imgSelAll).performClick();
        waitMillis(200);
        assertEquals(2, screen.checked.stream().filter(c -> c).count());
        screen.findViewById(R.id.imgSelAll).performClick();
        waitMillis(200);
        assertEquals(0, screen.checked.stream().filter(c -> c).count());

        // Delete with nothing checked does nothing, so the first file survives.
        screen.findViewById(R.id.img_delsel).performClick();
        waitMillis(200);
        assertTrue(first.exists());
        // In selection mode a tap checks the cell. After confirming the delete, one of the two
        // files is left and the screen relaunches itself.
        screen.gridView.getChildAt(1).findViewById(R.id.mygeneratemain).performClick();
        screen.findViewById(R.id.img_delsel).performClick();
        waitMillis(200);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, folder.list().length);
        assertTrue(screen.isFinishing());
        assertEquals(MyCreationScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAsksForARatingUntilTheThirdLater() {
        MyCreationScreen screen = Robolectric.buildActivity(MyCreationScreen.class).setup().get();
        // The first back press shows the rating dialog instead of leaving.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // This button adds one to the later count without ending the prompts, and the next back
        // press then leaves.
        screen.ratingDialog.findViewById(R.id.neverdi).performClick();
        assertEquals(1, AppPreferences.getLaterCount());
        assertFalse(AppPreferences.isRateUsFinish());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // With two laters already stored, one more press of the same button marks rating as
        // finished, after which back leaves at once.
        AppPreferences.saveLaterCount(2);
        screen = Robolectric.buildActivity(MyCreationScreen.class).setup().get();
        AppPreferences.saveFirstTimeRateUs(false);
        screen.onBackPressed();
        screen.ratingDialog.findViewById(R.id.neverdi).performClick();
        assertTrue(AppPreferences.isRateUsFinish());
        screen = Robolectric.buildActivity(MyCreationScreen.class).setup().get();
        AppPreferences.saveFirstTimeRateUs(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void displayShowsSharesAndDeletesAfterAsking() {
        TestSupport.allowFileUriIntents();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageScreen.class).putExtra("imgPath", first.getPath());
        DisplayImageScreen screen = Robolectric.buildActivity(DisplayImageScreen.class, intent).setup().get();
        // The file at imgPath is shown at its own 20 px width.
        assertEquals(20, ((BitmapDrawable) screen.displayImage.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.btndisimgshare).performClick();
        // Share starts a chooser, and the actual send intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());

        // Delete asks first: cancelling keeps the file, confirming removes it and returns to the
        // grid.
        screen.findViewById(R.id.btndisimgdelte).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        screen.findViewById(R.id.btndisimgdelte).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(MyCreationScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
