/*
 * Declares the image_crop_config_v3 experiment key, a shrink constant of 2, and a private field
 * that starts as null.
 */
package com.tiktok.tv.legacy.image.experiment

import com.bytedance.ies.abmock.a.b_2

@com.bytedance.ies.abmock.a.a_2(a = "image_crop_config_v3")
object ImageCropConfigExperiment {

    const val SHRINK_IMAGE_OPEN = 2

    @b_2
    private val IMAGE_CROP_CONFIG: a_2? = null
}
