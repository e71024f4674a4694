/*
 * Connects a Cast receiver session on an Android TV device to the host app's player and keeps an
 * Android MediaSession in step with it. init builds the MediaSession and registers a sender
 * callback. startServer must come after it, because it starts CastReceiverContext and hands the
 * session token and the load and queue callbacks to the Cast MediaManager. Load and queue commands
 * fill one shared castInfo and the drama id/item id tables; playback starts later, when
 * notifyPreempt(true) runs. Each command goes to mediaServiceListener when multipleMode is set,
 * otherwise to actionListener gated by singleCastEnabled. The host reports player events back
 * through IMultipleActiveControl, which posts MediaSession state, and a private message namespace
 * exchanges device info and duration with senders.
 */
package com.ss.chromecast.sink.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.byted.cast.common.DeviceInfoManager;
import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.Logger;
import com.byted.cast.common.StringUtil;
import com.byted.cast.common.TeaEventTrack;
import com.byted.cast.common.api.IActionListener;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.IReverseControl;
import com.byted.cast.common.api.IServerListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.bean.DramaBean;
import com.byted.cast.common.bean.MediaAssetBean;
import com.byted.cast.common.bean.SourceDeviceInfo;
import com.byted.cast.common.bean.UrlBean;
import com.byted.cast.common.bean.chromecast.MessageBean;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.sink.ServerInfo;
import com.byted.cast.common.sink.ServiceInfo;
import com.byted.cast.common.utils.GsonUtils;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.SenderInfo;
import com.google.android.gms.cast.tv.media.QueueInsertRequestData;
import com.google.android.gms.cast.tv.media.QueueRemoveRequestData;
import com.google.android.gms.cast.tv.media.QueueUpdateRequestData;
import com.google.android.gms.cast.tv.media.SeekRequestData;
import com.google.android.gms.cast.tv.media.MediaQueueManager;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ChromeCastSinkImpl {
    private static final String TAG = "ChromeCastSinkImpl";
    /**
     * Custom Cast message channel: registerMessageListener listens on it, sendMessage writes to
     * it, and stopServer removes its listener.
     */
    private static final String NAME_SPACE = "urn:x-cast:com.byted.cast.private.channel";
    /**
     * Key for the drama id in a queue item's customData; changeMediaQueueItemToDramaBean reads it
     * with getString, so it must be present whenever customData is.
     */
    private static final String KEY_DRAMA_ID = "dramaId";
    /**
     * When this key is in a queue item's customData, the item's url and asset come from the JSON
     * under it and under KEY_DRAMA_MEDIA_ASSET instead of from the MediaInfo.
     */
    private static final String KEY_SINGLE_CAST = "urlBean";
    /**
     * Key in the load request's customData whose JSON is parsed into castInfo.mediaAssetBean.
     */
    private static final String KEY_MEDIA_ASSET = "mediaAssetBean";
    private static final String KEY_DRAMA_MEDIA_ASSET = "dramaMediaAssetBean";
    private static final String KEY_CONNECT_ID = "connectId";
    /**
     * Prefix of the duration reply to senders; a duration of 120000 is sent as "duration:120000".
     */
    private static final String MESSAGE_DURATION = "duration:";
    private final ChromeCastSinkHolder lock = new ChromeCastSinkHolder();
    private Context context;
    private MediaSessionCompat mediaSession;
    /**
     * Null until startServer runs; most paths that touch it check for null first, so commands that
     * arrive before the server starts do nothing.
     */
    private com.google.android.gms.cast.tv.media.MediaManager mediaManager;
    private MediaQueueManager mediaQueue;
    private String serviceName;
    private IServerListener serverListener;
    private IReverseControl reverseControl;
    private IActionListener actionListener;
    private IPreemptListener preemptListener;
    private SenderListener senderListener;
    private CastReceiverContext.MessageReceivedListener messageListener;
    private IMediaServiceListener mediaServiceListener;
    /**
     * Id of the most recently connected sender, replaced on every connect; duration messages from
     * updateMetaData go here.
     */
    private volatile String senderId;
    /**
     * Session owner: set from the first sender only while empty, or from a UUID in
     * handleLoadRequest, and cleared by stopServer. Every listener call and every
     * IMultipleActiveControl sessionId check uses this value.
     */
    private String clientId;
    private ISourceDeviceInfoListener sourceDeviceInfoListener;
    /**
     * Selects routing: true sends commands to mediaServiceListener keyed by clientId, false sends
     * them to actionListener.
     */
    private boolean multipleMode = false;
    private IMultipleActiveControl multipleActiveControl = new MultipleActiveControlImpl();
    /**
     * Set to the preempt flag on each notifyPreempt call; when false, single-mode commands are not
     * forwarded to actionListener.
     */
    private boolean singleCastEnabled = true;
    /**
     * Playback rate from the last load request, used for onPlay and for the MediaSession state
     * speed.
     */
    private double playbackSpeed = 1.0;
    // Map<clientId, CastInfo>
    private Map<String, CastInfo> multipleCastInfos = new ConcurrentHashMap<>();
    /**
     * Single instance that every load overwrites field by field; it describes the most recent load
     * only.
     */
    private final CastInfo castInfo = new CastInfo();
    /**
     * Latest drama list, set by a queued load or by updateMediaInfo and nulled when the list is
     * cleared; the null/empty guards in skipToQueueItem and onQueueRemove read it.
     */
    private volatile DramaBean[] dramaBeans;
    /**
     * Position of the host's current drama in dramaIds, or -1; updateMediaInfo uses it to choose
     * the mimeType source.
     */
    private volatile int dramaIndex;
    /**
     * Media duration from the host, refreshed by updateMetaData; while it is 0 or less, PLAYING
     * updates to the MediaSession are dropped.
     */
    private volatile long duration = 0L;
    /**
     * Last state written to the MediaSession, used to drop repeated non-playing states and reused
     * by seekComplete.
     */
    private volatile int playbackState = PlaybackStateCompat.STATE_NONE;
    /**
     * Drama id of the start item of the last queued load; handlePlay and handleMultiplePlay ask
     * the host to play it. Null after a plain load.
     */
    private volatile String pendingDramaId;
    /**
     * Drama id to Cast queue item id, written by changeMediaQueueItemToDramaBean. Nothing in this
     * class removes entries, so ids from earlier queues stay.
     */
    private Map<String, Integer> dramaToItemIdMap = new ConcurrentHashMap<>();
    /**
     * Drama ids in sender queue order; a full load replaces it and a queue insert splices into it.
     * getDramaIndex searches it.
     */
    private volatile String[] dramaIds;

    /**
     * Returns before touching any state if context or config is null or the aid is empty.
     * Exceptions in setup are logged and swallowed, which can leave mediaSession null; later calls
     * then fail inside their own try blocks.
     */
    public void init(Context context, Config config, IInitListener initCallback) {
        Logger.i(TAG, "init");
        if (context == null || config == null) {
            Logger.w(TAG, "context or config is null.");
            return;
        }
        if (StringUtil.isEmpty(config.getaId())) {
            Logger.w(TAG, "aid is empty");
            return;
        }
        try {
            this.context = context;
            mediaSession = new MediaSessionCompat(context, TAG);
            mediaSession.setCallback(new MediaSessionCallback());
            // 创建CastContext以支持后续功能
            CastReceiverContext.initInstance(context);
            senderListener = new SenderListener();
            messageListener = new ChromeCastMessageListener();
            // Registered here, before startServer, so clientId and senderId are recorded from the
            // first sender connection.
            CastReceiverContext.getInstance().registerEventCallback(senderListener);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        // serviceName is only assigned in startServer, so this block takes effect only when init
        // runs after a startServer call.
        if (!TextUtils.isEmpty(serviceName)) {
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.name = serviceName;
            castInfo.clientInfo = clientInfo;
        }
    }

    /**
     * 触发指定Drama播放
     */
    private void skipToQueueItem(int itemId) {
        // Turns a Cast queue item id into a drama id and asks the host to play it. Called from
        // onQueueUpdate when a sender changes the current item.
        Logger.d(TAG, "skipToQueueItem itemId: " + itemId);
        // The local cache guards the call: with no drama list known, a skip request is ignored.
        if (dramaBeans == null || dramaBeans.length == 0) {
            Logger.w(TAG, "dramaBeans list is empty.");
            return;
        }

        // Can be null if the item id was never mapped; the null is still forwarded to the host.
        String currentDramaId = getDramaId2(itemId);
        if (multipleMode && mediaServiceListener != null) {
            Logger.i(TAG, "multiple from " + clientId + ", thread:" + Thread.currentThread());
            DramaBean[] cacheDramaBeans = mediaServiceListener.getDramaList(clientId);
            if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                Logger.w(TAG, "mediaServiceListener is null or dramaList is empty");
                return;
            }
            mediaServiceListener.onPlayDramaId(clientId, currentDramaId);
        } else if (singleCastEnabled && actionListener != null) {
            // Only a non-null reverseControl can veto the call with an empty list; without
            // reverseControl the play request is always sent.
            if (reverseControl != null) {
                DramaBean[] cacheDramaBeans = reverseControl.getDramaList();
                if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                    Logger.w(TAG, "reverseControl is null or dramaList is empty");
                    return;
                }
            }
            actionListener.onPlayDramaId(currentDramaId);
        }
    }

    /**
     * Scans every map entry for a value equal to itemId, so the cost is linear in the number of
     * dramas seen. There is no break, so if two drama ids share an item id, the one iterated last
     * wins, and ConcurrentHashMap gives no fixed order. Ids of 0 or less return null at once.
     */
    private String getDramaId2(int itemId) {
        Logger.i(TAG, "getDramaId, itemId: " + itemId);

        if (itemId <= 0) {
            return null;
        }
        String currentDramaId = null;
        for (Map.Entry<String, Integer> entry : dramaToItemIdMap.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            if (entry.getValue().intValue() == itemId) {
                currentDramaId = entry.getKey();
            }
        }
        Logger.i(TAG, "currentDramaId: " + currentDramaId);

        return currentDramaId;
    }

    /**
     * Marks the given queue item as current in the Cast queue and broadcasts the status so senders
     * see it. Ids of 0 or less become -1. Exceptions are logged and swallowed.
     */
    private void setCurrentItemId(int itemId) {
        try {
            if (mediaManager != null) {
                Logger.d(TAG, "itemId: " + itemId);

                if (itemId > 0) {
                    mediaManager.getMediaQueueManager().setCurrentItemId(itemId);
                } else {
                    mediaManager.getMediaQueueManager().setCurrentItemId(-1);
                }
                mediaManager.broadcastMediaStatus();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Pulls the current drama list and drama id from the host, multiple mode first and otherwise
     * reverseControl, then syncs the Cast current item and castInfo.mimeType. If neither source
     * exists or a call throws, dramaBeans becomes null and the method stops before touching the
     * queue.
     */
    private void updateMediaInfo() {
        DramaBean[] cacheDramaBeans = null;
        String currentDramaId = null;
        if (multipleMode && mediaServiceListener != null) {
            try {
                cacheDramaBeans = mediaServiceListener.getDramaList(clientId);
                // The index comes from dramaIds, the sender's queue order, not from the list just
                // fetched; the two must line up for the mimeType lookup below to pick the right
                // bean.
                dramaIndex = getDramaIndex(mediaServiceListener.getDramaId(clientId));
                currentDramaId = mediaServiceListener.getDramaId(clientId);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
            Logger.d(TAG, "multiple get mediaInfo from " + clientId);
        } else if (reverseControl != null) {
            try {
                cacheDramaBeans = reverseControl.getDramaList();
                dramaIndex = getDramaIndex(reverseControl.getDramaId());
                currentDramaId = reverseControl.getDramaId();
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        dramaBeans = cacheDramaBeans;

        if (currentDramaId == null) {
            return;
        }
        Integer itemId = dramaToItemIdMap.get(currentDramaId);
        // With "d2" mapped to item 5 this calls setCurrentItemId(5); an unmapped or empty id
        // passes 0, which setCurrentItemId turns into -1.
        setCurrentItemId(((!TextUtils.isEmpty(currentDramaId) && itemId != null) ? itemId : 0));

        // mimeType changes only when the index is in range and the bean has an asset; otherwise
        // the value from the last load stays.
        if (dramaIndex >= 0 && dramaBeans != null && dramaIndex < dramaBeans.length) {
            castInfo.mimeType = dramaBeans[dramaIndex] != null && dramaBeans[dramaIndex].getMediaAssetBean() != null ? dramaBeans[dramaIndex].getMediaAssetBean()
                    .getMediaType() : castInfo.mimeType;
        }
    }

    /**
     * Returns the first position of currentDramaId in dramaIds, or -1 when the array is empty, the
     * id is null or the id is absent; dramaIds ["a","b"] and "b" give 1.
     */
    private int getDramaIndex(String currentDramaId) {
        if (dramaIds == null || dramaIds.length == 0 || currentDramaId == null) {
            Logger.w(TAG, "dramaIds array is empty or input dramaId is null.");
            return -1;
        }

        for (int index = 0; index < dramaIds.length; index++) {
            if (TextUtils.equals(currentDramaId, dramaIds[index])) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 通知业务侧
     */
    private void notifyBusinessQueueInsert(DramaBean[] pendingDramaBeans, int nextItemId) {
        // nextItemId is the insert-before item id from onQueueInsert. It goes out as the drama id
        // to insert before, or as null when it is 0 or unmapped.
        Logger.i(TAG, "notifyBusinessQueueInsert");
        String nextDramaId = getDramaId2(nextItemId);
        Logger.i(TAG, "notifyBusinessQueueInsert.");
        if (multipleMode && mediaServiceListener != null) {
            Logger.d(TAG, "multiple onAddDramaList");
            mediaServiceListener.onAddDramaList(clientId, pendingDramaBeans, nextDramaId);
        } else if (singleCastEnabled && actionListener != null) {
            Logger.d(TAG, "single onAddDramaList");
            actionListener.onAddDramaList(pendingDramaBeans, nextDramaId);
        }
    }

    /**
     * Tells the host to drop its drama list, but only when the host reports a non-empty one, so
     * repeated clears reach it at most once. The local dramaBeans is nulled only after the host
     * has been told.
     */
    private void clearDramaList() {
        if (multipleMode && mediaServiceListener != null) {
            Logger.i(TAG, "multiple from " + clientId + ", thread:" + Thread.currentThread());
            DramaBean[] cacheDramaBeans = mediaServiceListener.getDramaList(clientId);
            if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                return;
            }
            mediaServiceListener.onClearDramaList(clientId);
            dramaBeans = null;
        } else if (singleCastEnabled && actionListener != null) {
            Logger.i(TAG, "onClearDramaList");
            if (reverseControl != null) {
                DramaBean[] cacheDramaBeans = reverseControl.getDramaList();
                if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                    return;
                }
            }
            actionListener.onClearDramaList();
            dramaBeans = null;
        }
    }

    /**
     * Stops playback for sessionId. In multiple mode a tracked session first gets a stop cast
     * event through serverListener, then the host is told to stop; in single mode
     * actionListener.onStop is called when allowed. stopServer and onStop pass clientId.
     */
    private void stopPlay(String sessionId) {
        if (multipleMode && mediaServiceListener != null) {
            Logger.i(TAG, "Cmd.STOP :" + castInfo);
            if (serverListener != null && !TextUtils.isEmpty(sessionId) && multipleCastInfos.containsKey(sessionId)) {
                String state = mediaServiceListener.getPlayState(castInfo.clientID);
                // toMediaType yields 0 or 1 for non-static media; such media the host already
                // reports as "STOPPED" is skipped, with no second event and no onStop call.
                if (castInfo.mimeType < 2 && "STOPPED".equals(state)) {
                    return;
                }
                castInfo.infoType = 102;
                castInfo.stopInfo = new CastInfo.StopInfo(1, 102);
                serverListener.onCast(7, castInfo);
                // Removing the entry means a later stopPlay with the same id skips the cast event.
                multipleCastInfos.remove(sessionId);
                Logger.d(TAG, "multiple stopPlay cast from " + castInfo.clientID + ", thread:" + Thread.currentThread());
            }
            if (mediaServiceListener != null) {
                mediaServiceListener.onStop(clientId);
                Logger.d(TAG, "multiple stopPlay from " + castInfo.clientID + ", thread:" + Thread.currentThread());
            }
        } else if (singleCastEnabled && actionListener != null) {
            actionListener.onStop();
            Logger.i(TAG, "onStop");
        }
    }

    /**
     * Hands the update to the Dispatcher queue instead of applying it on the caller's thread. A
     * negative position asks updateMediaSession to fetch the live position.
     */
    private void postMediaSessionState(int state, long position) {
        Dispatcher.getInstance().enqueue(() -> updateMediaSession(state, position));
    }

    /**
     * Writes one PlaybackState to the MediaSession after a chain of filters; each early return
     * leaves both the session and playbackState unchanged. Exceptions are logged and swallowed.
     */
    private void updateMediaSession(int mediaSessionState, long position) {
        try {
            Logger.i(TAG, "updateMediaSession state: " + mediaSessionState + ", mCastInfo: " + castInfo);
            if (this.mediaSession == null) {
                Logger.w(TAG, "MediaSession is null.");
                return;
            }

            // Reactivates a session that destroy or the system deactivated, so state updates are
            // visible again.
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);
            }

            // A negative position means "ask the host": multiple mode asks mediaServiceListener,
            // otherwise reverseControl, else 0.
            if (position < 0) {
                if (multipleMode && mediaServiceListener != null) {
                    position = mediaServiceListener.getCurrentPosition(clientId);
                    Logger.i(TAG, "get position: " + position);
                } else if (reverseControl != null) {
                    position = reverseControl.getCurrentPosition();
                } else {
                    position = 0L;
                }
            }

            // PLAYING waits until updateMetaData has fetched a positive duration; start() calls
            // updateMetaData before posting PLAYING for this reason.
            if (mediaSessionState == PlaybackStateCompat.STATE_PLAYING && duration <= 0L) {
                Logger.w(TAG, "current duration is not right, update position later.");
                return;
            }

            // Types 2 and 3 from toMediaType count as static. They only accept NONE, PLAYING or
            // STOPPED and always report position 0, so this path skips the duration check's effect
            // on position.
            boolean isStaticMedia = castInfo.mimeType == 2 || castInfo.mimeType == 3;
            if (isStaticMedia) {
                Logger.d(TAG, "updateMediaSession, is static media.");
                if (!(mediaSessionState == PlaybackStateCompat.STATE_NONE || mediaSessionState == PlaybackStateCompat.STATE_PLAYING
                        || mediaSessionState == PlaybackStateCompat.STATE_STOPPED)) {
                    Logger.w(TAG, "updateMediaSession, static media not support state: " + mediaSessionState);
                    return;
                }
                position = 0L;
            }
            if (position < 0L) {
                Logger.e(TAG, "position is not right: " + position);
                return;
            }

            // Repeated states are suppressed except PLAYING, which is re-sent so the session picks
            // up a fresh position. Example: PAUSED after PAUSED is dropped, PLAYING after PLAYING
            // is written.
            if (playbackState == mediaSessionState && playbackState != PlaybackStateCompat.STATE_PLAYING) {
                Logger.w(TAG, "lastState is not right");
                return;
            }
            playbackState = mediaSessionState;

            Logger.i(TAG, "updateMediaSession, position: " + position);
            // The actions mask is a fixed value and the speed is the last load's rate narrowed to
            // float.
            PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder().setActions(0x337L).setState(mediaSessionState, position, (float) playbackSpeed);

            this.mediaSession.setPlaybackState(playbackStateBuilder.build());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Maps the media type of the cast metadata to the media type used in the cast info.
     */
    private static int toMediaType(int mediaType) {
        // Traced mapping: 0 becomes 3, 3 becomes 1, 4 becomes 2, and any other value, such as 1,
        // becomes 0. Results 2 and 3 are what updateMediaSession and updateMetaData treat as
        // static media.
        Logger.d(TAG, "mediaType: " + mediaType);

        switch (mediaType) {
            case 0:
                return 3;
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Converts queue items into DramaBeans in the same order and updates dramaIds. Items that fail
     * to convert leave null in both arrays. nextItemId selects the dramaIds update: negative, or
     * no existing array, replaces it; 0 appends; n > 0 inserts before position n-1. Example:
     * dramaIds [a,b,c], new [x] and nextItemId 2 give [a,x,b,c].
     */
    private DramaBean[] changeQueueToDramaArray(List<MediaQueueItem> queueItems, int nextItemId) {
        if (queueItems == null || queueItems.size() == 0) {
            Logger.w(TAG, "changeQueueToDramaArray, queueItems is empty");
            return null;
        }
        int size = queueItems.size();
        DramaBean[] dramaBeans = new DramaBean[size];
        String[] dramaIds = new String[size];

        for (int i = 0; i < queueItems.size(); i++) {
            dramaBeans[i] = changeMediaQueueItemToDramaBean(queueItems.get(i));
            if (dramaBeans[i] != null) {
                dramaIds[i] = dramaBeans[i].getDramaId();
            }
        }
        if (nextItemId < 0 || this.dramaIds == null) {
            this.dramaIds = dramaIds;
        } else if (nextItemId == 0) {
            insertDramaIds(this.dramaIds.length, dramaIds);
        } else {
            insertDramaIds(nextItemId - 1, dramaIds);
        }
        return dramaBeans;
    }

    /**
     * Builds a longer array in three copies: the head before insertIndex, the new ids, then the
     * tail shifted right by their count. insertIndex must be between 0 and the current length or
     * arraycopy throws.
     */
    private void insertDramaIds(int insertIndex, String[] needInsertDramaIds) {
        String[] insertDramaIds = new String[this.dramaIds.length + needInsertDramaIds.length];
        System.arraycopy(this.dramaIds, 0, insertDramaIds, 0, insertIndex);
        System.arraycopy(needInsertDramaIds, 0, insertDramaIds, insertIndex, needInsertDramaIds.length);
        System.arraycopy(this.dramaIds, insertIndex, insertDramaIds, insertIndex + needInsertDramaIds.length, this.dramaIds.length - insertIndex);
        this.dramaIds = insertDramaIds;
    }

    /**
     * Builds one DramaBean from a Cast queue item and records its drama id and item id in
     * dramaToItemIdMap. Returns null for a null item or missing media. If customData lacks
     * dramaId, getString throws, the catch logs it, and null is returned.
     */
    private DramaBean changeMediaQueueItemToDramaBean(MediaQueueItem mediaQueueItem) {
        try {
            if (mediaQueueItem == null || mediaQueueItem.getMedia() == null) {
                return null;
            }
            DramaBean dramaBean = new DramaBean();
            JSONObject customData = mediaQueueItem.getCustomData();
            Logger.i(TAG, "mediaQueueItem customData: " + customData);
            if (customData != null) {
                String dramaId = customData.getString(KEY_DRAMA_ID);
                dramaBean.setDramaId(dramaId);
                if (customData.has(KEY_SINGLE_CAST)) {
                    List<UrlBean> urlBeans = new ArrayList<>();
                    urlBeans.add(GsonUtils.fromJsonIgnoreException(customData.getString(KEY_SINGLE_CAST), UrlBean.class));
                    dramaBean.setUrlBeans(urlBeans);
                    // The asset comes from KEY_DRAMA_MEDIA_ASSET only when KEY_SINGLE_CAST is
                    // present; a missing asset key throws here and the whole item yields null.
                    dramaBean.setMediaAssetBean(GsonUtils.fromJsonIgnoreException(customData.getString(KEY_DRAMA_MEDIA_ASSET), MediaAssetBean.class));
                }
                // Uses the item's current id; onQueueInsert assigns fresh ids first so the map
                // points at ids that exist in the Cast queue.
                dramaToItemIdMap.put(dramaId, mediaQueueItem.getItemId());
                Logger.d(TAG, "changeMediaQueueItemToDramaBean dramaId: " + dramaBean.getDramaId());
            }
            MediaInfo mediaInfo = mediaQueueItem.getMedia();
            MediaMetadata metadata = mediaInfo.getMetadata();

            // Fallback when customData gave neither url nor asset: the content id becomes the url,
            // and the title and first image come from the Cast metadata.
            if (dramaBean.getMediaAssetBean() == null && dramaBean.getUrlBeans() == null) {
                List<UrlBean> urlBeans = new ArrayList<>();
                UrlBean urlBean = new UrlBean();
                urlBean.setUrl(mediaInfo.getContentId());
                MediaAssetBean mediaAssetBean = new MediaAssetBean();
                Logger.i(TAG, "metadata: " + metadata);
                if (metadata != null) {
                    mediaAssetBean.setTitle(metadata.getString("com.google.android.gms.cast.metadata.TITLE"));
                    List<WebImage> webImages = metadata.getImages();
                    if (webImages != null && webImages.size() != 0) {
                        Uri uri = webImages.get(0).getUrl();
                        mediaAssetBean.setAlbum((uri != null) ? uri.toString() : null);
                    }
                }
                Logger.d(TAG, "mediaType: " + 0);
                urlBeans.add(urlBean);
                dramaBean.setUrlBeans(urlBeans);
                dramaBean.setMediaAssetBean(mediaAssetBean);
            }
            int mediaType = metadata.getMediaType();
            // The Cast metadata type replaces any media type parsed from customData, for both the
            // parsed and the fallback asset.
            dramaBean.getMediaAssetBean().setMediaType(toMediaType(mediaType));
            return dramaBean;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * Runs updateMediaInfo with an extra catch, so a failure while syncing drama info cannot stop
     * start() from updating metadata and state.
     */
    private void updateDramaInfo() {
        Logger.d(TAG, "updateDramaInfo");
        try {
            updateMediaInfo();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Deactivates and releases the MediaSession, detaches it from the MediaManager and unregisters
     * the sender callback. The receiver context is not stopped here; stopServer does that.
     */
    public void destroy() {
        try {
            Logger.i(TAG, "destroy");
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
            }
            if (mediaManager != null) {
                mediaManager.setSessionCompatToken((MediaSessionCompat.Token) null);
            }
            CastReceiverContext.getInstance().unregisterEventCallback(senderListener);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Starts the Cast receiver and wires this object into it: message channel, MediaManager,
     * session token, load callback and queue/command callback. init must have succeeded first,
     * because mediaSession is used directly; otherwise the exception is caught and a failure event
     * is tracked.
     */
    public void startServer(String serviceName) {
        try {
            // Sent with the success event below so the tracker gets the start time.
            Long startServerTime = System.currentTimeMillis();
            TeaEventTrack
                .getInstance()
                .trackSinkStartServer("ChromeCast", "start", null);
            Logger.d(TAG, "startServer serviceName: " + serviceName);
            this.serviceName = serviceName;
            CastReceiverContext.getInstance().start();

            registerMessageListener();
            mediaManager = CastReceiverContext.getInstance().getMediaManager();
            mediaQueue = mediaManager.getMediaQueueManager();
            Logger.i(TAG, "session token: " + mediaSession.getSessionToken());
            // Hands the MediaSession token to the MediaManager so Cast media status and the
            // Android session are linked.
            mediaManager.setSessionCompatToken(mediaSession.getSessionToken());
            mediaManager.setMediaLoadCommandCallback(new MediaLoadListener());
            mediaManager.setMediaCommandCallback(new QueueListener());
            // 激活会话
            mediaSession.setActive(true);
            // On a fresh instance playbackState is already NONE, so this post reaches the
            // setActive step and then returns at the repeated-state check.
            postMediaSessionState(PlaybackStateCompat.STATE_NONE, 0L);
            if (serverListener != null) {
                // Reports the receiver as started, passing 7 and a ServerInfo named "ChromeCast".
                serverListener.onStart(7, new ServerInfo("ChromeCast", "ChromeCast", -1));
            }
            TeaEventTrack
                .getInstance()
                .trackSinkStartServer("ChromeCast", "success", startServerTime);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            TeaEventTrack.getInstance().trackSinkStartServer("ChromeCast", "failure", null);
        }
    }

    /**
     * Stops the current client's playback, resets the session to NONE, and clears clientId so the
     * next sender to connect becomes the client. Then it removes the message listener and stops
     * the receiver context.
     */
    public void stopServer() {
        try {
            Logger.i(TAG, "stopServer");
            stopPlay(clientId);
            postMediaSessionState(PlaybackStateCompat.STATE_NONE, 0L);
            clientId = null;
            CastReceiverContext.getInstance().removeMessageReceivedListener(NAME_SPACE);
            CastReceiverContext.getInstance().stop();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public void setServerListener(IServerListener serverListener) {
        Logger.i(TAG, "setServerListener");
        this.serverListener = serverListener;
    }

    public void setReverseControl(IReverseControl reverseControl) {
        Logger.i(TAG, "setReverseControl");
        this.reverseControl = reverseControl;
    }

    public void setActionListener(IActionListener actionListener) {
        Logger.i(TAG, "setActionListener");
        this.actionListener = actionListener;
    }

    public void setPreemptListener(IPreemptListener preemptListener) {
        Logger.i(TAG, "setPreemptListener");
        this.preemptListener = preemptListener;
    }

    /**
     * With preempt true, starts playing the last loaded cast through the host and returns whether
     * a listener took it. With preempt false, in multiple mode only, sends a stop event for the
     * tracked cast whose key contains clientInfo.clientID and returns true if one was found.
     * Either way singleCastEnabled takes the flag, so false also blocks later single-mode
     * commands.
     */
    public boolean notifyPreempt(boolean preempt, ClientInfo clientInfo) {
        Logger.i(TAG, "notifyPreempt");
        Logger.d(TAG, "notifyPreempt:" + preempt + ", clientInfo:" + clientInfo);
        singleCastEnabled = preempt;
        if (preempt) {
            if (multipleMode) {
                return handleMultiplePlay();
            } else {
                return handlePlay();
            }
        } else {
            if (!multipleMode || serverListener == null) {
                return false;
            }
            Logger.i(TAG, "notifyPreempt, multipleCastInfo.size:" + multipleCastInfos.size());
            for (Map.Entry<String, CastInfo> entry : multipleCastInfos.entrySet()) {
                Logger.i(TAG, "notifyPreempt, key:" + entry.getKey() + ", clientInfo.clientId:" + clientInfo.clientID);
                // Matching is by substring, and only the first matching entry is handled; a null
                // value at that key ends the search and returns false.
                if (entry.getKey() != null && clientInfo.clientID != null && entry.getKey().contains(clientInfo.clientID)) {
                    CastInfo eventInfo = entry.getValue();
                    if (eventInfo != null) {
                        eventInfo.infoType = 102;
                        eventInfo.stopInfo = new CastInfo.StopInfo(1, 101);
                        Logger.d(TAG, "multiple stop cast from " + eventInfo + ", thread:" + Thread.currentThread());
                        serverListener.onCast(7, eventInfo);
                        multipleCastInfos.remove(entry.getKey());
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Handles messages on the private namespace. Text that is not a MessageBean is answered only
     * when it is exactly "CMD_GET_DURATION". Types 1 and 2 store the sender's device info and
     * reply with local device info under the same type and id; type 2 also pushes the whole stored
     * list to sourceDeviceInfoListener.
     */
    final class ChromeCastMessageListener implements CastReceiverContext.MessageReceivedListener {

        ChromeCastMessageListener() {
        }

        @Override
        public void onMessageReceived(String namespace, String senderId, String message) {
            Logger.d(TAG, "onMessageReceived, namespace: " + namespace + ", senderId: " + senderId + ", message: " + message);
            MessageBean messageBean = GsonUtils.fromJsonIgnoreException(message, MessageBean.class);
            if (messageBean == null) {
                try {
                    if (TextUtils.equals(message, "CMD_GET_DURATION")) {
                        sendMessageAsync(senderId, MESSAGE_DURATION + duration);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
                return;
            }
            if (messageBean.type == 2 || messageBean.type == 1) {
                SourceDeviceInfo sourceDeviceInfo = GsonUtils.fromJsonIgnoreException(messageBean.content, SourceDeviceInfo.class);
                if (sourceDeviceInfo == null) {
                    return;
                }
                // The Cast sender id replaces any client id in the payload, so stored device info
                // is keyed by the connection it arrived on.
                sourceDeviceInfo.clientId = senderId;
                Logger.i(TAG, "onMessageReceived, sourceDeviceInfo: " + sourceDeviceInfo);
                DeviceInfoManager.getInstance().saveSourceDeviceInfo(senderId, sourceDeviceInfo);
                MessageBean messageBeanResp = new MessageBean();
                messageBeanResp.type = messageBean.type;
                messageBeanResp.id = messageBean.id;
                messageBeanResp.content = GsonUtils.toJsonIgnoreException(DeviceInfoManager.getInstance().getLocalDeviceInfo());
                sendMessageBean(senderId, messageBeanResp);
                Logger.i(TAG, "onMessageReceived, respMessageBean: " + messageBeanResp);
                if (sourceDeviceInfoListener == null || messageBean.type != 2) {
                    return;
                }
                List<SourceDeviceInfo> result = DeviceInfoManager.getInstance().getSourceDeviceInfo();
                // The listener is called on the main thread; it was checked non-null just above.
                Dispatcher.getInstance().runOnMainThread(() -> notifySourceDeviceInfo(result));
                Logger.i(TAG, "onMessageReceivedCallback: " + result);
            }
        }

        /**
         * Runs on the main thread via runOnMainThread, after the caller has checked that the
         * listener is non-null.
         */
        private void notifySourceDeviceInfo(List<SourceDeviceInfo> result) {
            sourceDeviceInfoListener.onSuccess(result);
        }
    }

    /**
     * Tracks sender connections: the first sender while clientId is empty becomes the session
     * client, and senderId always follows the latest sender. Disconnects are only logged, so
     * clientId stays until stopServer clears it.
     */
    final class SenderListener extends CastReceiverContext.EventCallback {
        private SenderListener() {
        }

        @Override
        public void onSenderConnected(SenderInfo senderInfo) {
            Logger.d(TAG, "onSenderConnected, senderInfo: " + senderInfo);
            if (senderInfo != null) {
                if (TextUtils.isEmpty(clientId)) {
                    clientId = senderInfo.getSenderId();
                    castInfo.clientID = clientId;
                }
            }
            if (senderInfo != null) {
                senderId = senderInfo.getSenderId();
            }
        }

        @Override
        public void onSenderDisconnected(com.google.android.gms.cast.tv.SenderDisconnectedEventInfo eventInfo) {
            Logger.d(TAG, "onSenderDisconnected, eventInfo: " + eventInfo);
        }
    }

    /**
     * Accepts Cast load requests. A null request fails with a MediaException; any other runs
     * loadMedia in a Task whose result the SDK uses to finish the load.
     */
    final class MediaLoadListener extends com.google.android.gms.cast.tv.media.MediaLoadCommandCallback {
        private MediaLoadListener() {
        }

        @Override
        public Task<MediaLoadRequestData> onLoad(String senderId, MediaLoadRequestData requestData) {
            if (requestData == null) {
                return Tasks.forException(new com.google.android.gms.cast.tv.media.MediaException(new MediaError.Builder().setDetailedErrorCode(905).setReason("INVALID_REQUEST").build()));
            }
            return Tasks.call(() -> loadMedia(requestData));
        }

        /**
         * Order matters: the manager takes the request's media first, handleLoadRequest then fills
         * castInfo and the drama state, and the status is broadcast last so senders see the
         * result.
         */
        private MediaLoadRequestData loadMedia(MediaLoadRequestData requestData) throws Exception {
            if (mediaManager != null) {
                mediaManager.setDataFromLoad(requestData);
            }
            handleLoadRequest(requestData);
            if (mediaManager != null) {
                mediaManager.broadcastMediaStatus();
            }
            return requestData;
        }

        /**
         * Records what to play in castInfo and the drama tables without starting playback.
         * Playback starts in notifyPreempt(true), and the preempt listener is notified when
         * autoplay is set. Parse errors are logged and the method continues with whatever fields
         * were set.
         */
        private void handleLoadRequest(MediaLoadRequestData loadRequestData) {
            Logger.d(TAG, "loadRequestData: " + loadRequestData);
            if (loadRequestData == null) {
                Logger.w(TAG, "loadRequestData is null.");
                return;
            }

            DramaBean[] pendingDramaBeans = null;
            int nextItemId = 0;
            MediaInfo mediaInfo = null;
            boolean isPreempt = false;
            try {
                // A load without queue items plays its MediaInfo directly; otherwise the start
                // item's media is used and the whole queue becomes the drama list.
                if (loadRequestData.getQueueData() == null || loadRequestData.getQueueData().getItems() == null || loadRequestData.getQueueData().getItems().size() == 0) {
                    mediaInfo = loadRequestData.getMediaInfo();
                } else {
                    nextItemId = loadRequestData.getQueueData().getStartIndex();
                    // An out-of-range start index falls back to the first item: with 3 items, a
                    // start index of 5 or -1 becomes 0.
                    if (nextItemId >= loadRequestData.getQueueData().getItems().size() || nextItemId < 0) {
                        nextItemId = 0;
                    }
                    mediaInfo = loadRequestData.getQueueData().getItems().get(nextItemId).getMedia();
                    // Passing -1 makes changeQueueToDramaArray replace dramaIds with this queue's
                    // ids.
                    pendingDramaBeans = changeQueueToDramaArray(loadRequestData.getQueueData().getItems(), -1);
                }

                Logger.i(TAG, "startIndex: " + nextItemId);
                Logger.i(TAG, "customData: " + loadRequestData.getCustomData());
                if (loadRequestData.getCustomData() != null) {
                    // optString yields an empty string when the key is absent, so a previous
                    // connect id is overwritten rather than kept.
                    castInfo.connectID = loadRequestData.getCustomData().optString(KEY_CONNECT_ID);
                    if (loadRequestData.getCustomData().has(KEY_MEDIA_ASSET)) {
                        Logger.d(TAG, "mediaAssetBean: " + loadRequestData.getCustomData().getString(KEY_MEDIA_ASSET));
                        castInfo.mediaAssetBean = GsonUtils.fromJsonIgnoreException(loadRequestData.getCustomData().getString(KEY_MEDIA_ASSET), MediaAssetBean.class);
                    }
                    TeaEventTrack
                        .getInstance()
                        .trackSinkReceiverPush("ChromeCast", castInfo.connectID);
                    Logger.d(TAG, "connectId: " + castInfo.connectID);
                }
                // handlePlay and handleMultiplePlay seek here after starting playback when the
                // value is not 0.
                castInfo.startPosition = loadRequestData.getCurrentTime();
                playbackSpeed = loadRequestData.getPlaybackRate();
                if (mediaInfo == null) {
                    Logger.w(TAG, "mediaInfo is null.");
                    return;
                }
                // The entity, when present, wins over the content id as the url the host plays.
                String entity = mediaInfo.getContentId();
                if (mediaInfo.getEntity() != null) {
                    entity = mediaInfo.getEntity();
                }
                MediaMetadata metadata = mediaInfo.getMetadata();
                Logger.i(TAG, "metadata: " + metadata);
                Logger.i(TAG, "url: " + entity);
                castInfo.url = entity;

                if (metadata != null) {
                    castInfo.mediaTitle = metadata.getString("com.google.android.gms.cast.metadata.TITLE");
                    List<WebImage> webImages = metadata.getImages();
                    if (webImages != null && webImages.size() != 0) {
                        Uri uri = webImages.get(0).getUrl();
                        castInfo.mediaAlbumUrl = (uri != null) ? uri.toString() : null;
                    }
                    int mediaType = metadata.getMediaType();
                    castInfo.mimeType = toMediaType(mediaType);
                }
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
            }

            // Set even when parsing above failed part-way.
            castInfo.castType = 1;
            if (loadRequestData.getAutoplay() != null) {
                isPreempt = loadRequestData.getAutoplay();
            }
            // 短剧部分同步数据
            if (pendingDramaBeans != null && pendingDramaBeans.length != 0) {
                // nextItemId is a valid index here because pendingDramaBeans has one slot per
                // queue item.
                pendingDramaId = pendingDramaBeans[nextItemId] != null ? pendingDramaBeans[nextItemId].getDramaId() : null;
                dramaBeans = pendingDramaBeans;
                if (TextUtils.isEmpty(clientId)) {
                    // senderId here is the outer field, the latest connected sender; with none
                    // known, a random UUID stands in as the session key.
                    clientId = TextUtils.isEmpty(senderId) ? UUID.randomUUID().toString() : senderId;
                }
                if (multipleMode && mediaServiceListener != null) {
                    Logger.i(TAG, "multiple from " + clientId + ", thread:" + Thread.currentThread());
                    mediaServiceListener.onSetDramaList(clientId, pendingDramaBeans);
                } else if (singleCastEnabled && actionListener != null) {
                    actionListener.onSetDramaList(pendingDramaBeans);
                }
                Logger.d(TAG, "onSetDramaList dramaList:" + Arrays.toString(pendingDramaBeans));
                Logger.d(TAG, "dramaToItemIdMap: " + dramaToItemIdMap);
            } else {
                pendingDramaId = null;

                // A plain load replaces any earlier drama list, so the host is told to drop it.
                clearDramaList();
            }
            // 普通影片抢占处理
            if (isPreempt && preemptListener != null) {
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.clientID = clientId;
                // The preempt listener receives only the client id; the cast details stay in
                // castInfo for notifyPreempt.
                preemptListener.onPreempt(clientInfo);
            }
            Logger.d(TAG, "mCastInfo: " + castInfo);
        }
    }

    /**
     * Translates Cast queue and transport commands into host calls. Each handler returns the
     * superclass result, so the SDK's own handling still runs after the host is told.
     */
    final class QueueListener extends com.google.android.gms.cast.tv.media.MediaCommandCallback {
        private QueueListener() {
        }

        /**
         * Gives the inserted items fresh ids, splices their drama ids into dramaIds and the items
         * into the Cast queue, tells the host where they go, then broadcasts the status.
         * Exceptions are printed and the superclass result is still returned.
         */
        @Override
        public Task<Void> onQueueInsert(String s, QueueInsertRequestData queueInsertRequestData) {
            try {
                MediaQueueManager mediaQueue = mediaManager.getMediaQueueManager();
                Integer insertBeforeId = queueInsertRequestData.getInsertBefore();
                // A missing insert-before id is treated as 0, which below means appending at the
                // end.
                int insertBeforeItemId = (insertBeforeId != null) ? insertBeforeId : 0;
                List<MediaQueueItem> mediaQueueItems = mediaQueue.getQueueItems();
                if (mediaQueueItems == null) {
                    Logger.w(TAG, "list is null.");
                    return super.onQueueInsert(s, queueInsertRequestData);
                }
                for (MediaQueueItem item : mediaQueueItems) {
                    Logger.i(TAG, "before insert itemId: " + item.getItemId());
                }
                List<MediaQueueItem> insertMediaQueueItems = queueInsertRequestData.getItems();
                List<Integer> insertQueueItemIds = new ArrayList<>();
                List<MediaQueueItem> validMediaQueueItems = new ArrayList<>();
                for (MediaQueueItem item : insertMediaQueueItems) {
                    // New ids are assigned before conversion so dramaToItemIdMap records the ids
                    // these items will have in the queue.
                    int itemId = mediaQueue.autoGenerateItemId();
                    insertQueueItemIds.add(itemId);
                    validMediaQueueItems.add(new MediaQueueItem.Builder(item).setItemId(itemId).build());
                }

                // Position of the insert-before item in dramaIds, or -1 when it is absent or
                // unmapped.
                int index = getDramaIndex(getDramaId2(insertBeforeItemId));
                // Next to currentIndex
                int nextItemIndex = (index < 0) ? 0 : (index + 1);
                // Example: the insert-before drama sits at index 2, nextItemIndex is 3, and
                // changeQueueToDramaArray inserts at 3 - 1 = 2, just before it. With index -1,
                // nextItemIndex 0 appends.
                DramaBean[] pendingDramaBeans = changeQueueToDramaArray(validMediaQueueItems, nextItemIndex);
                if (index >= 0) {
                    // Uses the dramaIds index as a list position, which holds while the Cast queue
                    // and dramaIds keep the same order.
                    mediaQueueItems.addAll(index, validMediaQueueItems);
                    mediaQueue.notifyItemsInserted(insertQueueItemIds, insertBeforeItemId);
                } else {
                    mediaQueueItems.addAll(validMediaQueueItems);
                    mediaQueue.notifyItemsInserted(insertQueueItemIds, 0);
                }
                mediaQueueItems = mediaQueue.getQueueItems();
                if (mediaQueueItems != null) {
                    for (MediaQueueItem item : mediaQueueItems) {
                        Logger.i(TAG, "after insert itemId: " + item.getItemId());
                    }
                }
                // 通知业务侧
                notifyBusinessQueueInsert(pendingDramaBeans, insertBeforeItemId);
                // Broadcast after both the Cast queue and the host are updated, so senders see the
                // new items.
                mediaManager.broadcastMediaStatus();
            } catch (Exception e) {
                Logger.e(TAG, "exception : " + e.getMessage());
                e.printStackTrace();
            }
            return super.onQueueInsert(s, queueInsertRequestData);
        }

        @Override
        public Task<Void> onQueueRemove(String s, QueueRemoveRequestData queueRemoveRequestData) {
            // Removing as many items as the drama list holds counts as removing the whole queue
            // and clears the host list; smaller removals change nothing here.
            Logger.i(TAG, "onQueueRemove");
            List<Integer> mediaQueueItemIds = queueRemoveRequestData.getItemIds();
            // 短剧监听队列移除
            if (dramaBeans != null && dramaBeans.length == mediaQueueItemIds.size()) {
                clearDramaList();
            }
            return super.onQueueRemove(s, queueRemoveRequestData);
        }

        @Override
        public Task<Void> onQueueUpdate(String s, QueueUpdateRequestData queueUpdateRequestData) {
            try {
                Logger.d(TAG, "onQueueUpdate: " + queueUpdateRequestData.getCurrentItemId() + ", " + queueUpdateRequestData.getJump());
                Integer repeatMode = queueUpdateRequestData.getRepeatMode();
                Logger.i(TAG, "onQueueUpdate, repeatMode: " + repeatMode);
                if (repeatMode != null) {
                    if (multipleMode && mediaServiceListener != null) {
                        Logger.i(TAG, "multiple set repeat mode");
                        mediaServiceListener.onRepeatMode(clientId, repeatMode);
                    } else if (singleCastEnabled && actionListener != null) {
                        actionListener.onRepeatMode(repeatMode);
                    }
                }

                try {
                    List<MediaQueueItem> mediaQueueItems = mediaManager.getMediaQueueManager().getQueueItems();
                    for (MediaQueueItem item : mediaQueueItems) {
                        Logger.i(TAG, "ItemId: " + item.getItemId());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "exception 3: " + e.getMessage());
                    e.printStackTrace();
                }
                if (queueUpdateRequestData.getItems() != null) {
                    Logger.d(TAG, "" + queueUpdateRequestData.getItems().size());
                }
                int currentItemId = (queueUpdateRequestData.getCurrentItemId() != null) ? queueUpdateRequestData.getCurrentItemId() : 0;
                if (currentItemId != 0 && mediaManager != null) {
                    skipToQueueItem(currentItemId);
                }
            } catch (Exception e1) {
                Logger.e(TAG, e1.getMessage());
            }
            return super.onQueueUpdate(s, queueUpdateRequestData);
        }

        @Override
        public Task<Void> onPlay(String s, com.google.android.gms.cast.RequestData a_2) {
            Logger.d(TAG, "onPlay s: " + s + ", requestData: " + a_2.getCustomData());
            if (multipleMode && mediaServiceListener != null) {
                Logger.d(TAG, "multiple resume from " + s + ", thread:" + Thread.currentThread());
                mediaServiceListener.onPlay(clientId, (float) playbackSpeed);
            } else if (singleCastEnabled) {
                if (actionListener != null) {
                    actionListener.onPlay((float) playbackSpeed);
                    Logger.i(TAG, "onPlay speed:" + playbackSpeed);
                }
            } else {
                Logger.w(TAG, "not allow onPlay");
            }
            return super.onPlay(s, a_2);
        }

        @Override
        public Task<Void> onPause(String s, com.google.android.gms.cast.RequestData a_2) {
            Logger.d(TAG, "onPause: s: " + s + ", requestData: " + a_2.getCustomData());
            if (multipleMode && mediaServiceListener != null) {
                Logger.d(TAG, "multiple pause from " + castInfo.clientID + ", thread:" + Thread.currentThread());
                mediaServiceListener.onPause(clientId);
            } else if (singleCastEnabled) {
                if (actionListener != null) {
                    actionListener.onPause();
                    Logger.i(TAG, "onPause");
                }
            }
            return super.onPause(s, a_2);
        }

        @Override
        public Task<Void> onSeek(String s, SeekRequestData seekRequestData) {
            Logger.d(TAG, "onSeek, s: " + s + ", requestData: " + seekRequestData + ", relativeTime: " + seekRequestData.getRelativeTime());
            Logger.d(TAG, "onSeek: currentTime: " + seekRequestData.getCurrentTime() + "customData: " + seekRequestData.getCustomData() + ", state: " + seekRequestData.getResumeState());

            if (seekRequestData.getCurrentTime() == null) {
                return super.onSeek(s, seekRequestData);
            }

            if (multipleMode && mediaServiceListener != null) {
                Logger.d(TAG, "multiple seek from " + s + ", thread:" + Thread.currentThread());
                mediaServiceListener.onSeek(clientId, seekRequestData.getCurrentTime(), 1);
            } else if (singleCastEnabled) {
                if (actionListener != null) {
                    actionListener.onSeek(seekRequestData.getCurrentTime(), 1);
                    Logger.i(TAG, "onSeek position:" + seekRequestData.getCurrentTime() + ",tag:" + 1);
                }
            }
            return super.onSeek(s, seekRequestData);
        }

        @Override
        public Task<Void> onStop(String s, com.google.android.gms.cast.RequestData a_2) {
            Logger.d(TAG, "onStop, s: " + s + ", requestData: " + a_2.getCustomData());
            stopPlay(clientId);
            return super.onStop(s, a_2);
        }
    }

    /**
     * Turns MediaSession skip buttons into next/previous drama requests. Each request is dropped
     * when the host reports an empty drama list, and in single mode when singleCastEnabled is off
     * or no actionListener is set.
     */
    final class MediaSessionCallback extends MediaSessionCompat.Callback {
        private MediaSessionCallback() {
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            Logger.d(TAG, "onSkipToNext");
            if (multipleMode && mediaServiceListener != null) {
                Logger.i(TAG, "multiple from " + clientId + ", thread:" + Thread.currentThread());
                DramaBean[] cacheDramaBeans = mediaServiceListener.getDramaList(clientId);
                if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                    Logger.w(TAG, "mediaServiceListener is null or dramaList is empty");
                    return;
                }
                mediaServiceListener.onPlayNextDrama(clientId);
            } else if (singleCastEnabled && actionListener != null) {
                Logger.i(TAG, "onPlayNextDrama");
                if (reverseControl != null) {
                    DramaBean[] cacheDramaBeans = reverseControl.getDramaList();
                    if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                        Logger.w(TAG, "reverseControl is null or dramaList is empty");
                        return;
                    }
                }
                actionListener.onPlayNextDrama();
            }
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            Logger.d(TAG, "onSkipToPrevious");
            if (multipleMode && mediaServiceListener != null) {
                Logger.i(TAG, "multiple from " + clientId + ", thread:" + Thread.currentThread());
                DramaBean[] cacheDramaBeans = mediaServiceListener.getDramaList(clientId);
                if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                    return;
                }
                mediaServiceListener.onPlayPreDrama(clientId);
            } else if (singleCastEnabled && actionListener != null) {
                Logger.i(TAG, "onPlayPreDrama");
                if (reverseControl != null) {
                    DramaBean[] cacheDramaBeans = reverseControl.getDramaList();
                    if (cacheDramaBeans == null || cacheDramaBeans.length == 0) {
                        Logger.w(TAG, "reverseControl is null or dramaList is empty");
                        return;
                    }
                }
                actionListener.onPlayPreDrama();
            }
        }
    }

    /**
     * Lets the host report player events so they reach the MediaSession. Each event is ignored
     * unless its sessionId equals the current clientId.
     */
    final class MultipleActiveControlImpl implements IMultipleActiveControl {
        private MultipleActiveControlImpl() {
        }

        @Override
        public void stop(String sessionId, boolean needNotifyCallback) {
            Logger.d(TAG, "stop");
            if (!TextUtils.equals(sessionId, clientId)) {
                Logger.w(TAG, "not the same client");
                return;
            }
            // The position is fixed at 0 for a stop.
            postMediaSessionState(PlaybackStateCompat.STATE_STOPPED, 0L);
        }

        @Override
        public void pause(String sessionId) {
            Logger.d(TAG, "pause");
            if (!TextUtils.equals(sessionId, clientId)) {
                Logger.w(TAG, "not the same client");
                return;
            }
            // -1 makes updateMediaSession ask the host for the current position.
            postMediaSessionState(PlaybackStateCompat.STATE_PAUSED, -1L);
        }

        @Override
        public void start(String sessionId) {
            Logger.d(TAG, "start");
            if (!TextUtils.equals(sessionId, clientId)) {
                Logger.w(TAG, "not the same client");
                return;
            }
            // Order is required: updateMetaData fetches the duration, and without a positive
            // duration updateMediaSession drops the PLAYING update posted next.
            updateDramaInfo();
            updateMetaData();
            postMediaSessionState(PlaybackStateCompat.STATE_PLAYING, -1L);
        }

        @Override
        public void seekComplete(String sessionId, int seek) {
            Logger.d(TAG, "seekComplete");
            if (!TextUtils.equals(sessionId, clientId)) {
                Logger.w(TAG, "not the same client");
                return;
            }
            // seek is a percentage of duration: 25 with a duration of 200000 posts position 50000.
            // The multiply happens in long because duration is long.
            postMediaSessionState(playbackState, seek * duration / 100);
        }

        @Override
        public void updateVolume(String sessionId) {

        }

        @Override
        public float getPlayerVolume(String sessionId) {
            return 0;
        }

        @Override
        public void setPlayerVolume(String sessionId, float volume) {

        }
    }

    /**
     * Empty messages are skipped; non-empty ones are sent from Dispatcher's cast thread rather
     * than the caller's.
     */
    private void sendMessageAsync(String receiverId, String message) {
        if (!TextUtils.isEmpty(message)) {
            Dispatcher.getInstance().runOnByteCastThread(() -> sendMessage(receiverId, message));
        }
    }

    /**
     * Send failures, such as calling before the context starts, are logged and swallowed.
     */
    private void sendMessage(String receiverId, String message) {
        try {
            CastReceiverContext.getInstance().sendMessage(NAME_SPACE, receiverId,
                    message);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * If serialization yields an empty string, sendMessageAsync sends nothing.
     */
    private void sendMessageBean(String receiverId, MessageBean bean) {
        sendMessageAsync(receiverId, GsonUtils.toJsonIgnoreException(bean));
    }

    /**
     * Changes the routing of all later commands; castInfo and the tracked casts are not reset.
     */
    public void setMultipleCast(boolean enable) {
        Logger.i(TAG, "setMultipleCast");
        this.multipleMode = enable;
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared here.
     */
    public void setMediaServiceListener(IMediaServiceListener mediaServiceListener) {
        Logger.i(TAG, "setmediaServiceListener");
        if (mediaServiceListener != null) {
            this.mediaServiceListener = mediaServiceListener;
        }
    }

    /**
     * Always the one instance created with this object.
     */
    public IMultipleActiveControl getMultipleActiveControl() {
        Logger.i(TAG, "getMultipleActiveControl");
        return multipleActiveControl;
    }

    /**
     * Lets the MediaManager read a Cast load from a launch intent; before startServer sets
     * mediaManager the intent is ignored.
     */
    public void handleIntent(Intent intent) {
        if (mediaManager != null) {
            mediaManager.onNewIntent(intent);
        }
    }

    /**
     * Starts the last loaded cast in single mode: url first, then the pending drama if any, then
     * play at rate 1.0 rather than playbackSpeed, then a seek to the start position when it is not
     * 0. Returns false only when no actionListener is set.
     */
    private boolean handlePlay() {
        Logger.i(TAG, "handlePlayCmd");
        if (actionListener != null) {
            actionListener.onSetUrlSuccess(castInfo);
            Logger.i(TAG, "onSetUrlSuccess castInfo:" + castInfo);
            if (!TextUtils.isEmpty(pendingDramaId)) {
                actionListener.onPlayDramaId(pendingDramaId);
            }
            actionListener.onPlay(1.0f);
            Logger.i(TAG, "onPlay speed:" + 1.0f);
            if (0 != castInfo.startPosition) {
                actionListener.onSeek(castInfo.startPosition, 1);
            }
            return true;
        }
        return false;
    }

    /**
     * In multiple mode, sends serverListener two cast events: a new CastInfo built from castInfo
     * with infoType 100, then castInfo itself with infoType 101. It then starts playback through
     * mediaServiceListener in the same order handlePlay uses. Returns true only when
     * mediaServiceListener is set.
     */
    private boolean handleMultiplePlay() {
        Logger.i(TAG, "multiplePlayCmd");
        boolean result = false;
        if (serverListener != null && !TextUtils.isEmpty(castInfo.clientID)) {
            CastInfo castInfoStart = new CastInfo(castInfo);
            castInfoStart.infoType = 100;
            Logger.d(TAG, "multiple start cast from " + castInfo.clientID + ", thread:" + Thread.currentThread() + ", castInfoStart:" + castInfoStart);
            serverListener.onCast(7, castInfoStart);
            castInfo.infoType = 101;
            Logger.i(TAG, "multiple on cast from " + castInfo.clientID + ", thread:" + Thread.currentThread() + ", castInfo:" + castInfo);
            serverListener.onCast(7, castInfo);
            Logger.d(TAG, "mCastInfo: " + castInfo);
            // Stores the shared castInfo object itself, so a later load changes this entry's
            // fields too.
            multipleCastInfos.put(castInfo.clientID, castInfo);
        }
        if (mediaServiceListener != null) {
            mediaServiceListener.onSetUrlSuccess(castInfo);
            if (!TextUtils.isEmpty(pendingDramaId)) {
                mediaServiceListener.onPlayDramaId(clientId, pendingDramaId);
            }
            mediaServiceListener.onPlay(clientId, 1f);
            result = true;
        }
        Logger.i(TAG, "multiple play from " + castInfo.clientID + ", thread:" + Thread.currentThread());
        if (0 != castInfo.startPosition && mediaServiceListener != null) {
            mediaServiceListener.onSeek(clientId, castInfo.startPosition, 1);
        }
        return result;
    }

    /**
     * Refreshes the duration from the host, then writes title, subtitle and icon URI to the
     * MediaSession. For non-static media it also adds the duration and sends it to the latest
     * sender. A null mediaSession or a host failure is logged and swallowed.
     */
    public void updateMetaData() {
        try {
            Logger.i(TAG, "updateMetaData");
            if (multipleMode && mediaServiceListener != null) {
                duration = mediaServiceListener.getDuration(clientId);
            } else if (reverseControl != null) {
                duration = reverseControl.getDuration();
            }
            MediaMetadataCompat.Builder metaDataBuilder = new MediaMetadataCompat.Builder().putString("android.media.metadata.TITLE", castInfo.mediaTitle).putString("android.media.metadata.DISPLAY_SUBTITLE",
                    castInfo.mediaAlbum).putString("android.media.metadata.DISPLAY_ICON_URI", castInfo.mediaAlbumUrl);
            boolean isStaticMedia = castInfo.mimeType == 2 || castInfo.mimeType == 3;
            Logger.i(TAG, "duration: " + duration + ", type: " + castInfo.mimeType);
            if (!isStaticMedia) {
                metaDataBuilder.putLong("android.media.metadata.DURATION", duration);
                sendMessageAsync(senderId, MESSAGE_DURATION + duration);
            }
            mediaSession.setMetadata(metaDataBuilder.build());
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns a new ServiceInfo with no fields set here.
     */
    public static ServiceInfo getServiceInfo() {
        Logger.i(TAG, "getServiceInfo");
        ServiceInfo serviceInfo = new ServiceInfo();
        return serviceInfo;
    }

    public void setSourceDeviceInfoListener(ISourceDeviceInfoListener sourceDeviceInfoListener) {
        this.sourceDeviceInfoListener = sourceDeviceInfoListener;
    }

    /**
     * Uses a new listener instance and replaces any listener already on the namespace; startServer
     * calls it after the context starts.
     */
    private void registerMessageListener() {
        CastReceiverContext.getInstance().setMessageReceivedListener(NAME_SPACE, new ChromeCastMessageListener());
    }
}
