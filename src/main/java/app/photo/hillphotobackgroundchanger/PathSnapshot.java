/*
 * Records a path, matrix and paint as independent copies, so later edits to the originals leave
 * the snapshot unchanged.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PathSnapshot {
    Path path;
    Matrix matrix;
    Paint paint;

    public PathSnapshot(Path path, Matrix matrix, Paint paint) {
        // Store copies of the state
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    /**
     * The getters return the stored copies themselves, so changes made through them alter the
     * snapshot.
     */
    public Path getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }
}
