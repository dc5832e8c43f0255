/*
 * Builds a tiled checkerboard drawable. It draws one 32 by 32 tile, white with light grey squares
 * in the top-left and bottom-right quarters, and repeats it in both directions to fill any size.
 */
package app.photo.hillphotobackgroundchanger.Library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The checkerboard behind the erase screen's page, which shows through wherever pixels have been
 * erased.
 */
public class BackgroundProvider {
    /**
     * Side of one checker square in pixels; a tile holds two squares each way.
     */
    private static final int CELL = 16;

    public static Drawable createBackground() {
        Bitmap tile = Bitmap.createBitmap(CELL * 2, CELL * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, CELL, CELL, paint);
        canvas.drawRect(CELL, CELL, CELL * 2, CELL * 2, paint);
        BitmapDrawable drawable = new BitmapDrawable(tile);
        // Repeat mode tiles the small bitmap across the drawable's bounds instead of stretching
        // it.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }
}
