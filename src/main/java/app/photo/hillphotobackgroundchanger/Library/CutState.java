/*
 * Holds the free cut's state in static fields, so CutoutView and the cutting screen share it
 * without passing references. All of it lives as long as the process and is read and written only
 * on whatever thread touches it.
 */
package app.photo.hillphotobackgroundchanger.Library;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.ArrayList;

/**
 * The free cut's shared state: the bitmap on screen, the closed paths traced over it with the
 * bounds that hold them all (in the coordinates of the cutting screen's image layout), and the
 * cut results.
 */
public class CutState {
    /**
     * Each closed path is stored with a copy of linePaint taken when it was added.
     */
    public static ArrayList<Pair<Path, Paint>> pathList = new ArrayList<>();
    public static Bitmap currentBitmap;
    public static Bitmap croppedBitmap;
    public static Bitmap resultBitmap;
    /**
     * Union of all the paths' bounds, rounded outward. The first path sets it, and later paths
     * only widen it, so the values mean something only while pathList is not empty.
     */
    public static int left;
    public static int top;
    public static int right;
    public static int bottom;
    /** Closed paths traced since the screen opened, points of the path being traced, and touches. */
    public static int pathIndex;
    public static int pointIndex;
    public static int touchCount;
    public static int eraseCount;
}
