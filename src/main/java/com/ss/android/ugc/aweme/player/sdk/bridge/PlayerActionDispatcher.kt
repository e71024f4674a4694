/*
 * Routes a PlayerStat to the player engine: value stats go to getOption, while callback stats are
 * matched by subtype and become surface or engine option writes, listener registrations, an effect
 * bundle or a global native-thread hook. Branches that touch the engine use safe calls, so a
 * missing engine or texture surface turns the action into a no-op.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge

import android.os.Bundle
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.BooleanStatOne
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.BooleanStatTwo
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.DefaultFlagStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.DoubleCallbackStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.FlagStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.InterfaceStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.MotionEventStat as MotionEventCallbackStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.CallbackStat.ListenerStat as SaveFrameCallbackStat
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.StatValue
import com.ss.texturerender.VideoSurface
import com.ss.texturerender.VideoSurface.SaveFrameCallback
import com.ss.texturerender.math.Matrix3x3d
import com.ss.texturerender.math.Quaternion
import com.ss.ttvideoengine.NativeThreadInterface
import com.ss.ttvideoengine.TTVideoEngine

/**
 * StatValue is read through getOption, CallbackStat is applied and returns null, and
 * FlagPlayerStat does nothing. PlayerStat is not sealed, so any other subtype also gives null.
 */
fun <T> dispatch(
    context: PlayerContext,
    stat: PlayerStat<T>
): T? {
    return when (stat) {
        is StatValue<*> -> {
            // The star-projected check loses T; the cast restores it, and because stat was
            // declared PlayerStat<T>, the result still matches the caller's T.
            @Suppress("UNCHECKED_CAST")
            getValue(context,stat as StatValue<T>)
        }
        is PlayerStat.CallbackStat<*> -> {
            setValue(context,stat)
            null
        }
        is PlayerStat.FlagPlayerStat -> {
            null
        }
        else -> null
    }
}

private fun <T> getValue(context: PlayerContext, stat: StatValue<T>): T? {
    return getOption(context, stat)
}

/**
 * Only the first matching subtype branch runs; a CallbackStat of any other subtype falls through
 * the when and does nothing.
 */
private fun setValue(context: PlayerContext, stat: PlayerStat.CallbackStat<*>) {
    when {
        stat is SaveFrameCallbackStat -> {
            var surface: VideoSurface? = null
            val value = SaveFrameCallback { buffer, width, height ->
                stat.callback
                return@SaveFrameCallback 0
            }

            val textureSurface = context.getEngine()?.textureSurface
            textureSurface?.saveFrame(Bundle(), value)
            // surface mirrors textureSurface, so the check below is true exactly when there was no
            // engine or no texture surface to call saveFrame on.
            surface = textureSurface
            // No surface to capture from: notify right away
            if (surface == null) {
                stat.callback
            }
        }
        stat is MotionEventCallbackStat -> {
            context.getEngine()?.textureSurface?.onTouchEvent(stat.event)
         }
        stat is BooleanStatTwo -> {
            val textureSurface = context.getEngine()?.textureSurface
            // Writes the flag to surface option 106 as 1 for true and 0 for false or null.
            textureSurface?.setIntOption(106, booleanToInt(stat.flag))
        }
        stat is BooleanStatOne -> {
            val engine = context.getEngine()
            val textureSurface = engine?.textureSurface
            // Surface option 137 is also the one VrFreezeDirectorStat in getOption reads back and
            // compares with 1.
            textureSurface?.setIntOption(137, booleanToInt(stat.flag))
        }
        stat is InterfaceStat -> {
            // The two CPU-usage methods report 0 when speedSource is null.
            val value = object : NativeThreadInterface {
                override fun onTempStatusChanged(status: Int) {
                    stat.speedSource
                }

                override fun onLowPowerModeChanged(mode: Int) {
                    stat.speedSource
                }

                override fun carethreadList(threadIds: MutableList<Int>?) {
                    stat.speedSource
                }

                override fun getThreadCpuUsage(threadId: Int): Float {
                    return stat.speedSource?.getSpeedAt(threadId) ?: 0f
                }

                override fun getProcessCpuUsage(): Float {
                    return stat.speedSource?.getSpeed() ?: 0f
                }
            }
            // This is a static TTVideoEngine call, not a call on this context's engine. CPU usage
            // queries are answered by stat.speedSource.
            TTVideoEngine.setNativeThreadInterface(value)
        }
        stat is DefaultFlagStat -> {
            // The effect is described entirely by this bundle's fixed action and effect_type
            // values; the stat supplies no data for it.
            val bundle = Bundle()
            bundle.putInt("action", 134)
            bundle.putInt("effect_type", 8)
            val engine = context.getEngine()
            engine?.setEffect(bundle)
        }
        stat is DoubleCallbackStat -> {
            val textureSurface2 = context.getEngine()?.textureSurface
            // Each head-pose change goes through _rotation_white, which turns the quaternion into
            // a yaw angle for the stat's callback.
            textureSurface2?.setOnHeadposeChangedListener { quaternion ->
                _rotation_white(stat, quaternion)
            }
            val engine = context.getEngine()
            val textureSurface3 = engine?.textureSurface
            // The engine is fetched again here, so when it is absent both the listener and this
            // option write are skipped.
            textureSurface3?.setIntOption(
                135,
                stat.count
            )
        }
        stat is FlagStat -> {
            val engine = context.getEngine()
            // Unlike the other flag stats, this writes option 499 on the engine itself, not on its
            // texture surface.
            engine?.setIntOption(499, booleanToInt(stat.flag))
        }
    }
}

/**
 * Its only caller passes a DoubleCallbackStat; the quaternion becomes a rotation matrix whose yaw
 * is delivered, and a null callback skips delivery.
 */
private fun _rotation_white(stat: CallbackStat<*>, headpose: Quaternion) {
    (stat as DoubleCallbackStat).callback?.accept(
        Matrix3x3d.rotationMatrix3x3(headpose).toEulerYaw()
    )
}

/**
 * null is treated like false, so only true gives 1.
 */
fun booleanToInt(value: Boolean?): Int = when (value) {
    true -> 1
    else -> 0
}
