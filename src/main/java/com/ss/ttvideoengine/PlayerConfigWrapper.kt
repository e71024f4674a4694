/*
 * Presents player options through IConfig2, reading five integer keys directly from fields of the
 * attached TTVideoEngineImplV2. Long, float, string, item, lifecycle and remove calls are
 * forwarded to the base config. Integer writes never reach the base: key 56 updates the engine's
 * render type, which a later read of 56 returns, and writes to other keys are dropped. engineV2
 * must be set before a listed key is read or key 56 is written.
 */
package com.ss.ttvideoengine

import com.ss.ttvideoengine.configcenter.IConfig2
import com.tiktok.ttkmedia.configcenter.ConfigItem

class PlayerConfigWrapper(
    private val baseConfig: IConfig2,
    private val enableConfigCenter: Boolean
) : IConfig2 {

    lateinit var  engineV2: TTVideoEngineImplV2

    /**
     * Unlisted keys return 0 regardless of defaultValue or what the base config holds.
     */
    override fun getIntOption(key: Int, defaultValue: Int): Int {
        return  when(key) {
            42049-> {
                engineV2.mEnableNotifyRenderException
            }
            36-> {
                engineV2.mLayoutType
            }
            56-> {
                engineV2.mRenderType
            }

            1310-> {
                engineV2.mAutoDisconnectedCpu
            }

            4005 -> {
                engineV2.mEnableDecoderRenderVC2RenderLatency
            }
            else -> {
                0
            }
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
     * Every path returns null, including the handled key 56, because the inner returns exit the
     * function directly.
     */
    override fun setIntOption(key: Int, value: Int): ConfigItem? {
        return  when(key) {
            56-> {
                engineV2.mRenderType = value
                return  null
            }
            else -> {
                return  null
            }
        }
    }

    override fun remove(key: Int) {
        baseConfig.remove(key)
    }
}
