/*
 * Draws a circular brush preview centred in the view. Its radius is half of the radius ratio times
 * CustomColorSplashView's static zoom scale. The circle is stroked and, while filled is true, also
 * filled, using CircleBrush's paints. When the diameter goes past 150 px, the view enlarges its
 * own RelativeLayout params so the circle fits.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BrushView extends View {
    boolean filled = true;
    float opacity;
    CircleBrush shape;
    float radiusRatio;
	
    public BrushView(Context context) {
        super(context);
        createShape();
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createShape();
    }

    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createShape();
    }

    public void createShape() {
        shape = new CircleBrush();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, so drawing is skipped.
        if (width == 0 || height == 0) {
            return;
        }
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        // Example: a ratio of 100 with zoomScale 2 gives a radius of 100, so the diameter is 200.
        float radius = (this.radiusRatio * CustomColorSplashView.zoomScale) / 2.0f;
        // Grow the view so that a large brush circle still fits
        if ((int) radius * 2 > 150)
        {
        	// Continuing the example, a diameter of 200 exceeds 150, so width and height become
        	// 240, leaving 20 px around the circle. The cast requires the parent to supply
        	// RelativeLayout.LayoutParams.
        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
            lp.width = lp.height = (int) (radius * 2) + 40;
            lp.alignWithParent = true;
            this.setLayoutParams(lp);
        }
        // The path is rebuilt on every draw, so a new ratio or zoom shows on the next invalidate.
        shape.resetCircle(centerX, centerY, radius, Path.Direction.CCW);
        
        // The stroke is drawn first and the fill over it.
        canvas.drawPath(shape.getPath(), shape.getStrokePaint());
        if (filled) {
            canvas.drawPath(shape.getPath(), shape.getFillPaint());
        }
    }

    public void setShapeOpacity(float value) {
        opacity = value;
    }

    public void setShapeRadiusRatio(float ratio) {
        radiusRatio = ratio;
    }
}
