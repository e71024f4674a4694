/*
 * Supplies the player settings used by the sim player kit. Request checks and preload checks go to
 * the preload manager's singleton. Resolution comes from the app config's preload decision, and
 * status reports go to AppLog. buildPlayerSettings fills one PlaybackMeta builder: integer options
 * collect in a SparseIntArray, object options in a SparseArray, and both are attached after the
 * guarded block; the list from buildDynamicOptions is attached last. The Retrofit builder and
 * request client are created on the first build and then kept in fields, while dynamic options are
 * merged from several sources in a fixed order and deduplicated by key.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig

import android.content.Context
import android.util.SparseArray
import android.util.SparseIntArray
import android.webkit.CookieManager
import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.aweme.network.IRetrofit
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.baselib.BaseLibConfig
import com.ss.android.common.applog.AppLog
import com.ss.android.token.TokenManager
import com.ss.android.ugc.aweme.player.sdk.PlayerLog
import com.ss.android.ugc.aweme.player.sdk.async.SessionConfig
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource
import com.ss.android.ugc.aweme.simkit.ISimKitConfig
import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.config.player.SimPlayerConfig
import com.ss.android.ugc.aweme.tv.exp.PlayerPreloadFeedExp
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.player.FeedBufferConfig
import com.ss.android.ugc.aweme.tv.feed.player.impl.FeedPlayerRequestClient
import com.ss.android.ugc.aweme.tv.feed.player.settings.TvPlayerSettings
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.AudioEffectOption
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.AudioOptConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.AudioTrackPreloadConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.BufferingDataConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.CodecNameConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.DataLoaderDynamicOptionConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.LargeBufferConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.MdlSeekReopenOption
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.MediaCodecPipelineConfigs
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.PlaybackBufferConfigs
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.PlayerDynamicOptionsConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.PlayerVoiceConfigs
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.PlayerVoiceEarlyConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.QueryWinOption
import com.ss.android.ugc.aweme.tv.task.playerconfig.options.VolumeBalanceSettings
import com.ss.android.ugc.aweme.video.preload.VideoPreloadManager
import com.ss.android.ugc.playerkit.model.PlaybackMeta
import com.ss.android.ugc.playerkit.model.PlayerOption
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import org.json.JSONObject

class PlayerConfigProvider : SimPlayerConfig() {
    // The engine's own player, as the base class decides it.
    override fun getPlayerType(): Int = super.getPlayerType()

    override fun isValidRequest(request: PlayRequest?): Boolean {
        return VideoPreloadManager.e().a(request)
    }

    fun canPreloadAt(request: PlayRequest?, index: Int): Boolean {
        return VideoPreloadManager.e().a(request, index)
    }

    /**
     * Falls back to PlayerResolution.Undefine when the app config is not an ISimKitConfig, when it
     * has no preload config, or when the decision itself is null.
     */
    override fun getResolution(kind: String?, videoSource: VideoSource?): PlayerResolution {
        return (SimKit.getInstance().appConfig as? ISimKitConfig)?.videoPreloadConfig
            ?.getPlayerDecision(kind, videoSource) ?: PlayerResolution.Undefine
    }

    override fun reportStatus(context: Context?, status: String?, res: JSONObject?) {
        AppLog.recordMiscLog(context, status, res)
    }

    fun buildPlayerSettings(
        player: PlaybackMeta.PlayerType,
        isDashEnable: Boolean,
        isH265Enable: Boolean
    ): PlaybackMeta {
        // Each setter below changes this same object, and it is the value returned at the end.
        val builder = PlaybackMeta.a().a(PlaybackMeta.PlayerType.TT_HARDWARE)

        builder.a(AppContextHolder.a())

        // Integer options are keyed by number. The map is attached only after the try block, so
        // entries put before a failure inside that block are kept.
        val mParamsInt = SparseIntArray()
        // Holds the object-valued options; only the volume-balance block fills it.
        val valueObjectMap = SparseArray<Any>()


        // Key 28 and objects 29 to 32 (the volume balance option: loudness target, effect config
        // JSON, effect type, strategy) are set only when volume balancing is on
        // (PlayerFlags.isTvAiDisabled(), reported as enable_volume_balancing). If reading the
        // settings throws, 29 to 32 stay unset and the build carries on.
        if (PlayerFlags.isTvAiDisabled()) {
            mParamsInt.put(28, 1)

            try {
                val config = VolumeBalanceSettings.option
                valueObjectMap.put(29, config.volumeLoudUnit)
                valueObjectMap.put(30, config.aeConfigJson)
                valueObjectMap.put(31, config.audioEffectType)
                valueObjectMap.put(32, config.audioEffectStrategyType)
            } catch (e: Throwable) {

            }
        }

        mParamsInt.put(81, MdlSeekReopenOption.isMdlSeekReopenEnabled())

        mParamsInt.put(1, if (isDashEnable) 1 else 0)


        // Key 15 follows the openDataLoader player setting, with 1 when it is open and 0
        // otherwise.
        val isEnableTTAudioWhenProxyEnable = TvPlayerSettings.getPlayerSettings().openDataLoader
        mParamsInt.put(15, if (isEnableTTAudioWhenProxyEnable) 1 else 0)


        builder.e(true)
        //enable audio reuse
        //TVAICodeSdk / ExtractorRenderer support
        mParamsInt.put(17, 1)


        mParamsInt.put(16, 1)

        builder.l()
        builder.k()


        mParamsInt.put(2, 1)
        mParamsInt.put(41, 1)


        //cacheOpt:
        val bufferingDeciderFactory = BufferingDataConfig.getBufferingMilliseconds()
        // Key 3 takes the buffering milliseconds exactly as BufferingDataConfig returns them; no
        // bound is checked here.
        mParamsInt.put(3, bufferingDeciderFactory)
        //MDLBitrateOption:
        mParamsInt.put(4, 5000)
        mParamsInt.put(5, 1)
        //SwitchInRangeOption and SwitchOutRangeOption
        mParamsInt.put(23, if (BufferingDataConfig.isBufferingThresholdExceeded()) 1 else 0)
        // A new FeedBufferConfig is made on every build, and its three values fill keys 24, 26 and
        // 27.
        val feedBufferConfig = FeedBufferConfig()
        //SwitchInRangeOption and SwitchOutRangeOption, BitrateInPlayingDeciderOption
        mParamsInt.put(24, feedBufferConfig.a())
        mParamsInt.put(26, feedBufferConfig.b())
        mParamsInt.put(27, feedBufferConfig.c())

        // Every step in this block is best effort. A throw at any step skips the rest of the
        // block's builder calls and prints the stack trace, and the build goes on with the options
        // collected so far.
        try {

            builder.f(false)
            mParamsInt.put(33, 15)
            mParamsInt.put(34, 1)
            mParamsInt.put(40, 0)

            // The local buffer fields c through p get fixed values here, and the object is handed
            // to the builder further down.
            val mdlLocalBuffer = PlaybackMeta.MdlBufferConfig()

            mdlLocalBuffer.c = 1048576
            mdlLocalBuffer.d = 409600
            mdlLocalBuffer.e = 1
            mdlLocalBuffer.f = 1
            mdlLocalBuffer.g = 2

            mdlLocalBuffer.h = 0
            mdlLocalBuffer.i = 0
            mdlLocalBuffer.j = 2
            mdlLocalBuffer.k = 5000
            mdlLocalBuffer.l = 10000

            mdlLocalBuffer.m = 0
            mdlLocalBuffer.p = 0

            mdlLocalBuffer.o = 0
            mdlLocalBuffer.n = 0

            val cookieManager = CookieManager.getInstance()
            val cookie = cookieManager.getCookie(BaseLibConfig.host)
            // If getAuthHeaders returns something that is not a Map, it becomes an empty map
            // instead of failing the cast.
            val tokenManager: Map<String, String> =
                TokenManager.getAuthHeaders(BaseLibConfig.host) as? Map<String, String> ?: emptyMap()

            // The cookie and auth headers for BaseLibConfig.host travel to the builder as fields a
            // and b of RequestParams.
            val requestParams = PlaybackMeta.RequestParams()
            requestParams.a = cookie
            requestParams.b = tokenManager

            builder.b(false)
            builder.a(requestParams)
            builder.a(false)
            builder.g(0)
            builder.d(true)
            builder.a(mdlLocalBuffer)

            // dns预热
            builder.c(true)
            // 最大的连接数
            builder.a(1)
            // 是否走http dns
            builder.b(0)
            // 对于mdl cahce的开关
            builder.f(0)

            builder.d(0)
            builder.e(0)
            builder.c(60)
            // Runs only on the first build that gets this far. Later builds reuse the cached
            // Retrofit builder and FeedPlayerRequestClient.
            if (mPlayerApiBuilder == null) {
                mPlayerApiBuilder =
                    RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().createBuilder(
                        String.format("https://%s/", "videoapi.example")
                    ).a(true).a()
                playerApi = FeedPlayerRequestClient(mPlayerApiBuilder!!)
            }
            // playerApi was set by the branch above on first use, so it carries the cached client
            // here.
            builder.a(playerApi)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Attached after the try, so both maps are passed even if the block above threw partway
        // through.
        builder.a(mParamsInt)
        builder.a(valueObjectMap)
        // These global switches are applied again on every build: PlayerLog is turned off, the
        // plugin player is not forced, and engine logging is turned on.
        PlayerLog.enabled = false

        TTVideoEngine.setForceUsePluginPlayer(false)
        TTVideoEngineLog.turnOn(1, 0)


        // Dynamic options are built fresh on each call and attached after the integer and object
        // maps.
        builder.a(buildDynamicOptions())
        return builder
    }

    /**
     * Shared across calls to buildPlayerSettings and set together the first time the lazy branch
     * runs.
     */
    private var mPlayerApiBuilder: IRetrofit? = null
    private var playerApi: FeedPlayerRequestClient? = null

    override fun isFeatureEnabled(): Boolean = true

    /**
     * g and h are fixed at 1, and u follows the feed preload experiment at the moment the config
     * is created.
     */
    override fun createSessionConfig(mdl: Boolean): SessionConfig {
        return SessionConfig().apply {
            // feed播放不循环播放
            e = true
            g = 1
            h = 1
            u = PlayerPreloadFeedExp.isPlayerPreloadForFeedEnabled()
        }

    }


    /**
     * Sources are added in this order: the two defaults, the video_player_dynamic_config setting,
     * the codec_player_detect_config Libra object, each option config class, and finally the Libra
     * dynamic list. distinctBy keeps the first option for each key. For example, if key 951
     * appears in both the defaults and the settings list, the default wins.
     */
    private fun buildDynamicOptions(): List<PlayerOption> {
        val options = mutableListOf<PlayerOption>()
        // Defaults go first, so keys 951 and 976 always keep the surface-cover experiment's value
        // over any later source.
        addDefaultOptions(options)
        //push动态列表
        val dynamicConfig =
            SettingsManager.a().a(
                "video_player_dynamic_config",
                Array<AbConfigItem>::class.java,
                DataLoaderDynamicOptionConfig.DEFAULT
            ) as Array<AbConfigItem>?
        addConfiguredOptions(options, dynamicConfig)

        //libra实验总存放点
        val globalConfig =
            AbMock.getInstance()
                .getObject(true, "codec_player_detect_config", 31744, Array<AbConfigItem>::class.java, PlaybackBufferConfigs.ITEMS) as Array<AbConfigItem>?
        addConfiguredOptions(options, globalConfig)

        addConfiguredOptions(options, QueryWinOption.getConfigItems())

        addConfiguredOptions(options, AudioOptConfig.getConfigItems())

        addConfiguredOptions(options, CodecNameConfig.getOptions())
        addConfiguredOptions(options, CodecNameConfig.getCodecOptions())
        addConfiguredOptions(options, AudioEffectOption.getOptions())

        //add pipeline config ab
        addConfiguredOptions(options, MediaCodecPipelineConfigs.getConfigItems())

        // add audioTrackOption
        addConfiguredOptions(options, AudioTrackPreloadConfig.getConfigItems())

        addConfiguredOptions(options, PlayerVoiceConfigs.getConfigItems())
        addConfiguredOptions(options, BufferingDataConfig.getConfigItems())

        //voice early config
        addConfiguredOptions(options, PlayerVoiceEarlyConfig.getConfigItems())

        //large buffer config
        addConfiguredOptions(options, LargeBufferConfig.getConfigItems())

        //libra动态列表
        PlayerDynamicOptionsConfig.instanceOptionList
            ?.takeIf { it.isNotEmpty() }
            ?.let { list ->
                options.addAll(list)
            }

        //去除重复key，前面的参数优先
        return options.distinctBy { it.a }
    }

    /**
     * A null or empty array adds nothing. Items are converted in array order, so a source's own
     * order still decides which duplicate survives the later distinctBy.
     */
    private fun addConfiguredOptions(cur: MutableList<PlayerOption>, config: Array<AbConfigItem>?) {
        config?.takeIf { it.isNotEmpty() }?.forEach {
            cur.add(it.toPlayerOption())
        }
    }

    private fun addDefaultOptions(cur: MutableList<PlayerOption>) {

        // One flag drives both default options: true gives "1" to keys 951 and 976, and false
        // gives "0" to both.
        val useSurfaceCover = UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()
        val oldData = AbConfigItem().apply {
            key = 951
            value = if (useSurfaceCover) "1" else "0"
            type = 1//bool
            scene = 2
        }

        val coverData = AbConfigItem().apply {
            key = 976
            value = if (useSurfaceCover) "1" else "0"
            type = 1//bool
            scene = 2
        }

        cur.add(oldData.toPlayerOption())
        cur.add(coverData.toPlayerOption())
    }


    /**
     * Copies key, type and scene into fields a, b and c. If option.a(value) throws, the option is
     * still returned with those three fields, so its key stays in the list.
     */
    private fun AbConfigItem.toPlayerOption(): PlayerOption {
        val option = PlayerOption()
        option.a = key
        option.b = type
        option.c = scene
        try {
            option.a(value)
        } catch (e: Throwable) {

        }
        return option
    }

    companion object

}
