/*
 * Wraps a base IConfig2 so that integer reads for a fixed set of numeric keys come straight from
 * fields of the attached TTVideoEngineImplV2. Long, float, string, item and lifecycle calls pass
 * through to the base config. Integer writes reach the base only when enableConfigCenter is true,
 * and remove acts only on key 652, by zeroing an engine field. engineV2 must be assigned before
 * any listed key is read or 652 is removed, or the lateinit access throws.
 */
package com.ss.ttvideoengine

import com.ss.ttvideoengine.configcenter.IConfig2
import com.tiktok.ttkmedia.configcenter.ConfigItem

class EngineConfigWrapper(
    private val baseConfig: IConfig2,
    private val enableConfigCenter: Boolean
) : IConfig2 {

    lateinit var engineV2: TTVideoEngineImplV2

    /**
     * Boolean engine flags are reported as 1 or 0. Every unlisted key returns 0, not defaultValue
     * and not the base config's value.
     */
    override fun getIntOption(key: Int, defaultValue: Int): Int {
        return when (key) {
            302 -> engineV2.mForbidP2P
            424 -> engineV2.mHijackRetryMainDNSType
            425 -> engineV2.mHijackRetryBackupDNSType
            427 ->  if (engineV2.mHijackRetry) 1 else 0
            571 -> engineV2.mABRWithSR
            588 -> (if (engineV2.mForceDisableOESRender) 1 else 0)
            587 -> (if (engineV2.mEnableForceDisableOESRender) 1 else 0)
            650 -> engineV2.mOverlayMode
            603 -> engineV2.mEnableClearMDLCache
            656 -> if (engineV2.mEnableHeartBeat) 1 else 0
            661 -> engineV2.mFirstFrameOpenTexture
            652 -> engineV2.mRenderHDR2SDR
            4007 -> engineV2.mDecoderRenderVC2RenderLatencyGeneral
            4008 -> engineV2.mDecoderRenderVC2RenderLatencySR

            4004 -> engineV2.mDecoderRenderClearTextureRenderRef
            4009 -> engineV2.mTextureRenderForbidReuseVideoSurfaceTexture
            4010 -> engineV2.mTextureRenderForbidForbidReuseTexture
            4014 -> engineV2.mVC2LowerRenderCapacity
            4302 -> if (engineV2.mMdlInfoSetEnable) 1 else 0
            764 -> engineV2.mInitSubtitleId
            5010 -> if (engineV2.mExoEnableNativeMdl) 1 else 0
            else -> 0
        }
    }

    override fun getLongOption(key: Int, defaultValue: Long): Long {
        return baseConfig.getLongOption(key, defaultValue)
    }
    override fun getFloatOption(key: Int, defaultValue: Float): Float {
        return baseConfig.getFloatOption(key, defaultValue)
    }
    override fun getNativeHandle(): Long {
        return baseConfig.getNativeHandle()
    }

    override fun getOption(key: Int): ConfigItem? {
        return baseConfig.getOption(key)
    }

    override fun getStringOption(key: Int): String? {
        return baseConfig.getStringOption(key)
    }

    override fun isKeySet(key: Int): Boolean {
        return baseConfig.isKeySet(key)
    }

    override fun release() {
        baseConfig.release()
    }

    override fun reset() {
        baseConfig.reset()
    }

    override fun resetOptions(map: HashMap<Int, Any>?) {
        baseConfig.resetOptions(map)
    }

    override fun setFloatOption(key: Int, value: Float): ConfigItem? {
        return baseConfig.setFloatOption(key, value)
    }

    override fun setLongOption(key: Int, value: Long): ConfigItem? {
        return baseConfig.setLongOption(key, value)
    }

    override fun setStringOption(key: Int, value: String?): ConfigItem? {
        return baseConfig.setStringOption(key, value)
    }

    override fun getItemMap():   Map<Int, ConfigItem>? {
        return baseConfig.itemMap
    }

    /**
     * When the config center is off, the write is dropped and null is returned, so the base config
     * never sees it.
     */
    override fun setIntOption(key: Int, value: Int): ConfigItem? {
        if (enableConfigCenter) {
            return baseConfig.setIntOption(key, value)
        } else  return null
    }

    /**
     * Removing 652 sets the engine's HDR-to-SDR render field to 0, which getIntOption then
     * reports. All other keys are ignored, and the base config is left untouched.
     */
    override fun remove(key: Int) {
        when (key) {
            652 -> {
                engineV2.mRenderHDR2SDR = 0
            }

            else -> {

            }
        }
    }

}
