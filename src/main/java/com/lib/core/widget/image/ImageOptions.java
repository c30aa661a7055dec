package com.lib.core.widget.image;

/**
 * Loading options of a NetworkImageView.
 */
public class ImageOptions {
    private boolean cacheInMemoryDisabled;

    /**
     * When disabled the image is always read again and not kept in the memory cache; used for a
     * local file that is rewritten under the same path (a retaken photo).
     */
    public ImageOptions setCacheInMemoryDisabled(boolean disabled) {
        this.cacheInMemoryDisabled = disabled;
        return this;
    }

    boolean isCacheInMemoryDisabled() {
        return cacheInMemoryDisabled;
    }
}
