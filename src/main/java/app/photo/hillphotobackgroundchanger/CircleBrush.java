/*
 * Holds the drawing state for a circular brush outline: a black 8-pixel stroke paint, a solid fill
 * paint in a fixed color, and one Path. resetCircle clears the path and adds a single circle, so
 * the path only ever holds the latest circle. The getters return the same Paint and Path objects
 * each time, so a caller's changes, and setFillAlpha, affect every later draw.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class CircleBrush {
    Shader shader = new Shader();
    private Paint fillPaint;
    private Path path;
    private Paint strokePaint = new Paint();

    public CircleBrush() {
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setStrokeWidth(8.0f);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(-7829368);
        this.fillPaint.setStrokeWidth(8.0f);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.path = new Path();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void resetCircle(float x, float y, float radius, android.graphics.Path.Direction direction) {
        this.path.reset();
        this.path.addCircle(x, y, radius, direction);
    }

    public void setFillAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
    }

    public Paint getStrokePaint() {
        return this.strokePaint;
    }

    public Path getPath() {
        return this.path;
    }
}
