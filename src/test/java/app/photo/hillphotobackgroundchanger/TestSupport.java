/*
 * Helpers for Robolectric tests that build a red and blue test photo, check pixels by colour,
 * write bitmaps as PNG files, send touch strokes to views and press dialog buttons. Class loading
 * runs the static block first, so the first image decode happens on the test thread before any
 * helper works. idle runs the main looper's queued tasks, and waitFor and press call it so that
 * work posted back to the main thread has run before a test checks its results. MediaScanProvider,
 * once registered, answers media store requests in place of a real media provider.
 */
package app.photo.hillphotobackgroundchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Small helpers shared by the job tests. */
final class TestSupport {
    /*
     * Robolectric's native graphics fills its table of JNI classes on the first picture decode,
     * and two loader threads doing that at once can abort the JVM; one decode here, on the test
     * thread, fills it first.
     */
    static {
        try {
            // Writes a 1x1 PNG to a temp file and decodes it back; the decoded bitmap is not used
            // and the file is then deleted.
            File file = writePng(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), File.createTempFile("first", ".png"));
            BitmapFactory.decodeFile(file.getPath());
            file.delete();
        } catch (Exception e) {
            // Any failure here fails class loading, so every test that uses these helpers errors
            // out.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestSupport() {
    }

    /** A photo whose left half is red and right half blue. */
    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Blue starts at column width / 2, so with width 5 columns 0 and 1 stay red and 2 to 4
        // turn blue, and with width 1 the whole photo is blue.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /** Red within the loss of a JPEG round trip. */
    static boolean isRed(int pixel) {
        // Green is not checked; a pixel must be opaque with red above 200 and blue below 60, so
        // (250, 10, 30) counts as red.
        return Color.alpha(pixel) == 255 && Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    static boolean isBlue(int pixel) {
        return Color.alpha(pixel) == 255 && Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    static File writePng(Bitmap bitmap, File file) throws Exception {
        // Creates missing parent folders; a File with no parent path makes getParentFile return
        // null and this line throw.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for background work that posts back. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks before each 10 ms sleep, so a condition that already holds returns at once; 500
        // rounds cap the wait at about five seconds plus looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more so a condition that turns true during the last idle still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so move and up events in a stroke do not share
        // the down event's down time.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch and must not be kept by the view.
        event.recycle();
    }

    /** Presses, moves through the points and releases, as one finger stroke. */
    static void stroke(View view, float[]... points) {
        // Needs at least one point; a single point gives a down and an up at the same spot, and an
        // empty call throws ArrayIndexOutOfBoundsException.
        touch(view, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            touch(view, MotionEvent.ACTION_MOVE, points[i][0], points[i][1]);
        }
        touch(view, MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1]);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or NEGATIVE) of the latest alert dialog. */
    static void press(int which) {
        Dialog dialog = latestDialog();
        // With no dialog shown this is null, the cast to the platform AlertDialog passes and
        // getButton throws a NullPointerException.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Runs the work the button's click handler posted to the main looper.
        idle();
    }

    /**
     * Starting an intent that carries a file URI asks the media provider to scan the file, which
     * Robolectric has none of; this registers one that answers with a content URI.
     */
    static void allowFileUriIntents() {
        Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Answers the media scan of a file with a content URI, as the media provider does, and any
     * query with no rows and no file path column, as a cloud provider does.
     */
    public static class MediaScanProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method or argument, gives the same content URI under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has no rows and only a _display_name column, so a lookup of any other
            // column, such as a file path, finds none.
            return new MatrixCursor(new String[]{"_display_name"});
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups give null, and inserts, deletes and updates change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
