package com.image.loader.engine;

import android.content.Context;

/**
 * The loader's settings: the options used for every displayImage call.
 */
public final class ImageLoaderConfig {
    final DisplayImageOptions defaultOptions;

    private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
        defaultOptions = builder.defaultOptions;
    }

    public static class ImageLoaderConfigBuilder {
        private DisplayImageOptions defaultOptions = new DisplayImageOptions.DisplayOptionsBuilder().build();

        public ImageLoaderConfigBuilder(Context context) {
        }

        public ImageLoaderConfigBuilder defaultDisplayImageOptions(DisplayImageOptions options) {
            this.defaultOptions = options;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
