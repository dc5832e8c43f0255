package com.image.loader.engine;

/**
 * What the loader does with each picture it shows.
 */
public final class DisplayImageOptions {
    final boolean cacheInMemory;
    final boolean considerExifParams;

    private DisplayImageOptions(DisplayOptionsBuilder builder) {
        cacheInMemory = builder.cacheInMemory;
        considerExifParams = builder.considerExifParams;
    }

    public static class DisplayOptionsBuilder {
        private boolean cacheInMemory;
        private boolean considerExifParams;

        public DisplayOptionsBuilder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        /**
         * The pictures shown are local files already, so a disk cache would only copy them.
         */
        public DisplayOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
            return this;
        }

        public DisplayOptionsBuilder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
