/*
 * Base ImageAware target that holds its view only through a WeakReference, so the loader does not
 * keep a discarded view alive. Showing a bitmap or drawable succeeds only on the main thread and
 * only while the view still exists. Subclasses do the actual display in showBitmap and
 * showDrawable. Size comes from the measured view when allowed and otherwise from the layout
 * params. The id is the view's hash code while the view lives.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import app.log.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewTarget implements ImageAware {

    protected Reference<View> viewRef;
    /**
     * When false, getWidth and getHeight ignore the measured size and return only the layout-param
     * value.
     */
    protected boolean useViewSize;

    public ViewTarget(View view) {
        this(view, true);
    }

    public ViewTarget(View view, boolean useViewSize) {
        // A null view is rejected up front, so viewRef is never built around null and a null get()
        // always means the view was collected.
        if (view == null)
            throw new IllegalArgumentException("view must not be null");
        this.viewRef = new WeakReference<View>(view);
        this.useViewSize = useViewSize;
    }

    @Override
    public View getWrappedView() {
        return viewRef.get();
    }

    protected abstract void showBitmap(Bitmap bitmap, View view);
    protected abstract void showDrawable(Drawable drawable, View view);

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        // Off the main thread nothing is touched and false is returned; false is also returned
        // when the view was collected, so the caller knows the image was not shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = viewRef.get();
            if (view != null) {
                showBitmap(bitmap, view);
                return true;
            }
        } else {
            Logger.warn("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
        }
        return false;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = viewRef.get();
            if (view != null) {
                showDrawable(drawable, view);
                return true;
            }
        } else {
            Logger.warn("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
        }
        return false;
    }

    @Override
    public boolean isCollected() {
        // True once the garbage collector has cleared the weak reference.
        return viewRef.get() == null;
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    @Override
    public int getHeight() {
        View view = viewRef.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = 0;
            // A WRAP_CONTENT height skips the measured value, so the result comes from
            // params.height instead.
            if (useViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }
            // Example: before layout getHeight() is 0, so a params height of 200 gives 200;
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through as negatives, and with no
            // params the result stays 0.
            if (height <= 0 && params != null) height = params.height;
            return height;
        }
        return 0;
    }

    @Override
    public int getId() {
        View view = viewRef.get();
        // Once the view is gone, Object's hashCode of this target is used, so the id still differs
        // between targets.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public int getWidth() {
        View view = viewRef.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = 0;
            // Same rule as getHeight, applied to the width.
            if (useViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) width = params.width;
            return width;
        }
        return 0;
    }
}
