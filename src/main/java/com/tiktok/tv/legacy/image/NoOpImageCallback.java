/*
 * Implements c_2 with no members of its own; ImagePipelineInit hands an instance to the pipeline
 * builder.
 */
package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.d.c_2;

public final class NoOpImageCallback implements c_2 {

}
