/*
 * A plain RelativeLayout with just the constructor used when it is inflated from XML.
 */
package app.photo.hillphotobackgroundchanger.Library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the mirror screen, into which it adds its inflated echo layout.
 */
public class EchoView extends RelativeLayout {
    public EchoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
