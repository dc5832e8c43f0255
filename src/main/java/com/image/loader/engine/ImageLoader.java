package com.image.loader.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image.target.ImageViewTarget;
import app.image.target.Target;
import app.log.Logger;
import com.image.loader.engine.types.ScaleType;

/**
 * Loads local pictures into image views off the main thread, decoded down to the view's size.
 */
public class ImageLoader {
    public static final String TAG = "ImageLoader";

    private static volatile ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The picture each view is waiting for, so a recycled view only shows its latest one. */
    private final Map<Integer, String> pending = new HashMap<Integer, String>();
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private ImageLoaderConfig config;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first configuration counts; screens that call init again keep the loader as it is.
     */
    public synchronized void init(ImageLoaderConfig config) {
        if (this.config == null) {
            this.config = config;
        }
    }

    public void displayImage(String uri, ImageView imageView) {
        if (config == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        final DisplayImageOptions options = config.defaultOptions;
        final Target target = new ImageViewTarget(imageView);
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        final int width = target.getWidth() > 0 ? target.getWidth() : metrics.widthPixels;
        final int height = target.getHeight() > 0 ? target.getHeight() : metrics.heightPixels;
        final String key = uri + "_" + width + "x" + height;
        final String path = Uri.parse(uri).getPath();
        synchronized (pending) {
            pending.put(target.getId(), key);
        }
        Bitmap cached = options.cacheInMemory ? memoryCache.get(key) : null;
        if (cached != null) {
            deliver(target, key, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decode(path, width, height, target.getScaleType(), options.considerExifParams);
                    if (bitmap == null) {
                        Logger.logError("Image can't be decoded [%s]", uri);
                        return;
                    }
                    if (options.cacheInMemory) {
                        memoryCache.put(key, bitmap);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(target, key, bitmap);
                        }
                    });
                } catch (Exception | OutOfMemoryError e) {
                    Logger.logThrowable(e);
                }
            }
        });
    }

    private void deliver(Target target, String key, Bitmap bitmap) {
        synchronized (pending) {
            if (!key.equals(pending.get(target.getId()))) {
                return;
            }
            pending.remove(target.getId());
        }
        target.setBitmap(bitmap);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the picture at least the target
     * size (CROP) or keeps its larger side at least the target's (FIT).
     */
    static Bitmap decode(String path, int width, int height, ScaleType scaleType, boolean considerExif) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int orientation = considerExif ? new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
        int rotation = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
        int srcWidth = rotation % 180 == 0 ? options.outWidth : options.outHeight;
        int srcHeight = rotation % 180 == 0 ? options.outHeight : options.outWidth;
        int sample = 1;
        while (true) {
            int w = srcWidth / (sample * 2);
            int h = srcHeight / (sample * 2);
            boolean bigEnough = scaleType == ScaleType.CROP ? (w >= width && h >= height) : (w >= width || h >= height);
            if (!bigEnough) {
                break;
            }
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
