/*
 * Declares JNI entry points that store a feature value under a group and key, as JSON text, a
 * plain string or a float, each returning the Boolean given back by native code.
 */
package com.bytedance.pitaya.api.feature.store

class PTYFeatureStoreProxy {
    companion object {
        @JvmStatic
        external fun nativeAddFeatureJSON(
            featureGroup: String,
            featureKey: String,
            content: String,
        ): Boolean

        @JvmStatic
        external fun nativeAddFeatureString(
            featureGroup: String,
            featureKey: String,
            content: String,
        ): Boolean

        @JvmStatic
        external fun nativeAddFeature(
            featureGroup: String,
            featureKey: String,
            content: Float,
        ): Boolean
    }
}
