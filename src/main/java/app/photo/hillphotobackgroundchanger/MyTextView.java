/*
 * TextView that replaces its typeface with appfont.ttf from the app's assets in each of its three
 * constructors, so it applies whether the view is built in code or inflated from XML with or
 * without a style.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        this.applyFont();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyFont();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyFont();
    }

    private void applyFont() {
        // Each instance loads a new Typeface from the asset file.
        Typeface myTypeface = Typeface.createFromAsset(this.getContext().getAssets(), "appfont.ttf");
        this.setTypeface(myTypeface);
    }
}
