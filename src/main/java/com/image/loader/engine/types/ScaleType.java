package com.image.loader.engine.types;

import android.widget.ImageView;

/**
 * How a decoded picture is fitted to its target: FIT keeps it whole inside the target, CROP fills
 * the target and may cut its edges.
 */
public enum ScaleType {
    FIT, CROP;

    public static ScaleType fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT;
            default:
                return CROP;
        }
    }
}
