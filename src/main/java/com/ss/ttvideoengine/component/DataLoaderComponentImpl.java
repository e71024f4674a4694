/*
 * Connects one playback engine to a media data loader through an IEngineAndDataloaderBridge that
 * onEngineInit picks, so onEngineInit must run before any other call that uses the bridge.
 * Lifecycle callbacks such as render start, seeks, buffering and errors become numbered play-info
 * reports, keyed by the trace id and the video id. mdlUrl asks the bridge for a proxy URL and
 * records the task keys and file paths it used. sendMdlCacheMsg later measures their cache sizes
 * on a pool thread and posts the results to a Handler, which feeds the logger and the listener.
 * onStop and onRelease drop the engine reference and clear the recorded keys.
 */
package com.ss.ttvideoengine.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttvideoengine.CacheEndListener;
import com.ss.ttvideoengine.EngineAndDataloaderBrokenBridge;
import com.ss.ttvideoengine.EngineAndDataloaderLinkedBridge;
import com.ss.ttvideoengine.EngineGlobalConfig;
import com.ss.ttvideoengine.IEngineAndDataloaderBridge;
import com.ss.ttvideoengine.TTTestSpeedListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TTVideoEngineHelper;
import com.ss.ttvideoengine.fetcher.FetcherMaker;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.mediasource.MediaSource;
import com.ss.ttvideoengine.mediasource.MediaSourceUtils;
import com.ss.ttvideoengine.mediasource.VideoModelMediaSource;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.ss.ttvideoengine.utils.TTVideoEngineUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the CacheEndListener handed to the bridge through addEngine, so the data loader
 * can call onCacheEnd on it.
 */
public class DataLoaderComponentImpl extends BaseEngineComponent implements CacheEndListener, DataLoaderComponent {
    private final Context mContext;
    /**
     * Null until onEngineInit assigns the linked or the broken variant; every later call goes
     * through it.
     */
    private IEngineAndDataloaderBridge dataLoaderBridge;
    /**
     * Written only through setIntValue(160, value); a value above zero turns on play-info reports,
     * MDL error details, net-status syncing and cache-size messages.
     */
    private int mDataLoaderEnable;
    /**
     * Static, so all instances share the lock and the flag below, and the cache directory is reset
     * once per process.
     */
    private static Lock mCreatCacheFileLock = new ReentrantLock();
    private static boolean mIsFirstOpenEngine = true;
    private DataLoaderComponentListener mComponentListener;
    private Handler mHandler;

    /**
     * Set by mdlUrl, falling back to the task key when the raw key is empty, and used as the key
     * for addEngine and removeEngine.
     */
    private String mUsingDataLoaderPlayRawKey;//videoid
    /**
     * Both lists grow with each successful mdlUrl call and are emptied by
     * resetUsingDataLoaderField; the Handler matches incoming cache-size keys against them.
     */
    private ArrayList<String> mUsingDataLoaderPlayTaskKeys = new ArrayList<>();//dataloader task keys
    private ArrayList<String> mUsingDataLoaderPlayFilePaths = new ArrayList<>();//filepaths
    /**
     * Set only when reportToMdlInfo sends, and nothing in this class clears it, so that report
     * goes out at most once per instance.
     */
    private boolean mReportedMdlInfo;
    /**
     * Static and built on the first init, so later instances reuse the FetcherMaker made with the
     * first context.
     */
    private static FetcherMaker sFetcherMaker = null;

    /**
     * Starts at 1, and onPlayInternalStart is the only place that changes it, to 0; it picks the
     * full or the preload-only play-info call and feeds isPcdnNeedPlayInfo.
     */
    private int mEnableSetPlayInfoToP2P = 1;
    /**
     * Stored from setIntValue(301, ...) and returned by getIntValue(301).
     */
    private int mP2PCDNType = 0;
    /**
     * Cleared by onShutdownOldSource; it is preferred over the video id for the preload trace
     * lookup and is passed to the miss-reason queries.
     */
    private String mMDLGroupId;
    private long mSubTitleCacheSize;
    /**
     * Running total of the cache sizes of matched play keys; sendMdlCacheMsg sets it back to 0
     * unless it is a pre-release call.
     */
    private long mVideoPreloadSize = 0;

    /**
     * Static, so once any instance registers the handle with a player of type 5, no instance
     * registers it again.
     */
    private static boolean mHasRegisterMdlProtoForExo = false;

    /**
     * Runs on an EngineThreadPool thread and sends one what-10 message per key to mHandler. File
     * paths win: the key list is read only when the path list is null or empty, so the subtitle
     * key added to temKeys is not measured whenever paths exist.
     */
    class MDLCacheSizeRunnable implements Runnable {
        private final ArrayList<String> temKeys;
        private final ArrayList<String> temFilePaths;

        public MDLCacheSizeRunnable(ArrayList<String> temKeys, ArrayList<String> temFilePaths) {
            this.temKeys = temKeys;
            this.temFilePaths = temFilePaths;
        }

        @Override
        public void run() {
            // State 5 stops the work before any lookup; the Handler checks the same state again,
            // because it can change while messages wait.
            if (mPlaybackInfo.mState == 5) {
                return;
            }
            String videoId = mProvider.getMediaSource().getVideoId();
            String groupId = mMDLGroupId;
            if (temFilePaths != null && temFilePaths.size() > 0) {
                for (int i = 0; i < temFilePaths.size(); i++) {
                    String key = temFilePaths.get(i);
                    long size = TTVideoEngine.getCacheFileSizeByFilePath(key);
                    // A miss reason is looked up only for an empty cache; the first argument is 0
                    // for a file-path lookup and 1 for a task-key lookup.
                    int missReason = 0;
                    if (size == 0) {
                        missReason = (int) TTVideoEngine.getMissReason(0, key, videoId, groupId);
                    }
                    // If onPlay never ran, mHandler is null and the results are dropped.
                    if (mHandler != null) {
                        // what 10: cache size result, handled in initUsingHandle
                        Message message = Message.obtain(mHandler, 10,
                                (int) size, missReason, key);
                        mHandler.sendMessage(message);
                    }
                }
            } else if (temKeys != null && temKeys.size() > 0) {
                for (int i = 0; i < temKeys.size(); i++) {
                    String key = temKeys.get(i);
                    long size = TTVideoEngine.getCacheFileSize(key);
                    int missReason = 0;
                    if (size == 0) {
                        missReason = (int) TTVideoEngine.getMissReason(1, key, videoId, groupId);
                    }

                    if (mHandler != null) {
                        Message message = Message.obtain(mHandler, 10,
                                (int) size, missReason, key);
                        mHandler.sendMessage(message);
                    }
                }
            }

        }
    }

    /**
     * Only stores the context; the bridge, the cache directory and the fetcher are set up later in
     * onEngineInit.
     */
    public DataLoaderComponentImpl(Context context, EngineInfoProvider provider) {
        super(provider);
        mContext = context;
    }

    @Override
    public void onEngineInit(Map<String, Object> map) {
        // A null map, a missing "only_local_url_player" entry or a false value all give the linked
        // bridge; only an explicit true gives the broken one.
        if (map == null || !map.containsKey("only_local_url_player") ||
                !(boolean) map.get("only_local_url_player")) {
            TTVideoEngineLog.i("DataLoaderComponentImpl", "dataLoaderBridge is linked");
            dataLoaderBridge = new EngineAndDataloaderLinkedBridge();
        } else {
            TTVideoEngineLog.e("DataLoaderComponentImpl", "dataLoaderBridge is broken");
            dataLoaderBridge = new EngineAndDataloaderBrokenBridge();
        }
        createDefaultCacheFileDirectory();
        // Each init registers the shared FetcherMaker with AVMDLURLFetcherBridge again, even when
        // it already exists.
        initMDLFetcher(mContext);
    }

    private void initMDLFetcher(Context context) {
        if (sFetcherMaker == null) {
            sFetcherMaker = new FetcherMaker(context);
        }
        AVMDLURLFetcherBridge.setFetcherMaker(sFetcherMaker);
    }

    private void createDefaultCacheFileDirectory() {
        // tryLock does not wait: a caller that arrives while another holds the lock skips the
        // setup, and the static flag makes later callers skip it too.
        if (mCreatCacheFileLock.tryLock()) {
            try {
                if (mIsFirstOpenEngine) {
                    mIsFirstOpenEngine = false;
                    String mediaTmpDirectoryPath = getDefaultCacheFileDirPath();
                    File file = new File(mediaTmpDirectoryPath);
                    if (file.exists()) {
                        // A directory that exists but cannot be listed is kept as it is; a
                        // listable one, even an empty one, is renamed to a sibling, so
                        // ".../mediattmp" becomes ".../mediattmptem".
                        if (file.list() != null) {
                            // move the old directory aside and delete it in the background
                            String temMediaTmpDirectoryPath = mediaTmpDirectoryPath + "tem";
                            File temFile = new File(temMediaTmpDirectoryPath);
                            file.renameTo(temFile);
                            // The empty directory is made again at the old path at once, so it can
                            // be used while the old files are deleted.
                            file.mkdirs();
                            EngineThreadPool.addExecuteTask(new Runnable() {
                                @Override
                                public void run() {
                                    TTHelper.recursionDeleteFile(temFile);
                                }
                            });
                        }
                    } else {
                        file.mkdirs();
                    }
                    // Queued whenever the first open runs, whether or not the directory existed
                    // before.
                    EngineThreadPool.addExecuteTask(new Runnable() {
                        @Override
                        public void run() {
                            TTHelper.deleteBeforeDirFiles(mContext.getApplicationContext());
                        }
                    });
                }
            } catch (Throwable e) {
            }
            mCreatCacheFileLock.unlock();
        }
    }

    /**
     * Returns null when the app files path is unknown, which makes the caller's new File throw
     * inside its try block.
     */
    private String getDefaultCacheFileDirPath() {
        String appFilesPath = TTHelper.getAppFilesPath(mContext);
        return appFilesPath != null ? appFilesPath + File.separator + "mediattmp" : null;
    }

    @Override
    public void onPlay(boolean autoplay) {
        // Cache-size messages are dropped until this has run once.
        initUsingHandle();
    }

    private void initUsingHandle() {
        // One Handler per instance; later plays reuse it.
        if (mHandler != null) {
            return;
        }
        // Built on TTHelper.getLooper(), so the results are handled on that looper's thread and
        // not on the pool thread that made them.
        mHandler = new Handler(TTHelper.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10) {
                    // arg1 carries the cache size, narrowed to int by the runnable; arg2 carries
                    // the miss reason; obj carries the key that was measured.
                    String key = (String) msg.obj;
                    long cacheFileSize = msg.arg1;
                    int missReason = msg.arg2;

                    MediaSource mediaSource = mProvider.getMediaSource();
                    Map<String, String> defaultMDLKeys;
                    // A source that is not a video model gets an empty map, so both DASH lookups
                    // below return null and the size check on the map passes.
                    if (mediaSource.isVideoModel()) {
                        defaultMDLKeys = ((VideoModelMediaSource)mediaSource).getBashDashDefaultMDLKeys();
                    } else {
                        defaultMDLKeys = new HashMap<>();
                    }
                    String videoMDLKey = defaultMDLKeys.get("video");
                    String audioMDLKey = defaultMDLKeys.get("audio");
                    if (mPlaybackInfo.mState == 5) {
                        return;
                    }
                    // The audio key is checked first, so a key that equals both default keys is
                    // logged only as audio.
                    if (!TextUtils.isEmpty(audioMDLKey) && audioMDLKey.equals(key)) {
                        mLogger.setDashAudioCacheSize(cacheFileSize);
                        mLogger.setIntOption(183, missReason);
                    } else if (!TextUtils.isEmpty(videoMDLKey) && videoMDLKey.equals(key)) {
                        mLogger.setDashVideoCacheSize(cacheFileSize);
                        mLogger.setIntOption(182, missReason);
                    }
                    // The subtitle key is the id written in decimal, the same way sendMdlCacheMsg
                    // adds it; for example, id 42 matches the key "42".
                    int subTitleId = mEngineConfig.getIntOption(764);
                    if (subTitleId != 0 && String.valueOf(subTitleId)
                            .equals(key)) {
                        mSubTitleCacheSize = cacheFileSize;
                        mLogger.setSubtitleCacheSize(cacheFileSize);
                        TTVideoEngineLog.i("DataLoaderComponentImpl",
                                "subtitl using mdl cache, key :" + key + " size = "
                                        + cacheFileSize + " subtitle id = " + subTitleId);
                    }

                    // A file-path match comes before a task-key match, so a key in both lists is
                    // counted once; sizes add up, so keys of 100 and 200 bytes give a total of
                    // 300.
                    if (mUsingDataLoaderPlayFilePaths != null && mUsingDataLoaderPlayFilePaths.contains(key)) {
                        mVideoPreloadSize += cacheFileSize;
                        mLogger.setVideoCacheSize(mVideoPreloadSize);
                        mLogger.setIntOption(181, missReason);
                        // The listener hears about a key only when there is no DASH pair, that is
                        // fewer than two default keys, or when the key is one of that pair.
                        if ((defaultMDLKeys.size() < 2 || defaultMDLKeys.containsValue(key)) && mComponentListener != null) {
                            mComponentListener.onCacheSize("mdlfilepathhitcachesize", key, cacheFileSize);
                        }
                    } else if (mUsingDataLoaderPlayTaskKeys != null && mUsingDataLoaderPlayTaskKeys.contains(key)) {
                        mVideoPreloadSize += cacheFileSize;
                        mLogger.setVideoCacheSize(mVideoPreloadSize);
                        if ((defaultMDLKeys.size() < 2 || defaultMDLKeys.containsValue(key)) && mComponentListener != null) {
                            mComponentListener.onCacheSize("mdlhitcachesize", key, cacheFileSize);
                        }
                    }
                }
            }
        };
    }



    @Override
    public void onPrepareToPlayEnd() {
        if (mProvider.getMediaPlayer() != null) {
            if (isPcdnNeedPlayInfo()) {
                // Type 5 with the value 0 reports a buffer of 0; setPlayInfo works out the real
                // buffer only when it gets -1.
                setPlayInfo(5, 0);
            }
        }
    }

    @Override
    public void onPlayInternalStart(String url, Map<String, String> streams) {
        if (mEnableSetPlayInfoToP2P == 1) {
            // One-way switch: once a URL rules P2P out, full play-info reports stay off for this
            // instance.
            if (!TTVideoEngineHelper.isMayUseP2P(url)) {
                mEnableSetPlayInfoToP2P = 0;
                TTVideoEngineLog.d("DataLoaderComponentImpl", "not may use p2p, change enablesetplayinfo to 0, url" + url);
            }
        }
    }

    @Override
    public void onReadyForDisplay() {
        String videoID = mProvider.getMediaSource().getVideoId();
        // Option 4302 above zero turns on the direct bridge reports with the types 25, 26 and 29
        // to 34 used across this class.
        if (mEngineConfig.getIntOption(4302) > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            dataLoaderBridge.setPlayInfo(29, mPlaybackInfo.mTraceId, videoID, currentTimeMillis);
        }
    }

    @Override
    public void onRenderStart() {
        // Reports the duration as type 0, which setPlayInfo maps to 22, and then sends the
        // one-time first-frame report.
        setPlayInfo(0, mPlaybackInfo.mDuration);
        reportToMdlInfo();
    }

    @Override
    public void onBeforeSeek(int seekPositionMS) {
        // The type 6 marker, mapped to 28, goes out before the seek, and the new position goes out
        // after it as type 1.
        setPlayInfo(6, 1);
    }

    @Override
    public void onAfterSeek(int seekPositionMS) {
        setPlayInfo(1, seekPositionMS);
    }

    @Override
    public void onSeekComplete(boolean isSeekable) {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer != null && isPcdnNeedPlayInfo()) {
            long playableDuration = mediaPlayer.getLongOption(73,
                    -1);
            long cacheDuration = mediaPlayer.getLongOption(72,
                    -1);
            int audioCacheEnd = mediaPlayer.getIntOption(62,
                    0);
            int videoCacheEnd = mediaPlayer.getIntOption(61,
                    0);

            long position = 0;
            // Worked case: with both cache-end flags at 1, a playable duration of 8000 and a cache
            // duration of 6000 give 6000; with neither flag set, nothing is reported.
            if (audioCacheEnd == 1 && videoCacheEnd == 1) {
                position = Math.max(0, Math.min(playableDuration, cacheDuration));
            } else if (videoCacheEnd == 1) {
                position = Math.max(0, playableDuration);
            } else if (audioCacheEnd == 1) {
                position = Math.max(0, cacheDuration);
            } else {
                return;
            }
            setPlayInfo(5, position);
        }
    }

    @Override
    public void onNotifyError(com.ss.ttvideoengine.utils.Error error) {
        if (mEngineConfig.getIntOption(4302) > 0) {
            // Only negative error codes are forwarded to the bridge.
            if (error.code < 0) {
                dataLoaderBridge.setPlayInfo(34, mPlaybackInfo.mTraceId,
                        mProvider.getMediaSource().getVideoId(), error.code);
            }
        }
        if (_isNeedNotifyMdlErrorCode(error)) {
            HashMap<String, Integer> mdlErrorInfo = _getMdlErrorInfo();
            // Changes the caller's error object in place by adding the mdl_err_code and
            // mdl_sub_err_code entries.
            error.parameters.putAll(mdlErrorInfo);
        }
    }

    @Override
    public void onUpdateLogger() {
        reportToMdlInfo();
    }

    private boolean _isNeedNotifyMdlErrorCode(com.ss.ttvideoengine.utils.Error error) {
        // The checks run in order: a disabled loader or bridge value 9018 at 0 gives false; value
        // 9020 other than 0 gives true for any error; otherwise only codes the bridge accepts give
        // true.
        if (mDataLoaderEnable == 0) {
            return false;
        }
        if (dataLoaderBridge.getIntValue(9018) == 0) {
            return false;
        }
        if (dataLoaderBridge.getIntValue(9020) == 0) {
            if (dataLoaderBridge.isNotifyNetworkErrorCodes(error.code)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private HashMap<String, Integer> _getMdlErrorInfo() {
        HashMap<String, Integer> mdlErrors = new HashMap<>();
        String playLog = null;
        // The play log is read while holding this object's monitor.
        synchronized (this) {
            playLog = dataLoaderBridge.getPlayLog(mPlaybackInfo.mTraceId);
        }
        TTVideoEngineLog.d("DataLoaderComponentImpl", "get mdl info: " + playLog);


        JSONObject jsonObject = null;
        // A null, empty or unparsable log leaves jsonObject null, and an empty map is returned.
        if (playLog != null && !TextUtils.isEmpty(playLog)) {
            try {
                jsonObject = new JSONObject(playLog);
            } catch (JSONException e) {
                TTVideoEngineLog.e("DataLoaderComponentImpl", e.toString());
            }
        }

        if (jsonObject != null) {
            try {
                // isNull skips fields that are missing or JSON null; a value that is not a number
                // throws, and the catch keeps what was already stored.
                if (!jsonObject.isNull("err_code")) {
                    mdlErrors.put("mdl_err_code", (Integer) ((Number) jsonObject.get("err_code")).intValue());
                }
                if (!jsonObject.isNull("sub_err_code")) {
                    mdlErrors.put("mdl_sub_err_code", (Integer) ((Number) jsonObject.get("sub_err_code")).intValue());
                }
            } catch (Exception e) {
                TTVideoEngineLog.d(e);
            }
        }
        return mdlErrors;
    }

    @Override
    public void onReceivedError(com.ss.ttvideoengine.utils.Error error) {
        String urlStr = mPlaybackInfo.mURLInfo.getCurrentURL();
        // Falls back from an "mdl" URL only for OS-player or ExoPlayer errors or code -499975, and
        // only when the current URL starts with "mdl".
        if (error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")
                || error.domain.equals("kTTVideoErrorDomainVideoExoPlayer")
                || error.code == -499975) {
            if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith("mdl")) {
                MediaSource mediaSource = mProvider.getMediaSource();
                // A direct-URL source whose own URL starts with "mdl" gets a new URL on the
                // source; otherwise the host URL in the playback URL info is replaced.
                if (mediaSource.isDirectUrl() && mediaSource.getUrl().startsWith("mdl")) {
                    // Setting value 1004 to -1 comes before _getProxyUrl; tryRegisterMdlHandle
                    // stores the player's registration result under the same value.
                    dataLoaderBridge.setIntValue(1004, -1);
                    urlStr = dataLoaderBridge._getProxyUrl(mediaSource.getUrl());
                    mediaSource.setUrl(urlStr);
                } else if (!TextUtils.isEmpty(urlStr)
                        && urlStr.startsWith("mdl")) {
                    dataLoaderBridge.setIntValue(1004, -1);
                    String originUrl = urlStr;
                    urlStr = dataLoaderBridge._getProxyUrl(urlStr);
                    mPlaybackInfo.mURLInfo.setHostURL(urlStr);
                    TTVideoEngineLog.i("DataLoaderComponentImpl", "mdl failed: urlInfo: " + originUrl);
                } else if (error.domain.equals("kTTVideoErrorDomainVideoOSPlayer")
                        || error.domain.equals("kTTVideoErrorDomainVideoExoPlayer")) {
                    dataLoaderBridge.setIntValue(1004, -1);
                }
            }
        }
    }


    @Override
    public void onBufferStart(int bufferType, int reason) {
        // Reacts only when the load state changes and is not 3, and only for buffer type 2 with
        // reason 0, after the first frame and outside a seek, so stalls count only during
        // playback.
        if (mPlaybackInfo.mLoadState != bufferType
                && mPlaybackInfo.mLoadState != 3) {
            if (bufferType == 2 && reason == 0) {
                if (mPlaybackInfo.mHasFirstFrameShown && !mPlaybackInfo.mSeeking) {
                    long subPlayStalledType = mLogger.getMovieStalledType();
                    setPlayInfo(3, subPlayStalledType);
                    if (mEngineConfig.getIntOption(4302) > 0) {
                        dataLoaderBridge.setPlayInfo(25, mPlaybackInfo.mTraceId,
                                mProvider.getMediaSource().getVideoId(), subPlayStalledType);
                    }
                }
            }
        }
    }

    @Override
    public void onBufferEnd(int reason) {
        if (reason == 0) {
            // Needs a recorded buffering start that is not later than the current elapsed-realtime
            // clock.
            if (mPlaybackInfo.mBufferingStartT > 0 && SystemClock.elapsedRealtime() >= mPlaybackInfo.mBufferingStartT) {
                setPlayInfo(4, 1);
                if (mEngineConfig.getIntOption(4302) > 0) {
                    dataLoaderBridge.setPlayInfo(26, mPlaybackInfo.mTraceId,
                            mProvider.getMediaSource().getVideoId(), 1);
                }
            }
        }
    }

    @Override
    public void onShutdownOldSource() {
        // The group id belongs to one source and is dropped when that source is shut down.
        mMDLGroupId = null;
    }

    @Override
    public void onStop() {
        // Stop also clears the subtitle cache size, while release only drops the engine reference
        // and the recorded keys.
        dataLoaderRemoveEngineRef();
        mSubTitleCacheSize = 0;
    }

    @Override
    public void onRelease() {
        dataLoaderRemoveEngineRef();
    }

    @Override
    public void onCacheEnd() {
        if (mComponentListener != null) {
            // Cache end is reported with a null key and a size of 0.
            mComponentListener.onCacheSize("mdlcacheend", null, 0);
        }
    }

    @Override
    public Pair<Integer, Integer> getBufferThresholdControl(int playBackBufferingPercent, int startWatchingPercent) {
        // When bridge value 1150 is 1, both thresholds become 0, so (30, 50) turns into (0, 0);
        // otherwise the inputs come back unchanged.
        if (dataLoaderBridge.getIntValue(1150) == 1) {
            playBackBufferingPercent = startWatchingPercent = 0;
        }
        return new Pair<>(playBackBufferingPercent, startWatchingPercent);
    }


    @Override
    public void setIntValue(int opType, int value) {
        // Values 160 and 301 are kept here and everything else goes to the bridge; 301 calls
        // checkLoaderType only when PCDN auto is 0.
        if (opType == 160) {
            mDataLoaderEnable = value;
        } else if (opType == 301) {
            mP2PCDNType = value;
            if (EngineGlobalConfig.getInstance().getPcdnAuto() == 0) {
                dataLoaderBridge.checkLoaderType(mP2PCDNType);
            }
        } else {
            dataLoaderBridge.setIntValue(opType, value);
        }
    }

    @Override
    public void setListener(DataLoaderComponentListener listener) {
        mComponentListener = listener;
    }


    @Override
    public int getIntValue(int opType) {
        // Answers only 301 from local state and 12, 1150 and 9009 from the bridge; any other value
        // gives -1.
        if (opType == 301) {
            return mP2PCDNType;
        } else if (opType == 12
                || opType == 1150
                || opType == 9009) {
            return dataLoaderBridge.getIntValue(opType);
        }
        return -1;
    }

    @Override
    public String getStringValue(int opType) {
        return dataLoaderBridge.getStringValue(opType);
    }

    @Override
    public String getPreloadTraceId(String videoId) {
        String id = videoId;
        // The group id, when set, replaces the video id as the lookup key; the reset below still
        // uses the video id.
        if (!TextUtils.isEmpty(mMDLGroupId)) {
            id = mMDLGroupId;
        }
        String preloadTraceId = dataLoaderBridge.getPreloadTraceId(id);

        TTVideoEngineLog.i("DataLoaderComponentImpl", "get preloadTraceId = " + preloadTraceId +
                ", groupId = " + mMDLGroupId + ", videoID = " + videoId);

        if (!TextUtils.isEmpty(preloadTraceId)) {
            dataLoaderBridge.resetPreloadTraceId(videoId);
            TTVideoEngineLog.i("DataLoaderComponentImpl", "reset preloadTraceId = " + preloadTraceId);
        }
        return preloadTraceId;
    }

    @Override
    public String getPlayLog(String traceId) {
        return dataLoaderBridge.getPlayLog(traceId);
    }

    @Override
    public long getSubtitleCacheSize() {
        return mSubTitleCacheSize;
    }

    @Override
    public void setPlayInfo(int playInfoType, long playInfoValue) {
        // Nothing is sent while the loader is disabled or before a trace id exists.
        if (mDataLoaderEnable > 0) {
            if (TextUtils.isEmpty(mPlaybackInfo.mTraceId)) {
                TTVideoEngineLog.t("DataLoaderComponentImpl", "trace id null, not allow setplayinfo");
                return;
            }
            //将player中的上报参数转换为mdl的
            long value = playInfoValue;
            int mdlType = -1;
            // Engine types 0 to 4 map to 22 to 26, 5 maps to 27 and 6 to 28; an unknown type is
            // still sent, as -1.
            switch (playInfoType) {
                case 0:
                    mdlType = 22;
                    break;
                case 1:
                    mdlType = 23;
                    break;
                case 2:
                    mdlType = 24;
                    break;
                case 3:
                    mdlType = 25;
                    break;
                case 4:
                    mdlType = 26;
                    break;
                case 5:
                    mdlType = 27;
                    MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
                    if (mediaPlayer == null) {
                        TTVideoEngineLog.t("MDL-SETPLAYINFO", "mediaplayer is null not allow set PLAY_INFO_CURRENT_BUFFER");
                        return;
                    }
                    // -1 asks for the buffer to be worked out: the smaller of both durations when
                    // both are at least 0, else the cache duration, else the playable one,
                    // possibly -1; for example, 5000 and -1 give 5000, and -1 and 3000 give 3000.
                    if (playInfoValue == -1) {
                        long playableDuration = mediaPlayer.getLongOption(73, -1);
                        long cacheDuration = mediaPlayer.getLongOption(72, -1);
                        value = playableDuration;
                        if (playableDuration >= 0 && cacheDuration >= 0) {
                            value = Math.min(playableDuration, cacheDuration);
                        } else if (cacheDuration >= 0) {
                            value = cacheDuration;
                        }
                    }
                    break;
                case 6:
                    mdlType = 28;
                    break;
                default:
                    mdlType = -1;
                    break;
            }
            // The full report needs the P2P switch on and option 302 not equal to 1; otherwise the
            // preload-only call gets the same arguments.
            if (mEnableSetPlayInfoToP2P != 0 && mEngineConfig.getIntOption(302) != 1) {
                dataLoaderBridge.setPlayInfo(mdlType, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), value);
            } else {
                dataLoaderBridge.setPlayInfoOnlyForPreload(mdlType, mPlaybackInfo.mTraceId, mProvider.getMediaSource().getVideoId(), value);
            }
            // The trace log is skipped when bit 8 of the engine optimize flag is set.
            if (!TTVideoEngineUtils.isFlagOn(EngineGlobalConfig.getInstance().getEngineOptimizeFlag(), 8L)) {
                TTVideoEngineLog.t("MDL-SETPLAYINFO", "set play info into mdl key:" + mdlType + "value:" + value + "traceid:" + mPlaybackInfo.mTraceId);
            }
        }
    }

    private boolean isPcdnNeedPlayInfo() {
        // In PCDN auto mode the P2P switch decides; otherwise any CDN type above 0 does.
        if (EngineGlobalConfig.getInstance().getPcdnAuto() == 1) {
            return mEnableSetPlayInfoToP2P == 1;
        } else {
            return mP2PCDNType > 0;
        }
    }

    @Override
    public int clearByErrorCode(com.ss.ttvideoengine.utils.Error error, boolean urlUpdated) {
        // The default result is 11, and the cache-clearing codes keep it because clearMdlCache's 0
        // is not used; only the two hijack codes return the hijack result.
        int result = 11;
        switch (error.code) {
            case -499985:
            case -499978:
            case -499977:
            case -1094995529:
                if (mEngineConfig.getIntOption(603) > 0) {
                    clearMdlCache();
                }
                break;
            case -499972:
            case -499970:
                result = clearHijackIpCacheByErrorCode(error, urlUpdated);
            default:
                break;
        }

        return result;
    }

    private int clearMdlCache() {
        // Removes the cache file of every hash recorded for this playback.
        for (String fileHash : mPlaybackInfo.mFileHashs) {
            TTVideoEngineLog.i("DataLoaderComponentImpl", "clear mdl cache by filekey: " + fileHash);
            TTVideoEngine.forceRemoveCacheFile(fileHash);
        }
        return 0;
    }

    private int clearHijackIpCacheByErrorCode(com.ss.ttvideoengine.utils.Error error, boolean update) {
        IVideoModel videoModel = MediaSourceUtils.getVideoModel(mProvider.getMediaSource());
        int hijackRetry = mEngineConfig.getIntOption(427);
        // Unless hijack retry is exactly 1, the method returns 10 before clearing anything.
        if (hijackRetry != 1) {
            return 10;
        }
        mLogger.setHijackCode(error.code);
        int dns = mEngineConfig.getIntOption(424);
        int backupVecDns = mEngineConfig.getIntOption(425);
        // The DNS types from options 424 and 425 are set globally and on the bridge, and the
        // caches are cleared, before the retry is decided.
        TTVideoEngine.setDNSType(dns, backupVecDns);
        TTVideoEngine.removeCacheFile(videoModel);
        dataLoaderBridge.clearNetinfoCache();
        dataLoaderBridge.setIntValue(90, dns);
        dataLoaderBridge.setIntValue(91, backupVecDns);
        // Only the first hijack, with the URL not yet updated and model flag 106 set, gets result
        // 2 and the switch to HTTPS; any other case resets the count and returns 10, so the next
        // hijack can retry again.
        if (mPlaybackInfo.mHijackRetryCount == 0 && !update && videoModel != null &&
                videoModel.getVideoRefBool(106)) {
            mPlaybackInfo.mHijackRetryCount++;
            mPlaybackInfo.mRetryEnableHttps = true;
            return 2;
        } else {
            mPlaybackInfo.mHijackRetryCount = 0;
        }
        return 10;
    }

    @Override
    public void setCacheInfoLists(String[] keys, long[] sizes) {
        dataLoaderBridge.setCacheInfoLists(keys, sizes);
    }

    @Override
    public void reportToMdlInfo() {
        // Needs option 4302 and a player; the flag is set before sending, so a failed send is not
        // repeated, and the frame intervals go out only when they are positive.
        if (!mReportedMdlInfo && mEngineConfig.getIntOption(4302) > 0) {
            MediaSource mediaSource = mProvider.getMediaSource();
            MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
            if (mediaPlayer != null) {
                mReportedMdlInfo = true;
                long firstVideoFrameInterval = mediaPlayer.getLongOption(752, -1);
                if (firstVideoFrameInterval > 0) {
                    dataLoaderBridge.setPlayInfo(33, mPlaybackInfo.mTraceId,
                            mediaSource.getVideoId(), firstVideoFrameInterval);
                }
                long firstAudioFrameInterval = mediaPlayer.getLongOption(753, -1);
                if (firstAudioFrameInterval > 0) {
                    dataLoaderBridge.setPlayInfo(32, mPlaybackInfo.mTraceId,
                            mediaSource.getVideoId(), firstAudioFrameInterval);
                }
                dataLoaderBridge.setPlayInfo(31, mPlaybackInfo.mTraceId,
                        mediaSource.getVideoId(), mPlaybackInfo.mVVTime);
                dataLoaderBridge.setPlayInfo(30, mPlaybackInfo.mTraceId,
                        mediaSource.getVideoId(), mPlaybackInfo.mPlayStartTimeForMDL);
                dataLoaderBridge.setPlayInfo(22, mPlaybackInfo.mTraceId,
                        mediaSource.getVideoId(), mPlaybackInfo.mDuration);
            }

        }
    }

    @Override
    public boolean isRunning() {
        return dataLoaderBridge.isRunning();
    }


    @Override
    public void setTestSpeedListener(TTTestSpeedListener listener) {
        dataLoaderBridge.setTestSpeedListener(listener);
    }

    @Override
    public void setGroupId(String groupId) {
        mMDLGroupId = groupId;
    }

    @Override
    public String getGroupId() {
        return mMDLGroupId;
    }

    @Override
    public long getPreloadSize() {
        return mVideoPreloadSize;
    }

    @Override
    public String proxyUrl(ProxyUrlData proxyUrlData) {
        return dataLoaderBridge._proxyUrl(proxyUrlData.key,
                proxyUrlData.rawKey,
                proxyUrlData.limitSize,
                proxyUrlData.originalUrls,
                proxyUrlData.resolution,
                proxyUrlData.decryptionKey,
                proxyUrlData.videoInfo,
                proxyUrlData.filePath,
                proxyUrlData.extraInfo,
                proxyUrlData.forceLocalServer,
                proxyUrlData.isM3u,
                proxyUrlData.drmToken,
                proxyUrlData.urlExpireTime
        );
    }

    @Override
    public void tryRegisterMdlHandle(MediaPlayer player) {
        //将加载handle 到player
        TTVideoEngineLog.i("DataLoaderComponentImpl", "_tryRegisterMdlHandle, player type:" + player.getPlayerType());
        // Registers with a type 1 player until the bridge records a registration, or with a type 5
        // player when option 5010 is not 0 and no instance has registered with one yet.
        if ((dataLoaderBridge.isProtocolRegister() == false
                && player.getPlayerType() == 1) ||
                (mEngineConfig.getIntOption(5010) != 0
                        && !mHasRegisterMdlProtoForExo &&
                        player.getPlayerType() == 5)) {
            long handle = dataLoaderBridge.getLongValue(1003);
            // A handle of -1 means none is available: nothing is set and both registration flags
            // stay as they were.
            if (handle != -1) {
                long value = player.setLongOption(500, handle);
                dataLoaderBridge.setIntValue(1004, (int) value);
                // Each registration writes both flags from the current player type, so registering
                // with a type 1 player sets the type 5 flag back to false.
                dataLoaderBridge.setProtocolRegister(player.getPlayerType() == 1);
                mHasRegisterMdlProtoForExo = (player.getPlayerType() == 5);
            }
            TTVideoEngineLog.i("DataLoaderComponentImpl", "get handle: " + handle);
        }
    }

    @Override
    public void updateCurrentInfoToMDL(int currentPosition) {
        // A negative position skips the position report; the buffer sync runs unless option 656 is
        // 1.
        if (currentPosition >= 0) {
            setPlayInfo(1, currentPosition);
        }
        if (mEngineConfig.getIntOption(656) != 1) {
            syncPlayInfoToMdl();
        }
    }

    @Override
    public void updateDnsInfo(JSONObject dnsInfo, long time) {
        dataLoaderBridge.updateDnsInfo(dnsInfo, time);
    }

    private void syncPlayInfoToMdl() {
        // The net-status update needs only the loader to be enabled; the buffer report below also
        // needs a player and a PCDN or bridge request, and stops once playback has completed or
        // ended with an error.
        if (mDataLoaderEnable > 0) {
            dataLoaderBridge.updateCurrentNetStatus();
        }
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer != null && (isPcdnNeedPlayInfo() || dataLoaderBridge.isNeedPlayInfo())) {
            if (!mPlaybackInfo.mIsPlayComplete && !mPlaybackInfo.mErrorEnd) {
                long playableDuration = mediaPlayer.getLongOption(73, -1);
                long cacheDuration = mediaPlayer.getLongOption(72, -1);

                int audioCacheEnd = mediaPlayer.getIntOption(62, 0);
                int videoCacheEnd = mediaPlayer.getIntOption(61, 0);

                long position = 0;
                // Same choice as in onSeekComplete: the smaller duration when both caches have
                // ended, the one matching the single ended stream otherwise, and no report when
                // neither has ended.
                if (audioCacheEnd == 1 && videoCacheEnd == 1) {
                    position = Math.max(0, Math.min(playableDuration, cacheDuration));
                } else if (videoCacheEnd == 1) {
                    position = Math.max(0, playableDuration);
                } else if (audioCacheEnd == 1) {
                    position = Math.max(0, cacheDuration);
                } else {
                    return;
                }
                setPlayInfo(5, position);
            } else {
                TTVideoEngineLog.d("DataLoaderComponentImpl", "syncPlayInfoToMdl complete");
            }
        }
    }

    @Override
    public String mdlUrl(ProxyUrlData proxyUrlData) {
        TTVideoEngineLog.d("DataLoaderComponentImpl", "cdn type is: " + mP2PCDNType);
        String mdlUrl = proxyUrl(proxyUrlData);

        // The invalid code is read after the proxy call, so it refers to this request; a
        // StateError code also logs the loader's initialize state.
        int mdlInvalidCode = dataLoaderBridge.getMdlInvalidCode();
        if (mdlInvalidCode > 0) {
            mLogger.setIntOption(174, mdlInvalidCode);

            if (mdlInvalidCode == IVideoEventLogger.MdlInvalidCode.StateError.ordinal()) {
                loggerSetMdlInitializeState();
            }
        }

        if (!TextUtils.isEmpty(mdlUrl)) {

            TTVideoEngineLog.i("DataLoaderComponentImpl", "_mdlUrl get proxyUrl: key = "
                    + proxyUrlData.key + ", videoId = " + proxyUrlData.rawKey);

            if (mdlUrl.startsWith("mdl://")) {
                mLogger.setEnableMDL(2);
                if (mPlaybackInfo.mFirstURL) {
                    mLogger.setIntOption(173, 2);
                }
            } else {
                mLogger.setEnableMDL(1);
                if (mPlaybackInfo.mFirstURL) {
                    mLogger.setIntOption(173, 1);
                }
            }
            mLogger.setProxyUrl(mdlUrl);
            // Each successful call adds to the recorded lists and adds an engine reference under
            // the current raw key, so several calls in one play pile up until reset.
            mUsingDataLoaderPlayRawKey = TextUtils.isEmpty(proxyUrlData.rawKey) ? proxyUrlData.key : proxyUrlData.rawKey;
            if (!TextUtils.isEmpty(proxyUrlData.filePath)) {
                mUsingDataLoaderPlayFilePaths.add(proxyUrlData.filePath);
            }
            if (!TextUtils.isEmpty(proxyUrlData.key)) {
                mUsingDataLoaderPlayTaskKeys.add(proxyUrlData.key);
            }
            dataLoaderAddEngineRef();
        }
        return mdlUrl;
    }

    @Override
    public void dealMdlNoStart(boolean audioType) {
        // Returns early before onEngineInit, since the bridge is still null then.
        if (dataLoaderBridge == null) {
            return;
        }
        // The stop is reported as played, 1, when mVVTime is positive, and as 0 otherwise.
        boolean playped = mPlaybackInfo.mVVTime > 0 ? true : false;
        String noStartInfo = dataLoaderBridge.notifyPlayStop(mPlaybackInfo.mTraceId, playped ? 1 : 0);
        if (noStartInfo == null) {
            return;
        }
        //v_state,a_state format
        try {
            JSONObject jsonObject = new JSONObject(noStartInfo);
            // Both states go to logger option 191, so with audio on and an a_state present, the
            // audio state overwrites the video one; malformed JSON is ignored.
            if (jsonObject.has("v_state")) {
                int vState = jsonObject.getInt("v_state");
                mLogger.setLongOption(191, vState);
                TTVideoEngineLog.d("DataLoaderComponentImpl", "notifyPlayStop vstate " + vState);
            }
            if (audioType && jsonObject.has("a_state")) {
                int aState = jsonObject.getInt("a_state");
                mLogger.setLongOption(191, aState);
                TTVideoEngineLog.d("DataLoaderComponentImpl", "notifyPlayStop astate" + aState);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void loggerSetMdlInitializeState() {
        // The error text is logged only for InitializeError, while the state itself is always
        // logged.
        int mdlInitializeState = dataLoaderBridge.getMdlInitializeState();
        if (mdlInitializeState == IVideoEventLogger.MdlInitializeState.InitializeError.ordinal()) {
            String mdlInitializeErrorString = dataLoaderBridge.getMdlInitializeErrorString();
            mLogger.setStringOption(176, mdlInitializeErrorString);
        }
        mLogger.setIntOption(175, mdlInitializeState);
    }

    private void dataLoaderAddEngineRef() {
        dataLoaderBridge.addEngine(this, mUsingDataLoaderPlayRawKey);
    }

    private void dataLoaderRemoveEngineRef() {
        // Runs before the reset so the raw key and task keys are still known; each recorded task
        // is removed, and then the DASH default-key map is emptied.
        dataLoaderBridge.removeEngine(this, mUsingDataLoaderPlayRawKey);
        if (mUsingDataLoaderPlayTaskKeys != null) {
            for (int i = 0; i < mUsingDataLoaderPlayTaskKeys.size(); i++) {
                dataLoaderBridge._removePlayTask(mUsingDataLoaderPlayTaskKeys.get(i));
            }
        }
        resetUsingDataLoaderField();
        MediaSource mediaSource = mProvider.getMediaSource();
        if (mediaSource.isVideoModel()) {
            ((VideoModelMediaSource)mediaSource).getBashDashDefaultMDLKeys().clear();
        }
    }

    @Override
    public void resetUsingDataLoaderField() {
        // Also clears the media info map shared through the playback info.
        mUsingDataLoaderPlayTaskKeys.clear();
        mUsingDataLoaderPlayFilePaths.clear();
        mUsingDataLoaderPlayRawKey = null;
        mPlaybackInfo.mMediaInfoMap.clear();
    }

    @Override
    public void sendMdlCacheMsg(boolean isPreRelease) {
        // Disabled loaders send nothing; the path list is copied so later mdlUrl calls do not
        // change what the pool thread reads.
        if (mDataLoaderEnable <= 0) {
            return;
        }
        ArrayList<String> temFilePaths = new ArrayList<String>(mUsingDataLoaderPlayFilePaths);

        ArrayList<String> temKeys = null;
        // A pre-release call keeps the preload total and passes no file paths, so only the
        // subtitle key, if any, is measured.
        if (!isPreRelease) {
            mVideoPreloadSize = 0;
            MediaSource mediaSource = mProvider.getMediaSource();
            VideoInfo videoInfo = null;
            Map<String, String> videoSourceMap = null;
            if (mediaSource.isVideoModel()) {
                VideoModelMediaSource videoModelMediaSource = (VideoModelMediaSource) mediaSource;
                videoSourceMap = videoModelMediaSource.getBashDashDefaultMDLKeys();
                videoInfo = videoModelMediaSource.getCurrentVideoInfo();
            }
            // Key choice: exactly two DASH default keys, else the video info's value 15 for a
            // source that is neither local nor direct, else every recorded task key.
            if (videoSourceMap != null && videoSourceMap.size() == 2) {
                temKeys = new ArrayList<>(videoSourceMap.values());
            } else if (!mediaSource.isLocalUrl() && !mediaSource.isDirectUrl() &&
                    videoInfo != null && !TextUtils.isEmpty(videoInfo.getValueStr(15))) {
                temKeys = new ArrayList<>();
                temKeys.add(videoInfo.getValueStr(15));
            } else {
                temKeys = new ArrayList<String>(mUsingDataLoaderPlayTaskKeys);
            }
        }
        int subTitleId = mEngineConfig.getIntOption(764);
        // The subtitle id goes in as its decimal string; a pre-release call starts from a fresh
        // list, so that key is the only one.
        if (subTitleId != 0) {
            if (isPreRelease) {
                temKeys = new ArrayList<>();
            }
            if (temKeys != null) {
                temKeys.add(String.valueOf(subTitleId));
            }
            TTVideoEngineLog.e("DataLoaderComponentImpl", "subtitle id" + subTitleId);
        }
        // With a pre-release call and no subtitle, both lists are null and the runnable does
        // nothing; recorded file paths, when present, are measured instead of the keys.
        EngineThreadPool.addExecuteTask(new MDLCacheSizeRunnable(temKeys, isPreRelease ? null : temFilePaths));
    }
}
