/*
 * Stores a few rate-prompt and instruction counters in a private SharedPreferences file, and holds
 * static bitmap and Uri helpers used across the app. The constructor fills the static prefs and
 * prefsEditor fields, which every getter and saver reads, so an instance must be built before any
 * of those static methods is called. Each saver puts one key and commits at once, and each getter
 * reads the same key with false or 0 as the default. The bitmap helpers read EXIF orientation and
 * return a rotated or mirrored copy, and they can test whether a bitmap has only transparent
 * pixels.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AppPreferences {

    public static String prefsName = "SAVED_DATA";
    public static Context context;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public AppPreferences(Context context) {
        AppPreferences.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // One editor is shared by every save method, and each of them commits right after its put.
        prefsEditor = prefs.edit();
    }

    public static boolean isFirstTimeRateUs() {
        return prefs.getBoolean("set_FirstTimeRateUs", false);
    }

    public static boolean isRateUsFinish() {
        return prefs.getBoolean("set_RateUsFinish", false);
    }


    public static int getInstructionCount() {
        return prefs.getInt("setInstructionCount", 0);
    }

    public static int getLaterCount() {
        return prefs.getInt("setLaterCount", 0);
    }

    // random value between 15 and 50
    public static int randomInterval() {
        Random random = new Random();
        // 51 - 15 is 36, so nextInt returns 0 to 35 and the sum is 15 to 50 inclusive.
        return 15 + random.nextInt(51 - 15);
    }


    /**
     * Reads the EXIF orientation of the content behind uri and returns a rotated or mirrored copy
     * of bitmap, or bitmap itself for any other tag value.
     */
    public static Bitmap correctOrientation(Context context, Bitmap bitmap, Uri uri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        ExifInterface ei;
        try {
            // Above API 23, EXIF is read from the opened stream. Otherwise it is read from the
            // path given by uri.getPath().
            if (Build.VERSION.SDK_INT > 23) {
                ei = new ExifInterface(input);
            } else {
                ei = new ExifInterface(uri.getPath());
            }
        } finally {
            // The stream is closed even when the ExifInterface constructor throws, and that
            // IOException then reaches the caller.
            input.close();
        }

        // A missing tag falls back to ORIENTATION_NORMAL, which reaches the default branch and
        // returns the bitmap unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotation = 0;

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flipBitmap(bitmap, true, false);
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flipBitmap(bitmap, false, true);
            // Normal, undefined, transpose and transverse all land here and get no transform.
            default:
                return bitmap;
        }

        return rotateBitmap(bitmap, rotation);
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap sizes the result to the rotated bounds, so a 400x300 bitmap turned 90
        // degrees comes back as 300x400. The true argument turns on filtering.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap flipBitmap(Bitmap source, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors that axis, and createBitmap shifts the result back into place so
        // the whole image is kept.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Queries the MediaStore DATA column for uri and returns the value in the first row, or null
     * when the resolver returns no cursor.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String[] columnPathString = new String[]{MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, columnPathString, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(columnPathString[0]));
            cursor.close();
            return filePath;
        }
        return null;
    }

    public static void saveFirstTimeRateUs(boolean b) {
        prefsEditor.putBoolean("set_FirstTimeRateUs", b);
        // commit() writes to disk synchronously, as the other save methods do.
        prefsEditor.commit();
    }

    public static void saveRateUsFinish(boolean b) {
        prefsEditor.putBoolean("set_RateUsFinish", b);
        prefsEditor.commit();
    }

    public static void saveInstructionCount(int n) {
        prefsEditor.putInt("setInstructionCount", n);
        prefsEditor.commit();
    }


    public static void saveLaterCount(int n) {
        prefsEditor.putInt("setLaterCount", n);
        prefsEditor.commit();
    }

    public static boolean isBlankBitmap(Bitmap bitmap) {
        // A newly created bitmap starts fully transparent, so sameAs is true only when every pixel
        // of bitmap is transparent and its size and config match.
        Bitmap blankBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        return bitmap.sameAs(blankBitmap);
    }
}
