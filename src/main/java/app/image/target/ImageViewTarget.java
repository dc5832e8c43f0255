/*
 * Adapts an ImageView as an image-loading target. Bitmaps and drawables are set straight into the
 * view, and an AnimationDrawable is started once it is set. The scale type is read from the view
 * itself. Width and height first come from the base class's measured or layout size. When that is
 * zero or negative, the view's private maximum width or height is read by reflection instead, so a
 * view with no usable size can still give a decode size.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import app.log.Logger;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewTarget {

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    // Reads a private int field of ImageView via reflection; 0 if unset or unreadable.
    private static int getFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Only values strictly between 0 and Integer.MAX_VALUE are kept, so a maximum left at
            // Integer.MAX_VALUE is treated the same as an unset one and yields 0.
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            // A missing field or a failed access is logged rather than thrown, and the method
            // still returns 0.
            Logger.logThrowable(e);
        }
        return value;
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    @Override
    protected void showBitmap(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    protected void showDrawable(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // Starting here means an animated drawable runs as soon as it is shown; any other drawable
        // is only set.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        // Once the view has been collected, the base class's CROP default is used.
        return super.getScaleType();
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        // Example: an unlaid-out view with a WRAP_CONTENT height gets -2 from super, so mMaxHeight
        // is read; if that is also unusable the result is 0.
        if (height <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                height = getFieldValue(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                width = getFieldValue(imageView, "mMaxWidth");
            }
        }
        return width;
    }
}
