package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.image.loader.engine.types.ScaleType;

/**
 * Where the image loader puts a decoded picture, and the size and scale type it decodes for.
 */
public interface Target {
    View getView();

    boolean setBitmap(Bitmap bitmap);

    boolean setDrawable(Drawable drawable);

    boolean isCleared();

    ScaleType getScaleType();

    int getWidth();

    int getHeight();

    int getId();
}
