/*
 * Drives the erase screen: a bitmap is handed over through a static field, the activity is built,
 * and the main looper runs so the views have sizes. Touch strokes then go to eraseView, and alpha
 * values are read from editedBitmap at the page's centre, where 255 means intact and 0 means
 * erased. open fills screen, centerX and centerY, and settle must run again after any click that
 * can change the layout.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.latestDialog;
import static app.photo.hillphotobackgroundchanger.TestSupport.photo;
import static app.photo.hillphotobackgroundchanger.TestSupport.press;
import static app.photo.hillphotobackgroundchanger.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: erase and repair the cut-out. */
@RunWith(RobolectricTestRunner.class)
public class EraseTest {
    private ImageEraseScreen screen;
    /**
     * Half the page's size. The same numbers serve as touch points on the view and as pixel
     * indices into editedBitmap, so the checks assume the two line up.
     */
    private int centerX;
    private int centerY;

    @Before
    public void setUp() {
        // Static fields outlive a single test, so each test starts them from known values.
        // FreeCuttingScreen.activity gets an Activity that is built but never created.
        ImageEditingScreen.awaitingResult = false;
        EchoMirrorScreen.eraseActive = false;
        FreeCuttingScreen.activity = Robolectric.buildActivity(Activity.class).get();
    }

    private void open(Bitmap cut) {
        // The cut reaches the erase screen only through this field, so it must be set before the
        // activity is built and set up.
        FreeCuttingScreen.originalBitmap = cut;
        screen = Robolectric.buildActivity(ImageEraseScreen.class).setup().get();
        settle();
    }

    /** Lets the layout pass run, then takes the middle of the page. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        centerX = screen.pageLayout.getWidth() / 2;
        centerY = screen.pageLayout.getHeight() / 2;
    }

    /** A horizontal stroke through the middle of the picture; the brush works 140 px above the finger. */
    private void strokeAcrossCenter() {
        strokeAcross(centerY);
    }

    private void strokeAcross(int viewY) {
        View view = screen.eraseView;
        float y = viewY + 140;
        // The stroke runs along one row from 30 px left of centre to 40 px right of it. It covers
        // the centre pixel and stops short of a point 45 px to the left.
        touch(view, MotionEvent.ACTION_DOWN, centerX - 30, y);
        touch(view, MotionEvent.ACTION_MOVE, centerX, y);
        touch(view, MotionEvent.ACTION_MOVE, centerX + 30, y);
        touch(view, MotionEvent.ACTION_MOVE, centerX + 40, y);
        // Drawing into a throwaway bitmap of the view's size before the finger lifts makes onDraw
        // run while the stroke is still in progress; only editedBitmap is checked afterwards.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(view, MotionEvent.ACTION_UP, centerX + 40, y);
    }

    private int center() {
        return screen.editedBitmap.getPixel(centerX, centerY);
    }

    @Test
    public void eraseUndoRedoRepairResetAndDone() {
        open(photo(100, 100));
        screen.findViewById(R.id.btnerase).performClick();
        settle();
        int untouched = screen.editedBitmap.getPixel(centerX - 45, centerY + 45);
        assertEquals(255, Color.alpha(center()));
        strokeAcrossCenter();
        assertEquals(0, Color.alpha(center()));
        assertEquals(untouched, screen.editedBitmap.getPixel(centerX - 45, centerY + 45));
        screen.findViewById(R.id.btnerasezoom).performClick();
        settle();
        assertEquals(0, Color.alpha(center()));
        // One stroke, from down to up, leaves one undo entry, and the zoom toggle adds none.
        assertEquals(1, screen.undoStack.size());

        screen.findViewById(R.id.btneraseundo).performClick();
        assertEquals(255, Color.alpha(center()));
        screen.findViewById(R.id.btneraseredo).performClick();
        assertEquals(0, Color.alpha(center()));

        screen.findViewById(R.id.btnrepair).performClick();
        strokeAcrossCenter();
        assertEquals(255, Color.alpha(center()));

        screen.findViewById(R.id.btnerase).performClick();
        strokeAcrossCenter();
        screen.brushSizeBar.setProgress(80);
        // Progress 80 gives a brush size of 40, half the bar's value.
        assertEquals(40f, screen.eraseView.brushSize, 0f);
        screen.findViewById(R.id.btnerasereset).performClick();
        // Nothing resets until the confirm dialog's positive button is pressed. Then the pixels,
        // the undo history, the brush bar and the undo button all return to their starting state.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(255, Color.alpha(center()));
        assertTrue(screen.undoStack.isEmpty());
        assertEquals(40, screen.brushSizeBar.getProgress());
        assertEquals(View.GONE, screen.undoButton.getVisibility());

        screen.findViewById(R.id.btnerase).performClick();
        strokeAcrossCenter();
        screen.findViewById(R.id.btnerasedone).performClick();
        assertEquals(ImageEditingScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The result leaves this screen through the static sharedBitmap, which is read here after
        // Done.
        assertEquals(0, Color.alpha(ImageEraseScreen.sharedBitmap.getPixel(centerX, centerY)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void repairAfterAPanLandsUnderTheFinger() {
        open(photo(100, 100));
        screen.findViewById(R.id.btnerase).performClick();
        strokeAcrossCenter();
        screen.findViewById(R.id.btnerasezoom).performClick();
        touch(screen.eraseView, MotionEvent.ACTION_DOWN, centerX, centerY);
        touch(screen.eraseView, MotionEvent.ACTION_MOVE, centerX, centerY + 60);
        touch(screen.eraseView, MotionEvent.ACTION_UP, centerX, centerY + 60);

        screen.findViewById(R.id.btnrepair).performClick();
        // The pan moved the picture 60 px down, so the repair stroke follows it. The centre
        // turning opaque shows that touches are mapped back through the pan offset.
        strokeAcross(centerY + 60);
        assertEquals(255, Color.alpha(center()));
    }

    @Test
    public void allErasedImageWarnsAndStays() {
        // A freshly created ARGB_8888 bitmap is fully transparent, so Done treats the cut as all
        // erased and warns instead of moving on.
        open(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.btnerasedone).performClick();
        assertTrue(latestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(!screen.isFinishing());
    }
}
