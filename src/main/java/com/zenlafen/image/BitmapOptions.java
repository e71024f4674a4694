/*
 * Immutable bitmap settings created through the nested Builder, whose build passes its fields to
 * the private constructor. The constructor normalizes its input: sizes of zero or less become -1,
 * a null config becomes ARGB_8888, and a negative sample size becomes 0. equals and hashCode both
 * use the same five fields, so two options that normalize alike also hash alike.
 */
package com.zenlafen.image;

import android.graphics.Bitmap;

public final class BitmapOptions {
    public final Bitmap.Config config;
    public final int height;
    public final boolean mutable;
    public final int sampleSize;
    public final int width;

    // reserved, reservedExtra and reservedFlag are accepted but not used.
    private BitmapOptions(int width, int height, Bitmap.Config config, int reserved, int reservedExtra, int sampleSize, boolean reservedFlag, boolean mutable) {
        // For example, width(0) and width(-5) both end up as -1, so the resulting options compare
        // equal.
        if (width <= 0) {
            width = -1;
        }
        this.width = width;
        if (height <= 0) {
            height = -1;
        }
        this.height = height;
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        this.config = config;
        if (sampleSize < 0) {
            sampleSize = 0;
        }
        this.sampleSize = sampleSize;
        this.mutable = mutable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        BitmapOptions bitmapOptions = (BitmapOptions)other;
        return (this.width == bitmapOptions.width && this.height == bitmapOptions.height && this.mutable == bitmapOptions.mutable && this.sampleSize == bitmapOptions.sampleSize && this.config == bitmapOptions.config);
    }

    @Override
    public final int hashCode() {
        // Packs width into the high bits: width 100 and height 50 give 6553600 | 50 = 6553650. A
        // height of -1 has every bit set, so i is then -1 whatever the width.
        int i = this.width << 16 | this.height;
        int mutableBit = this.mutable ? 1 : 0;
        // config cannot be null here, because the constructor replaced a null config with
        // ARGB_8888.
        return i + mutableBit + this.sampleSize + this.config.hashCode();
    }

    /**
     * Fields left unset stay 0, false or null, which build turns into width and height of -1,
     * sample size 0, ARGB_8888 and not mutable.
     */
    public static final class Builder {
        private Bitmap.Config config;

        private int height;

        private boolean mutable;

        private int sampleSize;

        private int width;

        public final BitmapOptions build() {
            return new BitmapOptions(this.width, this.height, this.config, 0, 0, this.sampleSize, false, this.mutable);
        }

        public final Builder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public final Builder height(int height) {
            this.height = height;
            return this;
        }

        public final Builder mutable(boolean mutable) {
            this.mutable = mutable;
            return this;
        }

        public final Builder sampleSize(int sampleSize) {
            this.sampleSize = sampleSize;
            return this;
        }

        public final Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
