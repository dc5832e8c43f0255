/*
 * Holds one bitmap in a static field shared across the app.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Bitmap;

class SharedBitmapHolder {
    public static Bitmap bitmap;
}
