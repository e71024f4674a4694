package com.tiktok.tv.legacy.image.experiment;

/**
 * The value type of ImageCropConfigExperiment (its short name in the experiment): how images are
 * cropped before decoding. The experiment declares no default, so the pipeline crops nothing.
 */
public final class a_2 {
    /** The crop mode; ImageCropConfigExperiment.SHRINK_IMAGE_OPEN (2) shrinks images to the view. */
    public int mode;
}
