/*
 * Routes video from the media player through an off-screen texture render pipeline, with optional
 * super-resolution (SR) and other effects. setupTextureRender asks TextureRenderManager for a
 * VideoSurface, attaches draw, error and surface listeners, and flushes effect Bundles that were
 * queued in mEffectBundle before the surface existed. The player is then pointed at that surface,
 * and the surface draws onto the app's Surface. SR is opened or closed only through doOpenSR,
 * which holds back opening until the first frame has been shown. Render start reaches the listener
 * from onMediaPlayerInfo or from the texture draw callback, depending on option 661 and on which
 * side produced the first frame first. The stop, reset and release callbacks detach and free the
 * surface again.
 */
package com.ss.ttvideoengine.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.TextureRenderManager;
import com.ss.texturerender.VideoSurface;
import com.ss.texturerender.effect.EffectConfig;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.EngineGlobalConfig;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SnapshotListener;
import com.ss.ttvideoengine.TTVideoEngineConfig;
import com.ss.ttvideoengine.TextureRenderStrategy;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.superresolution.SRStrategy;
import com.ss.ttvideoengine.superresolution.SRStrategyConfig;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.ss.ttvideoengine.utils.VodQualityHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Fields used here but not declared, such as mProvider, mPlaybackInfo, mEngineConfig,
 * mPlayerConfig and mLogger, are inherited from BaseEngineComponent. Nearly every method checks
 * mTextureSurface for null first, so most settings sent before a surface exists are dropped rather
 * than saved.
 */
public class TextureRenderComponentImpl extends BaseEngineComponent implements TextureRenderComponent {

    /**
     * Set by the first draw callback after the decoder reports its first frame. It lets
     * onMediaPlayerInfo tell whether the texture has already drawn before reporting render start.
     * onRelease, onStop and onShutdownOldSource clear it.
     */
    boolean mTextureFirstFrame;
    private TextureRenderManager mTextureRenderer;
    private VideoSurface mTextureSurface;
    /**
     * setupTextureRender copies this from mPlaybackInfo.mUseSRTexture and forces it to true when
     * the SR render is available. It gates the deferred SR init in onRenderStart, the resolution
     * check in onVideoSizeChanged and the SR close in onReset.
     */
    private boolean mPlayBackUsedSR;//记录是否使用过sr
    /**
     * When true, openTextureSR applies its result at once through doOpenSR. Otherwise the value is
     * only stored in mTextureSrOpen and is applied at the next onRenderStart.
     */
    private boolean mDynamicControlSR;
    /**
     * Becomes true once initSRStrategyConfig receives a non-null config. It is only reported to
     * the logger and the strategy info.
     */
    private boolean mEnableSRStrategy;
    private int mSrBackend;
    private int mSrPoolSize;
    private int mSrScaleType;
    /**
     * mAsyncInitSR and mAsyncInitEffect are both cleared once setupTextureRender gets past its
     * availability checks, or once the deferred init task in onRenderStart has run.
     */
    private boolean mAsyncInitSR;
    private boolean mAsyncInitEffect;
    private int mMaxTextureWidth;
    private int mMaxTextureHeight;
    /**
     * Counts draws after the decoder's first frame and is passed to the listener's onDrawFrame.
     * onReset sets it back to 0.
     */
    private int mFrameCount;
    /**
     * -1 means no SR algorithm has been configured, and in that case initSr does nothing.
     */
    private int mTextureAlgType = -1;
    private String mTextureSRBinPath;
    private String mTextureSROclModuleName;
    private Context mContext;
    private TextureRenderComponentListener mListener;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;
    private String mTextureRenderErrorMsg;
    private boolean mRefreshTextureSurface;
    private boolean mRefreshSurfaceDone;
    private String mTextureSRDspModuleName;
    private boolean mIsMirrorHorizontal;
    private boolean mIsMirrorVertical;
    private int mRotation;
    private int mCleanSurfaceWhenReset;
    private int mUseTextureRender;
    /**
     * Zero means no reason has been recorded, and negative values are SR-not-used codes.
     * getIntValue(660) returns this field as is when it is negative, and otherwise works out a
     * code from the surface state.
     */
    private int mSRNotUseReason;
    private int mEnableTextureRenderNativeWindow;
    private int mEnableFrameCallbackInRenderThread;
    private Bundle mLensBundle;
    /**
     * Holds pairs of extra surface and index until mTextureSurface exists. Every access
     * synchronizes on this list.
     */
    private final LinkedList<Pair<Surface, Integer>> mExtraSurfaceQueue = new LinkedList<>();
    private final SRStrategy mSRStrategy = new SRStrategy();
    /**
     * Holds effect Bundles that arrive while there is no surface. setupTextureRender drains them
     * in arrival order before it publishes the new surface.
     */
    private final Queue<Bundle> mEffectBundle = new LinkedList<>();
    private final TextureRenderStrategy mTRSrategy = new TextureRenderStrategy();
    /**
     * Static, so the log listener is created and registered only once for all instances.
     */
    private static TextureRenderLog.OnLogListenerExt mTextureLogListenerExt;
    private int mEnableImageReader;
    /**
     * Holds the algorithm in use before the last SR init config call. onPlayInternalStart compares
     * it with mTextureAlgType and re-runs initSr when the two differ.
     */
    private int mOldTextureAlgType = -1;
    private boolean mSRIgnoreRes;
    private int mHDR2SDRForTextureView;
    private String mProgramCacheDir = "";
    private String mSRLibPath = "";
    private int mUseBmfComponent;
    private VodQualityHelper mVodQualityHelper;
    /**
     * Records every effect_type passed to setEffect so updateEffectLog can ask the surface for
     * per-type stats. Copy-on-write iteration works on a snapshot, so adds made during the loop do
     * not disturb it. onReset replaces the whole set.
     */
    private Set<Integer> effectTypeSet = new CopyOnWriteArraySet<>();

    public TextureRenderComponentImpl(Context context, EngineInfoProvider provider) {
        super(provider);
        mContext = context;
    }

    @Override
    public void setListener(TextureRenderComponentListener listener) {
        mListener = listener;
    }

    @Override
    public void setVodQualityHelper(VodQualityHelper helper) {
        mVodQualityHelper = helper;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void onPlayInternalStart(String vid, Map<String, String> options) {
        if (mPlaybackInfo.mShouldStop) {
            TTVideoEngineLog.w("TextureRenderComponentImpl", "_playInternal should stop");
            return;
        }
        MediaPlayer player = mProvider.getMediaPlayer();
        if (mUseTextureRender == 0 && !mPlaybackInfo.mUseSRTexture && mEffectBundle.isEmpty() &&
                !mTRSrategy.isInitForEffect(1) || mTextureSurface != null ||
                mEngineConfig.getIntOption(4014) > 0 && mEffectBundle.isEmpty() && mPlaybackInfo.mTextureSrOpen <= 0) {
            // A surface already exists, so SR is re-initialized on it only when SR is wanted and
            // either option 10 reads 0 or the algorithm changed since the last config. The method
            // then returns without touching option 56.
            if (mTextureSurface != null && mPlaybackInfo.mUseSRTexture) {
                if (mTextureSurface.getIntOption(10) == 0) {
                    initSr(mTextureSurface);
                    return;
                } else if (mOldTextureAlgType != -1 && mOldTextureAlgType != mTextureAlgType) { /* 修改算法前，初始化算法 */
                    initSr(mTextureSurface);
                    return;
                }
            }
            // With option 4014 enabled and no texture pipeline, option 56 is set to 5 in both the
            // stored player config and the live player, so a player that already exists also picks
            // it up.
            if (mEngineConfig.getIntOption(4014) > 0) {
                mPlayerConfig.setIntOption(56, 5);
                if (player != null) {
                    player.setIntOption(56, 5);
                }
            }
        } else { /* 使用 TextureRender */
            // With option 661 = 1 the surface is built on a pool thread. The looper is fetched on
            // the calling thread before the task is queued, and is handed to the surface once it
            // is created.
            if (mEngineConfig.getIntOption(661) == 1) {
                Looper looper = TTHelper.getLooper();
                EngineThreadPool.addExecuteTask(() -> {
                    setupTextureRender();
                    VideoSurface videoSurface = mTextureSurface;
                    if (videoSurface != null) {
                        videoSurface.setLooper(looper);
                    }
                    TTVideoEngineLog.d("TextureRenderComponentImpl", "[SRLog]setupTextureRender in child thread");
                });
            } else {
                setupTextureRender();
            }

            // When bit 0 of mVC2DynamicControl is set, option 56 is put back from 5 to 0 once a
            // texture surface exists. If setup was moved to the pool thread, mTextureSurface may
            // not be set yet at this point, and the reset is skipped.
            if ((mPlaybackInfo.mVC2DynamicControl & 1) == 1) {
                if (mPlayerConfig.getIntOption(56) == 5 && mTextureSurface != null) {
                    mPlayerConfig.setIntOption(56, 0);
                    if (player != null) {
                        player.setIntOption(56, 0);
                    }
                }
            }
        }
    }

    /* use SR on first frame */
    @Override
    public void onRenderStart() {
        // Runs only when SR or effect 1 is in use for this playback.
        boolean usedForEffect = mTRSrategy.isPlaybackUseForEffect(1);
        if (mPlayBackUsedSR || usedForEffect) {
            /* sr 初始化为异步模式 */
            if ((mPlayBackUsedSR && mAsyncInitSR) ||
                    (usedForEffect && mAsyncInitEffect && mTextureSurface == null)) {
                mSRNotUseReason = -7898;
                EngineThreadPool.addExecuteTask(() -> {
                    mTRSrategy.setIsInitForEffect(1, usedForEffect);
                    VideoSurface videoSurface = initTextureRender(true);
                    if (videoSurface != null) {
                        videoSurface.release();
                    }
                    mAsyncInitSR = false;
                    mAsyncInitEffect = false;
                });
            }
            MediaPlayer player = mProvider.getMediaPlayer();
            if (mTextureSurface != null && player != null) {
                float currentFps = mPlaybackInfo.mContainerFPS;
                TTVideoEngineLog.d("TextureRenderComponentImpl", "[SRLog]open sr = " + mPlaybackInfo.mTextureSrOpen
                        + ",open sr check fps: = " + currentFps);
                int reason = 0;
                // SR is allowed only for a known container frame rate below 31. For example, 30
                // fps keeps the requested state, while 60 fps or 0 forces mTextureSrOpen to 0 with
                // reason -7892.
                if (currentFps <= 0 || currentFps >= 31) {
                    reason = -7892;
                    mPlaybackInfo.mTextureSrOpen = 0;
                }
                TTVideoEngineLog.d("TextureRenderComponentImpl", "[SRLog]open sr after first frame render open=" + mPlaybackInfo.mTextureSrOpen + " reason=" + reason);
                doOpenSR(mPlaybackInfo.mTextureSrOpen, reason);
                mTRSrategy.onRenderStart(currentFps, mTextureSurface, mPlaybackInfo.mHasFirstFrameShown);
                // In latency mode (player option 4005 > 0), and unless engine option 588 is 1, the
                // player's option 4006 is reset to the engine's value for 4007. This is the same
                // value setIntValue uses for the non-SR case.
                if (mPlayerConfig.getIntOption(4005) > 0 && mEngineConfig.getIntOption(588) != 1) {
                    TTVideoEngineLog.i("TextureRenderComponentImpl", "general latency");
                    player.setIntOption(4006, mEngineConfig.getIntOption(4007));
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (mProvider.getMediaPlayer() != null) {
            // let texture native render pause.
            updateTextureState(2);
        }
    }

    @Override
    public void setupTextureRender() {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]setupTextureRender");
        mTextureRenderer = TextureRenderManager.getManager();
        TTVideoEngineLog.i("TextureRenderComponentImpl", "get texture renderer start");
        // Without a manager, texture rendering is turned off for this component, so
        // getIntValue(199) reports 0.
        if (mTextureRenderer == null) {
            mUseTextureRender = 0;
            TTVideoEngineLog.e("TextureRenderComponentImpl", "couldn't get rendererManager");
            return;
        }
        mTextureRenderer.setContext(mContext);
        if (mTextureLogListenerExt == null) {
            mTextureLogListenerExt = new TextureLogListener();
            TextureRenderLog.setOnLogListenerExt(0, mTextureLogListenerExt);
        }
        // The local useSrTexture keeps the value from before the availability checks below. It
        // decides whether initTextureRender enables SR.
        boolean useSrTexture = mPlaybackInfo.mUseSRTexture;
        mPlayBackUsedSR = useSrTexture;
        EffectConfig config = new EffectConfig();
        if (mTRSrategy != null) {
            mAsyncInitEffect = mTRSrategy.getAsyncEffect(config);
        }
        // Async-effect path with nothing queued. SR is also requested in the check config when SR
        // init is async. If the renderer reports the effect is unavailable, SR is dropped from the
        // playback and no surface is built.
        if (mEffectBundle.isEmpty() && mAsyncInitEffect) {
            /* 如果开启effect直接创建sr */
            if (mPlayBackUsedSR && mAsyncInitSR) {
                config.setEffectOpen(5, 1);
            }
            if (!mTextureRenderer.isEffectAvailable(config, 0)) {
                if (mPlayBackUsedSR) {
                    mPlaybackInfo.mUseSRTexture = false;
                }
                return;
            }
        } else if (mEffectBundle.isEmpty() && mPlayBackUsedSR && mAsyncInitSR) {
            if (!mTextureRenderer.isSRRenderAvaiable(0)) {
                TTVideoEngineLog.i("TextureRenderComponentImpl", "sr instance not exist, useSR:" + mPlayBackUsedSR + ", asyncInitSR:" + mAsyncInitSR);
                mPlaybackInfo.mUseSRTexture = false;
                mSRStrategy.onSRStatus(2, -7877);
                return;
            }
        }
        mAsyncInitSR = false;
        mAsyncInitEffect = false;
        /* 如果依赖effect type 5, 创建render后，判断是否需要sr。 */
        if (mTextureRenderer.isSRRenderAvaiable(0) &&
                (mPlaybackInfo.mUseSRTexture || mPlayBackUsedSR)) {
            mPlayBackUsedSR = true;
            useSrTexture = true;
        }
        // A null surface turns texture rendering off and keeps the renderer's error text, which
        // onUpdateLogger later sends to the logger.
        VideoSurface videoSurface = initTextureRender(useSrTexture);
        if (videoSurface == null) {
            mUseTextureRender = 0;
            mTextureRenderErrorMsg = mTextureRenderer.getTextureError();
            TTVideoEngineLog.e("TextureRenderComponentImpl", "genOffscreenSurface failed = " + mTextureRenderErrorMsg);
            return;
        }
        videoSurface.ignoreSRResolutionCheck(mSRIgnoreRes);
        videoSurface.setOnDrawFrameListener(new VideoSurface.OnDrawFrameListener() {
            // Last values seen for surface options 6 and 15. Both start at 0, so the block below
            // runs only when either one changes.
            private int mUsingSr;
            private int mUsingSharpe;

            @Override
            public void onDraw(long timestamp) {
                // Draws before the decoder's first frame are not counted and do not reach the
                // listener.
                if (mPlaybackInfo.mDecodedVideoFirstFrame) {
                    mFrameCount++;
                    if (mTextureSurface != null) {
                        int usingSr = mTextureSurface.getIntOption(6);
                        int usingSharpe = mTextureSurface.getIntOption(15);
                        if (mUsingSr != usingSr || mUsingSharpe != usingSharpe) {
                            TTVideoEngineLog.d("TextureRenderComponentImpl", "[SRLog]using sr:" + usingSr + " frameCount:" + mFrameCount + "usingSharpe:" + usingSharpe);
                            mUsingSr = usingSr;
                            mUsingSharpe = usingSharpe;
                            // In latency mode, setIntValue(4006, 0) writes the engine's option
                            // 4008 to the player while SR or sharpening is active. Otherwise
                            // setIntValue(4006, 1) writes option 4007.
                            if (mPlayerConfig.getIntOption(4005) > 0) {
                                if (mUsingSr > 0 || mUsingSharpe > 0) {
                                    TTVideoEngineLog.d("TextureRenderComponentImpl", "sr latency mode");
                                    setIntValue(4006, 0);
                                } else {
                                    TTVideoEngineLog.d("TextureRenderComponentImpl", "non sr latency mode");
                                    setIntValue(4006, 1);
                                }
                            }
                            // The strategy and the quality helper are updated only on a change.
                            // The helper treats only usingSr == 1 as SR open.
                            mSRStrategy.onSRStatus(usingSr, 0);
                            if (mVodQualityHelper != null) {
                                mVodQualityHelper.setSROpen(usingSr == 1);
                            }
                        }
                    }
                    if (mListener != null) {
                        mListener.onDrawFrame(mFrameCount);
                    }
                }

                if (!mTextureFirstFrame && mPlaybackInfo.mDecodedVideoFirstFrame) {
                    TTVideoEngineLog.d("TextureRenderComponentImpl", "recive first frame render from texture");
                    mTextureFirstFrame = true;
                }

                // Reports render start from the texture side once the player's first frame has
                // arrived and playback should run. Nothing in this callback sets
                // mTexNotifyFirstFrame, so the check is made again on every draw.
                if (mPlaybackInfo.mPlayerFirstFrame && !mPlaybackInfo.mTexNotifyFirstFrame && mPlaybackInfo.mShouldPlay) {
                    // With option 661 = 1, onMediaPlayerInfo reports render start instead.
                    if (mEngineConfig.getIntOption(661) == 1) {
                        return;
                    }
                    TTVideoEngineLog.d("TextureRenderComponentImpl", "render start by texture");
                    if (mListener != null) {
                        mListener.onRenderStart();
                    }
                }
            }
        });
        videoSurface.setOnErrorListener((error)->{
            // Texture errors reach the listener as error -8000 only when player option 42049 is
            // positive. Errors 1 and 2 mark SR as failed either way, with reasons -7896 and -7895.
            if (mPlayerConfig.getIntOption(42049) > 0) {
                com.ss.ttvideoengine.utils.Error err
                        = new com.ss.ttvideoengine.utils.Error("kTTVideoErrorTextureRender", -8000, error);
                if (mListener != null) {
                    mListener.onError(err);
                }
            }
            if (error == 1 || error == 2) {
                int reson = (error == 1) ? -7896 : -7895;
                mSRStrategy.onSRStatus(2, reson);
            }
        });
        // Options 116 and 117 get 0 when hardware decode is enabled and 1 otherwise.
        // onStreamChanged updates them later from the player's reported state.
        if (mEngineConfig.getIntOption(4009) > 0) {
            videoSurface.setIntOption(116,
                    mPlaybackInfo.mHardwareDecodeEnablePlayer2 > 0 ? 0 : 1);
        }
        if (mEngineConfig.getIntOption(4010) > 0) {
            videoSurface.setIntOption(117,
                    mPlaybackInfo.mHardwareDecodeEnablePlayer2 > 0 ? 0 : 1);
        }
        // Passes surface switches on to the listener and always returns 0.
        videoSurface.setOnSetSurfaceListener((from, to) -> {
            if (mListener != null) {
                mListener.notifySetSurface(from, to);
            }
            return 0;
        });
        videoSurface.setIntOption(3, 1);
        // Option 2 is 1 only when engine option 650 equals 2. Any other value of 650 gives 0.
        videoSurface.setIntOption(2,
                mEngineConfig.getIntOption(650) == 2 ? 1 : 0);
        // Values saved earlier by setIntValue(1503) and setIntValue(1600) are applied here, so
        // they also reach surfaces created later.
        videoSurface.setIntOption(150, mEnableTextureRenderNativeWindow);
        videoSurface.setIntOption(149, mEnableFrameCallbackInRenderThread);
        /* apply queued effect bundles */
        while (!mEffectBundle.isEmpty()) {
            videoSurface.setEffect(mEffectBundle.poll());
        }
        // The surface is published only after it has been fully configured. Until then every
        // null-checking method treats the pipeline as absent.
        mTextureSurface = videoSurface;
        String name = mTextureSurface.getStringOption(119);
        mLogger.setStringOption(161, name);
        // Sizing needs mSurfaceHolder, and resetTexture clears any leftover transform on the new
        // surface.
        setSurfaceDimensionsToTextureRender();
        resetTexture();
        TTVideoEngineLog.i("TextureRenderComponentImpl", "get a surface = " + videoSurface);
    }

    /**
     * The flag actually controls SR (effect type 5). Effect 1 is added when the strategy has it
     * initialized. Returns null when there is no renderer or surface creation fails. Otherwise it
     * initializes SR when asked, notifies the strategy, and sets layout option 26 from player
     * option 36.
     */
    private VideoSurface initTextureRender(boolean isEffectAvaiable) {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "use sr tex = " + isEffectAvaiable);
        if (mTextureRenderer == null) {
            return null;
        }
        int renderOpts = 0;
        // Bit 4 of the render options is set for any non-zero engine option 650.
        if (mEngineConfig.getIntOption(650) != 0) {
            renderOpts = renderOpts | 4;
        }
        EffectConfig config = new EffectConfig();
        config.setEffectOpen(5, isEffectAvaiable ? 1 : 0);
        if (mTRSrategy.isInitForEffect(1)) {
            config.setEffectOpen(1, 1);
        }
        config.setEGLBitDepth(TTVideoEngineConfig.setEGLBitDepth);
        VideoSurface videoSurface = mTextureRenderer.genAvaiableSurface(config, renderOpts);

        if (videoSurface != null) {
            if (isEffectAvaiable) {
                initSr(videoSurface);
            }
            mTRSrategy.didInitTextureRender(videoSurface);
            videoSurface.setIntOption(26,
                    mPlayerConfig.getIntOption(36));
        }
        return videoSurface;
    }

    /**
     * Sends an SR init Bundle (action 21, effect type 5) built from the stored SR config, and
     * passes the same parameters to the quality helper. It returns before doing either when no
     * algorithm is set (-1). A null surface skips only the Bundle.
     */
    private void initSr(VideoSurface videoSurface) {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "initSr,mTextureAlgType:" + mTextureAlgType);
        if (mTextureAlgType == -1) {
            return;
        }
        if (videoSurface != null) {
            // A fresh Bundle is filled from the lens params, so the keys added below do not land
            // in mLensBundle itself.
            Bundle bundle = mLensBundle != null ? new Bundle(mLensBundle) : new Bundle();
            bundle.putInt("effect_type", 5);
            bundle.putInt("action", 21);
            bundle.putInt("srAlgType", mTextureAlgType);
            bundle.putInt("srMaxSizeWidth", mMaxTextureWidth);
            bundle.putInt("srMaxSizeHeight", mMaxTextureHeight);
            bundle.putInt("enable_bmf", EngineGlobalConfig.getInstance().getEnableBmf());
            bundle.putInt("sr_backend", mSrBackend);
            bundle.putInt("scale_type", mSrScaleType);
            bundle.putInt("pool_size", mSrPoolSize);
            bundle.putString("kernelBinPath", mTextureSRBinPath);
            bundle.putString("oclModleName", mTextureSROclModuleName);
            bundle.putString("dspModleName", mTextureSRDspModuleName);
            bundle.putString("moduleName", "");
            bundle.putString("programCacheDir", mProgramCacheDir);
            bundle.putInt("use_bmf_component", mUseBmfComponent);
            bundle.putString("lib_path", mSRLibPath);
            videoSurface.setEffect(bundle);
        }
        if (mVodQualityHelper != null) {
            VodQualityHelper.SRParam param = new VodQualityHelper.SRParam.Builder()
                    .algorithm(mTextureAlgType)
                    .scaleType(mSrScaleType)
                    .srMaxWidth(mMaxTextureWidth)
                    .srMaxHeight(mMaxTextureHeight)
                    .build();
            mVodQualityHelper.setSRParam(param);
        }
    }

    @Override
    public void resetTexture() {
        if (null == mTextureSurface) {
            return;
        }
        mTextureSurface.setIntOption(29, 0);
        mTextureSurface.setIntOption(31, 0);
        mTextureSurface.setIntOption(30, 0);
        setTextureLayoutMode(mPlayerConfig.getIntOption(36));
        if (mRotation != 0 || mIsMirrorVertical || mIsMirrorHorizontal) {
            mTextureSurface.setIntOption(25, 1);
        }
    }

    @Override
    public void setSurfaceDimensionsToTextureRender() {
        VideoSurface videoSurface = mTextureSurface;
        SurfaceHolder holder = mSurfaceHolder;
        if (holder != null && videoSurface != null) {
            Rect dim = holder.getSurfaceFrame();
            if (dim != null) {
                TTVideoEngineLog.i("TextureRenderComponentImpl", "setSurfaceDimensionsToTextureRender vs:" + videoSurface);
            }
            videoSurface.setSurfaceDimensions(dim.right - dim.left, dim.bottom - dim.top);
        }
    }

    @Override
    public boolean isEnableImageReader() {
        return (mEnableImageReader == 1) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
    }

    @Override
    public void releaseTextureRenderRef() {
        if (mTextureRenderer == null) {
            return;
        }

        if (mTextureSurface != null) {
            TTVideoEngineLog.i("TextureRenderComponentImpl", "release video surface : " + mTextureSurface);
            doOpenSR(0, -7880);
            mTextureSurface.release();
            mTextureSurface = null;
        }
        MediaPlayer player = mProvider.getMediaPlayer();
        if (player != null) {
            player.setOnImageAvailableListener(null, null);
        }

        mTextureRenderer = null;
        mEngineConfig.remove(652);
        mEnableImageReader = 0;
        TTVideoEngineLog.i("TextureRenderComponentImpl", "mTextureRenderer become to null");
    }

    @Override
    public Bitmap saveFrame() {
        if (mTextureSurface == null) {
            return null;
        }
        try {
            Bitmap bitmap = mTextureSurface.saveFrame();
            return bitmap;
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public void snapshot(SnapshotListener snapshotListener) {
        if (snapshotListener == null) {
            TTVideoEngineLog.d("TextureRenderComponentImpl", "snapshotListener is null");
            return;
        }
        if (mTextureSurface == null) {
            TTVideoEngineLog.d("TextureRenderComponentImpl", "TextureSurface is null");
            snapshotListener.onSnapShot(null, 0, 0);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("origin_video", true);
        mTextureSurface.saveFrame(bundle, (buffer, width, height) -> {
            if (buffer == null) snapshotListener.onSnapShot(null, 0, 0);
            else {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                snapshotListener.onSnapShot(bitmap, width, height);
            }
            return 0;
        });
    }

    @Override
    public boolean clearSurface(Surface surface, boolean sync) {
        boolean ret = false;
        try {
            ret = TextureRenderManager.getManager().clearSurface(surface, sync);
        } catch (Exception ignore) {
        }
        return ret;
    }

    @Override
    public void openTextureSR(boolean useSrTexture, boolean openTextureSR) {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]openTextureSR =  sr = " + useSrTexture +
                ", open =" + openTextureSR + " srStrategyMode=" + mSRStrategy.getSRStrategyMode());
        if (mSRStrategy.getSRStrategyMode() == 0) {
            return;
        }
        mSRStrategy.setSRStrategyMode(1);
        mPlaybackInfo.mUseSRTexture = useSrTexture;
        //0关闭，1开启
        mPlaybackInfo.mTextureSrOpen = openTextureSR ? 1 : 0;
        int reason = 0;
        if (!useSrTexture || !openTextureSR) {
            reason = -7890;
        }
        if (mDynamicControlSR) {
            doOpenSR(mPlaybackInfo.mTextureSrOpen, reason);
        }
    }

    /**
     * Records the requested state and, on close, the reason. Closing reaches the surface at once.
     * Opening does so only after mHasFirstFrameShown. For example, open = 1 before the first frame
     * returns false, but leaves mTextureSrOpen at 1 so onRenderStart can apply it later. Returns
     * true only when the surface was actually updated.
     */
    private boolean doOpenSR(int open, int reason) {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]doOpenSR open=" + open + " reason=" + reason
                + " mTextureSurface=" + mTextureSurface + " mHasFirstFrameShown=" + mPlaybackInfo.mHasFirstFrameShown);
        mPlaybackInfo.mTextureSrOpen = open;
        if (open == 0) {
            mSRNotUseReason = reason;
        }
        if (mTextureSurface != null) {
            try {
                if (1 != open) {
                    mTextureSurface.setSuperResolutionMode(mPlaybackInfo.mTextureSrOpen);
                    return true;
                } else if (mPlaybackInfo.mHasFirstFrameShown) {
                    mTextureSurface.setSuperResolutionMode(mPlaybackInfo.mTextureSrOpen);
                    return true;
                }
            } catch (Exception e) {
                TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]doOpenSR catch exception e=" + e);
            }
        }
        return false;
    }

    @Override
    public void setAsyncInitSR(boolean asyncInitSR) {
        mAsyncInitSR = asyncInitSR;
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]asyncInitSR = " + mAsyncInitSR);
    }

    @Override
    public void setSrMaxTextureSize(int width, int height) {
        this.mMaxTextureWidth = width;
        this.mMaxTextureHeight = height;
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]setSrMaxTextureSize:" + this.mMaxTextureWidth + "," + this.mMaxTextureHeight);
    }

    @Override
    public int getMaxTextureWidth() {
        return mMaxTextureWidth;
    }

    @Override
    public int getMaxTextureHeight() {
        return mMaxTextureHeight;
    }

    @Override
    public void dynamicControlSR(boolean enableDynamic) {
        this.mDynamicControlSR = enableDynamic;
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]dynamicControlSR = " + enableDynamic);
    }

    @Override
    public void setSRInitConfig(int algType, String sr_bin_path, String sr_opencl_name, String ssr_hexagon_name) {
        setSRInitConfig(algType, sr_bin_path, sr_opencl_name, ssr_hexagon_name, mSrBackend, mSrScaleType, mSrPoolSize);
    }

    @Override
    public void setSRInitConfig(int algType, String sr_bin_path, String sr_opencl_name,
                                String ssr_hexagon_name, int backend, int scaleType, int poolSize) {
        // The previous algorithm is saved so onPlayInternalStart can spot the change. Unlike the
        // Bundle variant, this leaves the program cache dir, BMF component flag and lib path
        // untouched.
        mOldTextureAlgType = mTextureAlgType;
        mTextureAlgType = algType;
        mTextureSRBinPath = sr_bin_path;
        mTextureSROclModuleName = sr_opencl_name;
        mTextureSRDspModuleName = ssr_hexagon_name;
        mSrBackend = backend;
        mSrScaleType = scaleType;
        mSrPoolSize = poolSize;
        mLogger.setSrAlgorithm(mTextureAlgType);
        mLogger.setSrScaleType(scaleType);
        mLogger.setEnableBmfSr(EngineGlobalConfig.getInstance().getEnableBmf());
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]sr init config = " + mTextureAlgType + "," + mTextureSRBinPath + "," + mTextureSROclModuleName + ", " + mTextureSRDspModuleName);
    }

    @Override
    public void setLensParams(Bundle bundle) {
        mLensBundle = bundle;
    }

    @Override
    public void initSRStrategyConfig(SRStrategyConfig srStrategyConfig) {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]initSRStrategyConfig mSRStrategy=" + mSRStrategy + " config=" + srStrategyConfig);
        if (null == srStrategyConfig) {
            return;
        }
        mEnableSRStrategy = true;
        srStrategyConfig.setStrategyType(1);
        mSRStrategy.setSRStrategyMode(0);
        mSRStrategy.updateConfig(srStrategyConfig);
    }

    @Override
    public void updateSRStrategyConfig(SRStrategyConfig srStrategyConfig) {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]updateSRStrategyConfig mSRStrategy=" + mSRStrategy + " config=" + srStrategyConfig);
        mSRStrategy.updateConfig(srStrategyConfig);
    }

    @Override
    public boolean isPlaybackUsedSR() {
        boolean result = mTextureSurface != null && mTextureSurface.getIntOption(6) == 1;
        TTVideoEngineLog.i("TextureRenderComponentImpl", "isplaybackUsedSR ,mPlayBackUsedSR = " + mPlayBackUsedSR + ", mTextureSrOpen = " + mPlaybackInfo.mTextureSrOpen + ", ret = " + result);
        return result;
    }

    @Override
    public void ignoreSRResolutionLimit(boolean ignore) {
        this.mSRIgnoreRes = ignore;
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]ignoreSRResolutionLimit ignore=" + ignore);
    }

    @Override
    public void setEffect(Bundle args) {
        TTVideoEngineLog.d("TextureRenderComponentImpl", "setEffect:" + args.toString() + " TextureSurface:" + mTextureSurface);
        if ((args.getInt("action") == 21) && (args.getInt("effect_type") == 5)) {
            setSRInitConfigWithBundle(args);
        } else if (args.getInt("effect_type") == 1) {
            args.putBoolean("HasFirstFrameShown", mPlaybackInfo.mHasFirstFrameShown);
            mTRSrategy.setEffect(args, mTextureSurface);
        } else {
            if (mTextureSurface != null) {
                mTextureSurface.setEffect(args);
            } else {
                mEffectBundle.offer(args);
            }
        }
        mLogger.setEffect(args);
        try {
            // Bundle.getInt returns 0 for a missing key, so the containsKey check keeps type-less
            // Bundles from being recorded as type 0.
            if (args.containsKey("effect_type")) {
                Integer type = args.getInt("effect_type");
                effectTypeSet.add(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys read as 0 or null. So a Bundle without "programCacheDir" or "lib_path" replaces
     * the empty-string defaults with null.
     */
    private void setSRInitConfigWithBundle(Bundle args) {
        if (args == null) {
            return;
        }
        int algType = args.getInt("srAlgType");
        String sr_bin_path = args.getString("kernelBinPath");
        String sr_opencl_name = args.getString("oclModleName");
        String ssr_hexagon_name = args.getString("dspModleName");
        int backend = args.getInt("sr_backend");
        int scaleType = args.getInt("scale_type");
        int poolSize = args.getInt("pool_size");
        String programCacheDir = args.getString("programCacheDir");
        int useBmfComponent = args.getInt("use_bmf_component");
        String libPath = args.getString("lib_path");
        mOldTextureAlgType = mTextureAlgType;
        mTextureAlgType = algType;
        mTextureSRBinPath = sr_bin_path;
        mTextureSROclModuleName = sr_opencl_name;
        mTextureSRDspModuleName = ssr_hexagon_name;
        mSrBackend = backend;
        mSrScaleType = scaleType;
        mSrPoolSize = poolSize;
        mProgramCacheDir = programCacheDir;
        mUseBmfComponent = useBmfComponent;
        mSRLibPath = libPath;
        mLogger.setSrAlgorithm(mTextureAlgType);
        mLogger.setSrScaleType(scaleType);
        mLogger.setEnableBmfSr(EngineGlobalConfig.getInstance().getEnableBmf());
        TTVideoEngineLog.i("TextureRenderComponentImpl", "[SRLog]sr init config = " + mTextureAlgType + "," + mTextureSRBinPath + "," + mTextureSROclModuleName + ", " + mTextureSRDspModuleName);
    }

    @Override
    public void setExtraSurface(Surface surface, int index) {
        synchronized (mExtraSurfaceQueue) {
            mExtraSurfaceQueue.offer(new Pair<>(surface, index));
            setExtraSurface();
        }
    }

    @Override
    public void applyExtraSurface() {
        if (mTextureSurface != null) {
            synchronized (mExtraSurfaceQueue) {
                setExtraSurface();
            }
        }
    }

    /**
     * Callers must hold the mExtraSurfaceQueue lock. The queue is drained in FIFO order, and only
     * while a surface exists.
     */
    private void setExtraSurface() {
        if (mTextureSurface != null) {
            while (mExtraSurfaceQueue.peek() != null) {
                Pair<Surface, Integer> p = mExtraSurfaceQueue.poll();
                mTextureSurface.setExtraRenderSurface(p.first, p.second);
            }
        }
    }

    @Override
    public VideoSurface getTextureSurface() {
        return mTextureSurface;
    }

    @Override
    public void setRotation(int angle) {
        if (mTextureSurface == null) {
            return;
        }
        if (angle != 0 && angle != 90 && angle != 180 && angle != 270) {
            angle = 0;
        }
        mRotation = angle;
        mTextureSurface.setIntOption(29, angle);
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    @Override
    public void setTextureLayoutMode(int mode) {
        if (mTextureSurface == null) {
            return;
        }
        int renderLayout;
        switch (mode) {
            case 0:
                renderLayout = 0;
                break;
            case 1:
                renderLayout = 1;
                break;
            case 2:
                renderLayout = 2;
                break;
            default:
                renderLayout = 0;
        }
        mTextureSurface.setIntOption(26, renderLayout);
    }

    @Override
    public void setMirrorHorizontal(boolean mirrorHorizontal) {
        if (mTextureSurface == null) {
            return;
        }
        mIsMirrorHorizontal = mirrorHorizontal;
        mTextureSurface.setIntOption(30, mirrorHorizontal ? 1 : 0);
    }

    @Override
    public boolean getMirrorHorizontal() {
        return mIsMirrorHorizontal;
    }

    @Override
    public void setMirrorVertical(boolean mirrorVertical) {
        if (mTextureSurface == null) {
            return;
        }
        mIsMirrorVertical = mirrorVertical;
        mTextureSurface.setIntOption(31, mirrorVertical ? 1 : 0);
    }

    @Override
    public boolean getMirrorVertical() {
        return mIsMirrorVertical;
    }

    @Override
    public void forceDraw() {
        TTVideoEngineLog.d("TextureRenderComponentImpl", "forceDraw " + mTextureSurface);
        if (mTextureSurface != null) {
            mTextureSurface.setIntOption(25, 1);
        }
    }

    @Override
    public void setFloatValue(int key, float value) {
        if (null != mTextureSurface) {
            mTextureSurface.setFloatOption(key, value);
        }
    }

    @Override
    public void onMediaPlayerInfo(MediaPlayer player, int what, int extra) {
        if (3 == what) {
            if (mEngineConfig.getIntOption(661) == 1) {
                mPlaybackInfo.mPlayerFirstFrame = true;
                if (mListener != null) {
                    mListener.onRenderStart();
                }
                //播放器第一帧出现后，重新绑定surface到播放器
                if (mTextureSurface != null && mSurface != null && mSurfaceHolder == null) {
                    player.setSurface(mTextureSurface);
                    VideoSurface videoSurface = mTextureSurface;
                    // The image listener is attached only when the image reader is enabled, as on
                    // Android P and later.
                    if (videoSurface != null && isEnableImageReader()) {
                        player.setOnImageAvailableListener(videoSurface.getFrameProducer(), videoSurface.getRenderhandler());
                    }
                    mTextureSurface.updateRenderSurface(mSurface);
                    TTVideoEngineLog.i("TextureRenderComponentImpl", "renderstart change to texturesurface");
                }
            } else if (mTextureSurface == null || mEngineConfig.getIntOption(587) == 1
                    && mEngineConfig.getIntOption(588) == 1) {
                TTVideoEngineLog.i("TextureRenderComponentImpl", "render start by player");
                if (mListener != null) {
                    mListener.onRenderStart();
                }
            } else {
                // The texture path reports render start here only if the texture has already
                // drawn. Otherwise onDraw reports it once it sees mPlayerFirstFrame.
                mPlaybackInfo.mPlayerFirstFrame = true;
                if (mTextureFirstFrame) {
                    TTVideoEngineLog.i("TextureRenderComponentImpl", "render start by player after texture");
                    if (mListener != null) {
                        mListener.onRenderStart();
                    }
                }

            }
            // Copies player option 139 into surface option 133. onStop later checks 133 to decide
            // whether to release the surface.
            if (mTextureSurface != null && player != null) {
                mTextureSurface.setIntOption(133,
                        player.getIntOption(139, -1));
            }
        }
    }

    @Override
    public void setSurfaceHook(Surface surface) {
        if ((mEngineConfig.getIntOption(661) == 1
                && (mSurfaceHolder == null) && !mPlaybackInfo.mPlayerFirstFrame)
                || mEngineConfig.getIntOption(587) == 1
                && mEngineConfig.getIntOption(588) == 1) {
            if (mListener != null) {
                mListener.onSetSurface(surface, true);
            }
        } else {
            TTVideoEngineLog.i("TextureRenderComponentImpl", "set surface to player = " + (mTextureSurface == null ? surface : mTextureSurface));
            if (mListener != null) {
                mListener.onSetSurface(mTextureSurface == null ? surface : mTextureSurface, false);
            }
            if (mTextureSurface != null && mTextureRenderer != null) {
                mTextureSurface.updateRenderSurface(surface);
                mLogger.useTextureRender(1);
            }
        }
    }

    @Override
    public void onRelease() {
        mTextureFirstFrame = false;
        mSRNotUseReason = 0;
        mEnableImageReader = 0;
    }

    @Override
    public void onShutdownOldSource() {
        mTextureFirstFrame = false;
    }

    @Override
    public void onUpdateLogger() {
        mLogger.setTextureRenderError(mTextureRenderErrorMsg);
        mLogger.setIntOption(133, mEnableSRStrategy ? 1 : 0);
        mLogger.setSRStrategyInfo(mSRStrategy);

        // srStrategy
        mSRStrategy.setStrategyInfo("ss", mSRStrategy.getSRStatus());
        mSRStrategy.setStrategyInfo("ess", mEnableSRStrategy ? 1 : 0);
        mSRStrategy.setStrategyInfo("eas", mEngineConfig.getIntOption(571));
        updateEffectLog();
    }

    /**
     * Does nothing without a surface. For each recorded effect type it logs the average time
     * (option 124) and, when option 126 is positive, an error entry. For example, types {1, 5}
     * with an error on 5 give two time entries and one error entry.
     */
    private void updateEffectLog() {
        if (mTextureSurface == null) {
            return;
        }
        List<String> effectTypelogs = new ArrayList<>();
        List<String> errorlogs = new ArrayList<>();

        for (Integer type : effectTypeSet) {
            float avage = mTextureSurface.getFloatOption(124, type);
            Map<String, Object> typelog = new LinkedHashMap<>();
            typelog.put("type", type);
            typelog.put("avrtime", avage);
            effectTypelogs.add(typelog.toString());
            int error = mTextureSurface.getIntOption(126, type);
            if (error > 0) {
                String errorMsg = mTextureSurface.getStringOption(127, type);
                Map<String, Object> errLog = new LinkedHashMap<>();
                errLog.put("type", type);
                errLog.put("errc", error);
                errLog.put("errmsg", errorMsg);
                errorlogs.add(errLog.toString());
            }
        }
        //add errmsg
        if (!errorlogs.isEmpty()) {
            mLogger.setStringOption(165, errorlogs.toString());
        }
        float glteavrage = mTextureSurface.getFloatOption(120);
        float glvsavrage = mTextureSurface.getFloatOption(125);
        mLogger.setFloatOption(162, glteavrage);
        mLogger.setFloatOption(164, glvsavrage);
        mLogger.setStringOption(163, effectTypelogs.toString());
        float videoDecodeFirstTime = mTextureSurface.getFloatOption(131);
        float videoRenderFirstTime = mTextureSurface.getFloatOption(132);
        mLogger.setFloatOption(167, videoDecodeFirstTime);
        mLogger.setFloatOption(166, videoRenderFirstTime);
    }

    @Override
    public void configResolution(Resolution resolution, Map<Integer, String> dynamicValue) {
        if (mSRStrategy.getSRStrategyMode() == 0 && mPlaybackInfo.mHasFirstFrameShown) {
            Resolution currentResolution = mProvider.getMediaSource().getCurrentResolution();
            Map<Integer, String> currentParameter = mProvider.getMediaSource().getCurrentParameter();
            int usingSr = mTextureSurface != null ? mTextureSurface.getIntOption(6) : 0;
            int resolutionChanged = (currentResolution == resolution &&
                    ((currentParameter == null && dynamicValue == null) || (currentParameter != null && currentParameter.equals(dynamicValue)))) ? 0 : 1;
            if (1 == resolutionChanged || 1 == usingSr) {
                mSRStrategy.updateConfig(SRStrategyConfig.newConfig().resolutionChanged(true));
                mPlaybackInfo.mTextureSrOpen = 0;
                mSRNotUseReason = -7879;
                doOpenSR(mPlaybackInfo.mTextureSrOpen, mSRNotUseReason);
            }
        }
    }

    @Override
    public SRStrategy getSrStrategy() {
        return mSRStrategy;
    }

    @Override
    public void updateTextureState(int state) {
        if (mTextureSurface != null) {
            mTextureSurface.setIntOption(1, state);
        }
    }

    @Override
    public void setEnableEffect(int type, int enable) {
        if (mTextureSurface != null) {
            TTVideoEngineLog.d("TextureRenderComponentImpl", "isEnableEffect:" + enable + ",type:" + type);
            Bundle args = new Bundle();
            args.putInt("action", 19);
            args.putInt("effect_type", type);
            args.putInt("int_value", enable);
            mTextureSurface.setEffect(args);
        }
    }

    /**
     * hdrType 1 or 2 means HDR. The HDR-to-SDR effect is used for HDR when engine option 652 is 1,
     * or when mHDR2SDRForTextureView is 1 and there is no SurfaceHolder. That case may first build
     * the pipeline.
     */
    private void _setHDRInfoToTexturerender(MediaPlayer player, int hdrType) {
        VideoSurface textureSurface = mTextureSurface;
        boolean useEffect = (hdrType == 1 || hdrType == 2) ? true : false;
        boolean useHDR2SdrEffect = useEffect && (mEngineConfig.getIntOption(652) == 1 || mHDR2SDRForTextureView == 1 && !isSurfaceView());
        if (textureSurface == null && useHDR2SdrEffect) {
            setupTextureRenderPipeline();
            textureSurface = mTextureSurface;
        }
        if ((player != null) && (textureSurface != null)) {
            // Without the HDR-to-SDR effect, the surface gets the HDR type in option 8. With EGL
            // bit depth above 8, it also gets the player's bit depth (option 1082) in option 130.
            if (useHDR2SdrEffect == false) {
                textureSurface.setIntOption(8, hdrType);
                if (TTVideoEngineConfig.setEGLBitDepth > 8) {
                    int bitDepthInfo = player.getIntOption(1082, -1);
                    TTVideoEngineLog.d("TextureRenderComponentImpl", "bitDepth:" + bitDepthInfo);
                    textureSurface.setIntOption(130, bitDepthInfo);
                }
            } else {
                Bundle args = new Bundle();
                args.putInt("effect_type", 4);
                if (useEffect) {
                    args.putInt("action", 21);
                    args.putInt("hdr_type", hdrType);
                    args.putInt("use_effect", 1);
                } else {
                    args.putInt("action", 19);
                    args.putInt("use_effect", 0);
                }
                textureSurface.setEffect(args);
                TTVideoEngineLog.d("TextureRenderComponentImpl", "use HDR2SDR");
            }
        }
    }

    /**
     * A set holder marks the SurfaceView path. A plain Surface or no surface counts as a
     * non-SurfaceView target.
     */
    private boolean isSurfaceView() {
        return mSurfaceHolder != null;
    }

    @Override
    public void onStop1() {
        if(mPlayerConfig.getIntOption(1310) == 1) {
            if (checkRefreshSurface()) {
                refreshSurface();
            } else {
                mRefreshSurfaceDone = false;
            }
        }
    }

    private boolean checkRefreshSurface() {
        // With no player, no refresh is needed.
        MediaPlayer player = mProvider.getMediaPlayer();
        return player == null ? false : player.getIntOption(1320, 0) == 1;
    }

    @Override
    public void onStop2() {
        MediaPlayer player = mProvider.getMediaPlayer();
        int loopcount=mPlayerConfig.getIntOption(1310);
        if (player != null && mTextureSurface != null) {
            if (mCleanSurfaceWhenReset > 0 || (loopcount == 1 && mRefreshTextureSurface)) {
                player.setSurface(null);
            }
        }

        if (mEngineConfig.getIntOption(4004) > 0) {
            if (!isEnableImageReader() && mPlaybackInfo.mVideoCodecType > 0 && mPlaybackInfo.mVideoCodecType != 2) {
                releaseTextureRenderRef();
            }
        }
        //有使用image reader同时配置了循环的话，不能销毁texture
        if (loopcount==1 && mRefreshTextureSurface && !isEnableImageReader()) {
            releaseTextureRenderRef();
            mRefreshTextureSurface = false;
        }
    }

    @Override
    public void onStop() {
        mTextureFirstFrame = false;
        mSRNotUseReason = 0;
        mEngineConfig.remove(652);
        if (mTextureSurface != null && mTextureSurface.getIntOption(133) == 1 && !isEnableImageReader()) {
            MediaPlayer player = mProvider.getMediaPlayer();
            if (player != null) {
                player.setSurface(null);
            }
            releaseTextureRenderRef();
            TTVideoEngineLog.i("TextureRenderComponentImpl", "texturerender connected cpu,reset");
        }
        mSRStrategy.resetAll();
    }

    @Override
    public void refreshSurface() {
        TTVideoEngineLog.i("TextureRenderComponentImpl", "refresh surface");
        if (mRefreshSurfaceDone) {
            return;
        }
        mRefreshSurfaceDone = true;
        if (mTextureSurface == null) {
            if (mListener != null) {
                mListener.onRefreshSurface();
            }
        } else {
            mRefreshTextureSurface = true;
            mTextureSurface.setIntOption(133, 1);
        }
    }

    @Override
    public void onStreamChanged(int type) {
        if (type != 0) {
            return;
        }
        int hardEnable;
        MediaPlayer player = mProvider.getMediaPlayer();
        if (player == null || mTextureSurface == null ||
                mEngineConfig.getIntOption(4009) <= 0 &&
                        mEngineConfig.getIntOption(4010) <= 0) {
            return;
        }
        int videoLatencyDecode = player.getIntOption(157, -1);
        // A player value of 2 gives 0 and any other positive value gives 1. A value of 0 or less
        // leaves options 116 and 117 as they were.
        if (videoLatencyDecode > 0) {
            if (mEngineConfig.getIntOption(4009) > 0) {
                hardEnable = videoLatencyDecode == 2 ? 0 : 1;
                mTextureSurface.setIntOption(116, hardEnable);
            }
            if (mEngineConfig.getIntOption(4010) > 0) {
                hardEnable = videoLatencyDecode == 2 ? 0 : 1;
                mTextureSurface.setIntOption(117, hardEnable);
            }

        }
    }

    @Override
    public void onReset() {
        if (mProvider.getMediaPlayer() != null) {
            if (mPlaybackInfo.mTextureSrOpen == 1 && mPlayBackUsedSR) {
                if (mTextureSurface != null) {
                    TTVideoEngineLog.i("TextureRenderComponentImpl", "disable sr while _ShutdownOldSource = " + mPlaybackInfo.mTextureSrOpen);
                    doOpenSR(0, -7880);
                }
            }
            mTRSrategy.reset(mTextureSurface, mPlaybackInfo.mHasFirstFrameShown);
            if (mTextureSurface != null) {
                mTextureSurface.pause(false);
            }
        }
        mFrameCount = 0;
        effectTypeSet = new CopyOnWriteArraySet<>();

    }

    @Override
    public void setUseTextureRender(boolean useTextureRender) {
        mUseTextureRender = useTextureRender ? 1 : 0;
        if (useTextureRender && mProvider.getMediaPlayer() != null && mTextureSurface == null &&
                (mEngineConfig.getIntOption(4014) <= 0 || mPlaybackInfo.mHardwareDecodeEnablePlayer2 != 0 ||
                        mPlayerConfig.getIntOption(56) != 5)) {
            setupTextureRender();
            if (mTextureSurface != null) {
                mTextureSurface.updateTexDimension(getVideoWidth(), getVideoHeight());
            }
        }
    }

    /**
     * Returns 0 when there is no player. getVideoHeight does the same.
     */
    public int getVideoWidth() {
        MediaPlayer player = mProvider.getMediaPlayer();
        return player != null ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        MediaPlayer player = mProvider.getMediaPlayer();
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public void setIntValue(int key, int value) {
        if (key == 4006) {
            MediaPlayer player = mProvider.getMediaPlayer();
            if (player != null) {
                if (value == 0) {
                    player.setIntOption(4006,
                            mEngineConfig.getIntOption(4008));
                } else {
                    player.setIntOption(4006,
                            mEngineConfig.getIntOption(4007));
                }
            }
        } else if (key == 4200) {
            this.mEnableImageReader = value;
        } else if (key == 542) {
            mCleanSurfaceWhenReset = value;
        } else if (key == 653) {
            mHDR2SDRForTextureView = value;
        } else if (key == 654) {
            if (null != mTextureSurface) {
                mTextureSurface.setIntOption(9, value);
            }
        } else if (key == 1503) {
            mEnableTextureRenderNativeWindow = value;
            if (null != mTextureSurface) {
                mTextureSurface.setIntOption(150, value);
            }
        } else if (key == 1600) {
            mEnableFrameCallbackInRenderThread = value;
            if (null != mTextureSurface) {
                mTextureSurface.setIntOption(149, value);
            }
        }
    }

    @Override
    public int getIntValue(int key) {
        int ret;
        switch (key) {
            case 660:
                if (mSRNotUseReason >= 0) {
                    ret = 0;
                    if (mTextureSurface == null) {
                        ret = mPlaybackInfo.mStarted ? -7893 : -7897;
                    } else if (mTextureSurface.getIntOption(10) != 1) {
                        ret = mTextureRenderer != null && mTextureRenderer.isSRRenderAvaiable(0) ? -7894 : -7889;
                    } else if (mTextureSurface.getIntOption(6) != 1) {
                        ret = -7899;
                    }
                } else {
                    ret = mSRNotUseReason;
                }
                break;
            case 199:
                ret = mUseTextureRender;
                break;
            case 1071: {
                MediaPlayer player = mProvider.getMediaPlayer();
                if (mTextureSurface != null) {
                    ret = 0;
                } else if (player != null) {
                    ret = player.getIntOption(139, -1);
                } else {
                    ret = -1;
                }
                break;
            }
            default:
                ret = -1;
        }
        return ret;
    }

    @Override
    public void setPlaybackParams(PlaybackParams playbackParams) {
        if (playbackParams != null && playbackParams.getSpeed() != -1) {
            int speed = (int) (playbackParams.getSpeed() * 100);
            mSRStrategy.updateConfig(SRStrategyConfig.newConfig().setIsSpeed(speed != 100));
        }

        if (mProvider.getMediaPlayer() != null && mSRStrategy.getSRStrategyMode() == 0 && mPlaybackInfo.mHasFirstFrameShown) {
            mPlaybackInfo.mTextureSrOpen = mSRStrategy.isSRSatisfied() ? 1 : 0;
            mSRNotUseReason = mSRStrategy.getSRNotUseReason();
            doOpenSR(mPlaybackInfo.mTextureSrOpen, mSRNotUseReason);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        int hdrType = 0;
        MediaPlayer player = mProvider.getMediaPlayer();
        int playerTrc = player.getIntOption(912, -1);
        TTVideoEngineLog.d("TextureRenderComponentImpl", "colorTrc " + playerTrc);
        if (playerTrc == 16) {
            hdrType = 1;
        } else if (playerTrc == 18) {
            hdrType = 2;
        }
        _setHDRInfoToTexturerender(player, hdrType);
        if (null != mTextureSurface) {
            mTextureSurface.updateTexDimension(width, height);
            if (mPlayBackUsedSR) {
                // sr support resolution
                if (!mSRIgnoreRes && !mTextureSurface.supportProcessResolution(width, height)) {
                    TTVideoEngineLog.i("TextureRenderComponentImpl", "VideoSurface resolution not support for sr");
                    doOpenSR(0, -7891);
                }
            }
            if (player != null) {
                mTextureSurface.setIntOption(133, player.getIntOption(139, -1));
                mTextureSurface.setIntOption(169, player.getIntOption(1087, -1));
            }
        }
        mLogger.setIntOption(90, hdrType);
    }

    @Override
    public void updateSrByVideoModel(IVideoModel videoModel) {
        if (null == videoModel) {
            return;
        }
        if (mSRStrategy.getSRStrategyMode() != 0) {  //已手动开启或关闭sr
            return;
        }
        SRStrategyConfig srStrategyConfig = new SRStrategyConfig();
        srStrategyConfig.setMaxWidth(mMaxTextureWidth).setMaxHeight(mMaxTextureHeight);

        int formatType = videoModel.hasFormat(IVideoModel.Format.DASH) ? 2 : 0;
        formatType = ((formatType | (videoModel.hasFormat(IVideoModel.Format.MP4) ? 1 : 0)));
        srStrategyConfig.setCurrentVideoFormatType(formatType);

        srStrategyConfig.setCurrentDuration(videoModel.getVideoRefInt(3));

        // 查询是否是HDR视频
        boolean isHdr = false;
        List<VideoInfo> videoInfoList = videoModel.getVideoInfoList();
        if (null != videoInfoList && videoInfoList.size() > 0) {
            for (VideoInfo v : videoInfoList) {
                String definition = v.getValueStr(7);
                if (null != definition && definition.toLowerCase().contains("hdr")) {
                    isHdr = true;
                    break;
                }
            }
        }
        srStrategyConfig.setIsHdr(isHdr);
        mSRStrategy.updateConfig(srStrategyConfig);
    }

    @Override
    public void updateSrByGearStrategyDowngradeType(int downgradeType) {
        if (mSRStrategy.getSRStrategyMode() != 0) {  //已手动开启或关闭sr
            return;
        }
        if (1 == downgradeType) {
            mPlaybackInfo.mUseSRTexture = true;
            mPlaybackInfo.mTextureSrOpen = 1;
            mSRNotUseReason = 0;
            SRStrategyConfig srStrategyConfig = mSRStrategy.getConfig();
            if (srStrategyConfig != null){
                Object object = srStrategyConfig.getValue(1, null);
                if (object != null){
                    setEffect((Bundle) object);
                }
            }
        } else {
            mPlaybackInfo.mUseSRTexture = false;
            mPlaybackInfo.mTextureSrOpen = 0;
            mSRNotUseReason = mSRStrategy.getSRNotUseReason();
        }
    }

    /* recreate TextureRenderPipeline  */
    private void setupTextureRenderPipeline() {
        if (mProvider.getMediaPlayer() != null && mTextureSurface == null &&
                (mEngineConfig.getIntOption(4014) <= 0 || mPlaybackInfo.mHardwareDecodeEnablePlayer2 != 0 ||
                        mPlayerConfig.getIntOption(56) != 5)) {

            //播放期间内部自动创建TextureRender管线
            setupTextureRender();

            if (mTextureSurface != null) {
                mTextureSurface.updateTexDimension(getVideoWidth(), getVideoHeight());
            }
            if (mSurfaceHolder != null) {
                setSurfaceHook(mSurfaceHolder.getSurface());
            } else if (mSurface != null) {
                setSurfaceHook(mSurface);
            }
        }
    }
}
