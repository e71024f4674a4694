/*
 * Receives cast control commands from connected clients, drives the local player through an
 * IMediaServiceListener, and sends replies and status pushes back. onMessage decrypts each
 * incoming envelope, reads the command name and message id, and dispatches it; player callbacks
 * run on the main thread through Dispatcher. Play and PlayDramaList are held per client and passed
 * to the preempt listener; notifyPreempt later replays the held command when the preempt is
 * allowed. Pushes made through getMultipleActiveControl are tracked in pendingCmds and resent
 * every two seconds on a background HandlerThread until a message with the same id arrives or the
 * retry limit is hit. Subclasses supply the transport, the protocol name and the client info, and
 * init must run first so the retry handler exists.
 */
package com.ss.cast.command.sink;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.Constants;
import com.byted.cast.common.DeviceInfoManager;
import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.bean.DramaBean;
import com.byted.cast.common.bean.MediaAssetBean;
import com.byted.cast.common.bean.MediaInfo;
import com.byted.cast.common.bean.SinkDeviceInfo;
import com.byted.cast.common.bean.SourceDeviceInfo;
import com.byted.cast.common.bean.UrlBean;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.ss.cast.command.bean.api.BaseCmd;
import com.ss.cast.command.bean.api.BaseCmdResponse;
import com.ss.cast.command.bean.api.Cmd;
import com.ss.cast.command.bean.api.EncryptCmd;
import com.ss.cast.command.bean.api.StatusInfo;
import com.ss.cast.command.bean.impl.cmd.AddDramaListCmd;
import com.ss.cast.command.bean.impl.cmd.GetDeviceInfoCmd;
import com.ss.cast.command.bean.impl.cmd.GetStatusInfoCmd;
import com.ss.cast.command.bean.impl.cmd.GetVolumeCmd;
import com.ss.cast.command.bean.impl.cmd.LoopModeCmd;
import com.ss.cast.command.bean.impl.cmd.PlayCmd;
import com.ss.cast.command.bean.impl.cmd.PlayDramaIdCmd;
import com.ss.cast.command.bean.impl.cmd.PlayDramaListCmd;
import com.ss.cast.command.bean.impl.cmd.PushMediaInfoCmd;
import com.ss.cast.command.bean.impl.cmd.PushStatusInfoCmd;
import com.ss.cast.command.bean.impl.cmd.SeekCmd;
import com.ss.cast.command.bean.impl.response.GetDeviceInfoResponse;
import com.ss.cast.command.bean.impl.response.GetMediaInfoResponse;
import com.ss.cast.command.crypto.CryptoCommandUtils;
import com.ss.cast.command.crypto.RetryObject;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractSinkControl {
    private final String logTag = AbstractSinkControl.class.getSimpleName();
    /**
     * Message code for retry messages; the handler and the code that schedules retries both write
     * it as the literal 1, so this value has to stay in step with them.
     */
    private final int retryMsgWhat = 1;
    /**
     * Delay in milliseconds between a tracked send and its first resend, and between later
     * resends.
     */
    private final int retryDelayMs = 2 * 1000;
    private final Dispatcher dispatcher = Dispatcher.getInstance();
    private ISourceDeviceInfoListener sourceDeviceInfoListener;
    private IPreemptListener preemptListener;
    private IMediaServiceListener mediaServiceListener;
    public Handler handler;
    HandlerThread handlerThread;
    /**
     * Tracked outgoing commands keyed by message id. An entry leaves the map when any incoming
     * message carries that id, when its retries run out, when a newer command with the same name
     * is tracked for the same client, or on reset and destroy. A concurrent map is used because
     * the retry thread, the main thread and the receiving thread all touch it.
     */
    public Map<String, RetryObject> pendingCmds = new ConcurrentHashMap<>();
    /**
     * Last decrypted Play or PlayDramaList text per client, kept so notifyPreempt can parse it
     * again. A newer command from the same client overwrites it, and notifyPreempt does not remove
     * it, so a second allowed preempt replays the same text.
     */
    private final Map<String, String> clientCmds = new ConcurrentHashMap<>();
    /**
     * Clients whose preempt was allowed; AddDramaList is accepted only from these. Only destroy
     * clears it.
     */
    private final Set<String> preemptedClients = new CopyOnWriteArraySet<>();
    protected final CastLogger logger = CastLogger.getInstance();

    /**
     * Starts the background thread whose handler runs the retry loop; the context, config and
     * listener arguments are not read here. Until this has run, handler is null and sendTrackedCmd
     * drops every push.
     */
    public void init(Context context, Config config, IInitListener initListener) {
        logger.i(logTag, "init");

        handlerThread = new HandlerThread("AbstractSinkControl");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The object is the message id placed there by sendTrackedCmd or by the
                    // previous retry.
                    String msgId = (String) msg.obj;
                    RetryObject retryObject = pendingCmds.get(msgId);
                    // A missing entry means the client already answered, a newer push of the same
                    // kind replaced it, or reset cleared the map, so the retry chain ends here.
                    if (retryObject == null) {
                        return;
                    }

                    // resend a still unanswered command up to three times
                    if (retryObject.getRetryCount() >= 3) {
                        pendingCmds.remove(msgId);
                    } else {
                        logger.i(logTag, "sendCmdRetry msgId:" + msgId + ",retryCount:" + retryObject.getRetryCount());
                        // The stored request is wrapped in a fresh envelope and always sent with
                        // encryption requested, whatever flag the first send used.
                        EncryptCmd encryptCmd = new EncryptCmd(retryObject.getRequest());
                        sendCmd(retryObject.getClientId(), GsonUtils.toJsonIgnoreException(encryptCmd), true);
                        retryObject.setRetryCount(retryObject.getRetryCount() + 1);
                        // Schedules the next check. If a new RetryObject starts at a count of 0,
                        // the client receives the first send plus resends at about 2, 4 and 6
                        // seconds, and the entry is dropped at the check near 8 seconds.
                        handler.sendMessageDelayed(Message.obtain(handler, 1, msgId), retryDelayMs);
                    }
                }

            }
        };
    }

    /**
     * Drops every tracked command and every queued retry, but keeps the thread alive and leaves
     * clientCmds and preemptedClients as they are, unlike destroy.
     */
    public void reset() {
        pendingCmds.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears all three maps and queued retries, then ends the background thread; init has to run
     * again to get a working retry loop.
     */
    public void destroy() {
        logger.i(logTag, "destroy");

        clientCmds.clear();
        preemptedClients.clear();
        pendingCmds.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    public final void setPreemptListener(IPreemptListener listener) {
        this.preemptListener = listener;
    }

    public final void setMediaServiceListener(IMediaServiceListener listener) {
        this.mediaServiceListener = listener;
    }

    public final void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
        this.sourceDeviceInfoListener = listener;
    }

    /**
     * Takes the decision for a preempt raised earlier by onMessage. It returns true only when a
     * held Play or PlayDramaList for that client is replayed and acknowledged; any other case
     * returns false. The client is marked as preempted before the held command is checked, so
     * AddDramaList is accepted from it even when nothing is replayed. clientInfo is read only when
     * the preempt is allowed and a media listener is set.
     */
    public final boolean notifyPreempt(boolean isSuccess, ClientInfo clientInfo) {
        logger.i(logTag, "notifyPreempt allow:" + isSuccess);
        if (!isSuccess || mediaServiceListener == null) {
            return false;
        }

        String clientId = clientInfo.clientID;
        preemptedClients.add(clientId);
        String cmdResult = this.clientCmds.get(clientId);
        if (TextUtils.isEmpty(cmdResult)) {
            return false;
        }

        // The first parse uses the generic Cmd body just to read the command name and id; each
        // branch then parses the same text again with its concrete body type, because Gson needs
        // the full generic type to build the body class.
        Type cmdType = new TypeToken<BaseCmd<Cmd>>() {
        }.getType();
        BaseCmd baseCmd = GsonUtils.fromJsonIgnoreException(cmdResult, cmdType);
        if (baseCmd == null || baseCmd.getBody() == null) {
            return false;
        }
        String cmd = baseCmd.getBody().getCmd();
        String messageId = baseCmd.getMessageId();
        // Command names other than the two below fall through and return false.
        switch (cmd) {
            case "Play":
                logger.i(logTag, "notifyPreempt PLAY");
                cmdType = new TypeToken<BaseCmd<PlayCmd>>() {
                }.getType();
                BaseCmd<PlayCmd> playCmdBaseCmd = GsonUtils.fromJsonIgnoreException(cmdResult, cmdType);
                if (playCmdBaseCmd == null) {
                    return false;
                } else {
                    PlayCmd body = playCmdBaseCmd.getBody();
                    List<DramaBean> dramaBeans = body.getDramaBeans();
                    String startDramaId = body.getStartDramaId();
                    // Playback is queued for the main thread while the reply is sent right away
                    // from the calling thread, so the client can receive the reply before the
                    // player callbacks run.
                    dispatcher.runOnMainThread(() -> playDramas(dramaBeans, playCmdBaseCmd, clientId, startDramaId));
                    // The reply reuses the message id of the held command, which acts as the reply
                    // the client did not get when the command first arrived.
                    sendSimpleCmd(clientId, messageId, "Play");
                }
                return true;
            case "PlayDramaList":
                logger.i(logTag, "notifyPreempt PLAY_DRAMA_LIST");
                cmdType = new TypeToken<BaseCmd<PlayDramaListCmd>>() {
                }.getType();
                BaseCmd<PlayDramaListCmd> playDramaListCmdBaseCmd = GsonUtils.fromJsonIgnoreException(cmdResult, cmdType);
                PlayDramaListCmd playDramaListCmd = playDramaListCmdBaseCmd == null ? null : playDramaListCmdBaseCmd.getBody();
                if (playDramaListCmd == null || playDramaListCmd.dramaBeans == null || playDramaListCmd.dramaBeans.isEmpty()) {
                    return false;
                }
                // Sized to the list so that toArray in playDramaListCmd fills and returns this
                // same array.
                DramaBean[] dramaArray = new DramaBean[playDramaListCmd.dramaBeans.size()];

                // mimeType, castType and protocol are fixed values; castType and protocol match
                // the ones playDramas sets. The URL is the first URL of the first drama, or stays
                // unset when that drama has no URLs.
                CastInfo castInfo = new CastInfo();
                castInfo.mimeType = 0;
                castInfo.castType = 1;
                DramaBean firstDrama = playDramaListCmd.dramaBeans.get(0);
                if (firstDrama != null && firstDrama.getUrlBeans() != null && !firstDrama.getUrlBeans().isEmpty()) {
                    castInfo.url = firstDrama.getUrlBeans().get(0).getUrl();
                }
                castInfo.connectID = playDramaListCmd.connectId;
                castInfo.protocol = 8;

                castInfo.clientID = clientId;
                dispatcher.runOnMainThread(() -> playDramaListCmd(castInfo, clientId, playDramaListCmd, dramaArray));
                sendSimpleCmd(clientId, messageId, "PlayDramaList");
                return true;
        }
        return false;
    }

    /**
     * Builds the cast info from the first drama only, then hands the whole list and the start id
     * to the listener, in that order. An empty list or a null first drama makes it return without
     * any callback, even though notifyPreempt has already returned true and replied. Media fields
     * come from the first drama's asset bean when it has one.
     */
    private void playDramas(List<DramaBean> dramaBeans, BaseCmd baseCmd, String clientId, String startDramaId) {
        if (dramaBeans == null || dramaBeans.isEmpty()) {
            return;
        }
        CastInfo castInfo = new CastInfo();

        DramaBean curDramaBean = dramaBeans.get(0);
        if (curDramaBean == null) {
            return;
        }

        if (curDramaBean.getUrlBeans() != null && !curDramaBean.getUrlBeans().isEmpty()) {
            castInfo.url = curDramaBean.getUrlBeans().get(0).getUrl();
        }

        MediaAssetBean mediaAssetBean = curDramaBean.getMediaAssetBean();
        if (mediaAssetBean != null) {
            castInfo.mimeType = mediaAssetBean.getMediaType();
            castInfo.mediaTitle = mediaAssetBean.getTitle();
            castInfo.mediaAlbumUrl = mediaAssetBean.getAlbumArtUrl();
            castInfo.mediaArtist = mediaAssetBean.getArtist();
            castInfo.mediaAlbum = mediaAssetBean.getAlbum();
        }

        castInfo.connectID = baseCmd.getConnectId();
        castInfo.protocol = 8;
        castInfo.clientID = clientId;
        castInfo.castType = 1;
        castInfo.infoType = 101;
        mediaServiceListener.onSetUrlSuccess(castInfo);

        // toArray into an array of exactly the list's size fills that array and hands it back.
        DramaBean[] dramaArray = new DramaBean[dramaBeans.size()];
        mediaServiceListener.onSetDramaList(clientId, dramaBeans.toArray(dramaArray));
        mediaServiceListener.onPlayDramaId(clientId, startDramaId);
    }

    private void playDramaListCmd(CastInfo castInfo, String clientId, PlayDramaListCmd playDramaListCmd, DramaBean[] dramaArray) {
        if (mediaServiceListener != null) {
            mediaServiceListener.onSetUrlSuccess(castInfo);
            mediaServiceListener.onSetDramaList(clientId, playDramaListCmd.dramaBeans.toArray(dramaArray));
            mediaServiceListener.onPlayDramaId(clientId, playDramaListCmd.startDramaId);
        }
    }

    /**
     * Unwraps the envelope and returns the command text. Example: {"encrypt":0,"content":"X"}
     * gives "X". Bad JSON is logged and leaves encrypt 0 and content "", so "" comes back and
     * onMessage drops the message. With encrypt 1, crypto mode 0 returns content unchanged; mode 1
     * returns the decrypted text, or the raw content when decryption reports the error string; any
     * other mode returns null on that error, which also drops the message.
     */
    private String decryptCmdContent(String clientId, String result) {
        String content = "";
        int encrypt = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            encrypt = jsonObject.optInt("encrypt", 0);
            content = jsonObject.optString("content", "");
        } catch (JSONException jsonException) {
            logger.e(logTag, "tryDecryptCmdContent JSONException", jsonException);
        }
        logger.i(logTag, "tryDecryptCmdContent encrypt: " + encrypt);
        if (encrypt == 1) {
            logger.i(logTag, "tryDecryptCmdContent encrypt");
            int cryptoMode2 = CryptoCommandUtils.getCryptoMode(Constants.sinkCastContext);
            if (cryptoMode2 == 0) {
                return content;
            }

            String tmpStr = CryptoCommandUtils.tryDecryptCmdContentIfNeed(Constants.sinkCastContext, clientId, content);

            if (cryptoMode2 == 1) {
                if (TextUtils.equals("DEFAULT_CRYPTO_RESULT_ERROR", tmpStr)) {
                    return content;
                } else {
                    return tmpStr;
                }
            } else {
                if (TextUtils.equals("DEFAULT_CRYPTO_RESULT_ERROR", tmpStr)) {
                    return null;
                } else {
                    return tmpStr;
                }
            }

        } else {
            return content;
        }
    }

    /**
     * Entry point for every raw message from a client. Order: decrypt, parse, clear the tracked
     * push with the same id, then dispatch by name. Most commands are acknowledged through
     * sendSimpleCmd with the same id and name. The Get commands reply with data instead. Play and
     * PlayDramaList get no reply here; their reply comes from notifyPreempt. Unknown names are
     * ignored, but they still clear a matching tracked push.
     */
    public final void onMessage(String clientId, String get) {
        logger.i(logTag, "onMessage");

        get = decryptCmdContent(clientId, get);
        if (TextUtils.isEmpty(get)) {
            return;
        }

        Type type = new TypeToken<BaseCmd<Cmd>>() {
        }.getType();
        BaseCmd baseCmd = GsonUtils.fromJsonIgnoreException(get, type);
        if (baseCmd == null || baseCmd.getBody() == null) {
            logger.w(logTag, "tryDecryptCmdContent result:" + get);
            logger.w(logTag, "baseCmd == null || baseCmd.getBody() == null");
            return;
        }
        Cmd body = baseCmd.getBody();
        String cmd = body.getCmd();
        String msgId = baseCmd.getMessageId();
        logger.i(logTag, "onMessage cmd:" + cmd + ",msgId:" + msgId);

        // Any incoming message whose id matches a tracked push counts as its reply, whatever its
        // command name, and this stops the resends.
        pendingCmds.remove(msgId);

        switch (cmd) {
            case "PlayDramaList":
            case "Play":
                if (preemptListener == null) {
                    return;
                }
                // The full decrypted text is stored so notifyPreempt can rebuild the typed
                // command; nothing is played until the preempt is allowed.
                this.clientCmds.put(clientId, get);
                // The preempt source is always passed as "DIAL" here, whatever getProtocol
                // returns.
                preemptListener.onPreempt("DIAL", getClientInfo(clientId));
                break;
            case "AddDramaList":
                // Drama lists can only be added by a client whose preempt was allowed.
                if (!preemptedClients.contains(clientId) || mediaServiceListener == null) {
                    return;
                }
                type = new TypeToken<BaseCmd<AddDramaListCmd>>() {
                }.getType();
                baseCmd = GsonUtils.fromJsonIgnoreException(get, type);
                // The body is cast after a second parse with the concrete type, as in the other
                // typed branches.
                AddDramaListCmd addDramaListCmd = (AddDramaListCmd) baseCmd.getBody();
                dispatcher.runOnMainThread(() -> addDramaList(addDramaListCmd, clientId));
                sendSimpleCmd(clientId, msgId, "AddDramaList");
                break;
            case "ClearDramaList":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> clearDramaList(clientId));
                sendSimpleCmd(clientId, msgId, "ClearDramaList");
                break;
            case "PlayDramaId":
                if (mediaServiceListener == null) {
                    return;
                }
                type = new TypeToken<BaseCmd<PlayDramaIdCmd>>() {
                }.getType();
                baseCmd = GsonUtils.fromJsonIgnoreException(get, type);
                PlayDramaIdCmd playDramaIdCmd = (PlayDramaIdCmd) baseCmd.getBody();
                dispatcher.runOnMainThread(() -> playDramaId(clientId, playDramaIdCmd));
                sendSimpleCmd(clientId, msgId, "PlayDramaId");
                break;
            case "Seek":
                if (mediaServiceListener == null) {
                    return;
                }
                type = new TypeToken<BaseCmd<SeekCmd>>() {
                }.getType();
                baseCmd = GsonUtils.fromJsonIgnoreException(get, type);
                SeekCmd seekCmd = (SeekCmd) baseCmd.getBody();
                dispatcher.runOnMainThread(() -> seek(clientId, seekCmd));
                sendSimpleCmd(clientId, msgId, "Seek");
                break;
            case "Pause":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> pause3(clientId));
                sendSimpleCmd(clientId, msgId, "Pause");
                break;
            case "Stop":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> stop3(clientId));
                sendSimpleCmd(clientId, msgId, "Stop");
                break;
            case "Resume":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> resume(clientId));
                sendSimpleCmd(clientId, msgId, "Resume");
                break;
            case "SetLoopMode":
                if (mediaServiceListener == null) {
                    return;
                }

                type = new TypeToken<BaseCmd<LoopModeCmd>>() {
                }.getType();
                baseCmd = GsonUtils.fromJsonIgnoreException(get, type);
                LoopModeCmd loopModeCmd = (LoopModeCmd) baseCmd.getBody();

                final String protocol = getProtocol();
                // Example: under DIAL a loopMode of 1 is passed on as 2 and 2 as 1, while any
                // other value passes through unchanged; other protocols forward the value as
                // received.
                if (TextUtils.equals(protocol, "DIAL")) {
                    // DIAL swaps the meaning of loop modes 1 and 2
                    int loopMode = loopModeCmd.loopMode;
                    if (loopModeCmd.loopMode == 1) {
                        loopMode = 2;
                    } else if (loopModeCmd.loopMode == 2) {
                        loopMode = 1;
                    }

                    int finalLoopMode = loopMode;
                    dispatcher.runOnMainThread(() -> setRepeatMode(clientId, finalLoopMode));
                } else {
                    dispatcher.runOnMainThread(() -> setLoopMode(clientId, loopModeCmd));
                }

                sendSimpleCmd(clientId, msgId, "SetLoopMode");
                break;
            case "GetStatusInfo":
                if (mediaServiceListener == null) {
                    return;
                }
                // The reply is built on the main thread because it reads live player state; it
                // carries the status in place of a simple acknowledgement.
                dispatcher.runOnMainThread(() -> replyStatusInfo(msgId, clientId));
                break;
            case "GetVolume":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> replyVolume(msgId, clientId));
                break;
            case "AddVolume":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> addVolume(clientId));
                sendSimpleCmd(clientId, msgId, "AddVolume");
                break;
            case "SubVolume":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> subVolume(clientId));
                sendSimpleCmd(clientId, msgId, "SubVolume");
                break;
            case "PlayNextDrama":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> playNextDrama(clientId));
                sendSimpleCmd(clientId, msgId, "PlayNextDrama");
                break;
            case "PlayPreDrama":
                if (mediaServiceListener == null) {
                    return;
                }
                dispatcher.runOnMainThread(() -> playPreDrama(clientId));
                sendSimpleCmd(clientId, msgId, "PlayPreDrama");
                break;
            case "GetMediaInfo":
                // Unlike status and volume, media info is read on the calling thread, and the
                // response carries code 0 and an empty message; no reply is sent when no listener
                // is set.
                if (mediaServiceListener != null) {
                    BaseCmdResponse baseCmdResponse = new GetMediaInfoResponse(msgId,
                            0, "",
                            buildMediaInfo(clientId));
                    sendResponse(clientId, baseCmdResponse, true);
                }
                break;
            case "GetDeviceInfo":
                // Handled even when no media listener is set. The local info is filled with this
                // side's feature info before it is sent.
                SinkDeviceInfo localInfo = (SinkDeviceInfo) DeviceInfoManager.getInstance().getLocalDeviceInfo();
                CryptoCommandUtils.fillDeviceInfoWithFeatureInfo(Constants.sinkCastContext, localInfo);

                // 当登录方式是dial时，不需要传递登录信息。
                if (TextUtils.equals(getProtocol(), "DIAL")) {
                    localInfo.deviceId = null;
                    localInfo.userId = null;
                    localInfo.appId = null;
                }

                // The client's own device info comes in the body; its feature status is parsed,
                // then it is stamped with the client id and saved under that id before the
                // listener gets the manager's source info.
                type = new TypeToken<BaseCmd<GetDeviceInfoCmd>>() {
                }.getType();
                baseCmd = GsonUtils.fromJsonIgnoreException(get, type);
                GetDeviceInfoCmd getDeviceInfoCmd1 = (GetDeviceInfoCmd) baseCmd.getBody();
                SourceDeviceInfo deviceInfo = getDeviceInfoCmd1.getDeviceInfo();
                CryptoCommandUtils.parsePeerFeatureStatus(Constants.sinkCastContext, clientId, deviceInfo);
                deviceInfo.clientId = clientId;
                DeviceInfoManager.getInstance().saveSourceDeviceInfo(clientId, deviceInfo);
                if (sourceDeviceInfoListener != null) {
                    sourceDeviceInfoListener.onSuccess(DeviceInfoManager.getInstance().getSourceDeviceInfo());
                }
                BaseCmdResponse baseCmdResponse = new GetDeviceInfoResponse(msgId, 0, "", localInfo);
                // Sent with encryption off, so it always goes out as plain JSON, whatever the
                // crypto mode.
                sendResponse(clientId, baseCmdResponse, false);
                break;
            default:
                return;
        }
    }

    private void pause3(String clientId) {
        mediaServiceListener.onPause(clientId);
    }

    private void resume(String clientId) {
        // Resume is passed to onPlay with a second argument of 1.
        mediaServiceListener.onPlay(clientId, 1);
    }

    private void seek(String clientId, SeekCmd seekCmd) {
        // The seek position comes straight from the command; the third argument is always 0.
        mediaServiceListener.onSeek(clientId, seekCmd.position, 0);
    }

    private void stop3(String clientId) {
        mediaServiceListener.onStop(clientId);
    }

    /**
     * Used for DIAL with the remapped mode; setLoopMode below forwards the received mode
     * unchanged.
     */
    private void setRepeatMode(String clientId, int loopMode) {
        mediaServiceListener.onRepeatMode(clientId, loopMode);
    }

    private void setLoopMode(String clientId, LoopModeCmd loopModeCmd) {
        mediaServiceListener.onRepeatMode(clientId, loopModeCmd.loopMode);
    }

    /**
     * The body is built from buildStatusInfo for this client and the reply keeps the request's
     * message id.
     */
    private void replyStatusInfo(String messageId, String clientId) {
        BaseCmdResponse<GetStatusInfoCmd> baseCmdResponse = new BaseCmdResponse<>(messageId);
        GetStatusInfoCmd getStatusInfoCmd = new GetStatusInfoCmd(buildStatusInfo(clientId));
        baseCmdResponse.setBody(getStatusInfoCmd);
        sendResponse(clientId, baseCmdResponse, true);
    }

    private void playDramaId(String clientId, PlayDramaIdCmd cmd) {
        mediaServiceListener.onPlayDramaId(clientId, cmd.startDramaId);
    }

    private void clearDramaList(String clientId) {
        mediaServiceListener.onClearDramaList(clientId);
    }

    /**
     * The list is added before the drama named by insertBeforeDramaId in the command.
     */
    private void addDramaList(AddDramaListCmd cmd, String clientId) {
        DramaBean[] dramaArray = new DramaBean[cmd.dramaBeans.size()];
        mediaServiceListener.onAddDramaList(clientId, cmd.dramaBeans.toArray(dramaArray), cmd.insertBeforeDramaId);
    }

    private void playPreDrama(String clientId) {
        mediaServiceListener.onPlayPreDrama(clientId);
    }

    private void playNextDrama(String clientId) {
        mediaServiceListener.onPlayNextDrama(clientId);
    }

    private void addVolume(String clientId) {
        mediaServiceListener.onAddVolume(clientId);
    }

    private void subVolume(String clientId) {
        mediaServiceListener.onSubVolume(clientId);
    }

    /**
     * Replies under the request's id with the volume the listener reports for this client.
     */
    private void replyVolume(String messageId, String clientId) {
        BaseCmdResponse<GetVolumeCmd> baseCmdResponse = new BaseCmdResponse<>(messageId);
        GetVolumeCmd getVolumeCmd = new GetVolumeCmd(mediaServiceListener.getVolume(clientId));
        baseCmdResponse.setBody(getVolumeCmd);
        sendResponse(clientId, baseCmdResponse, true);
    }

    /**
     * Returns a new control object on each call; each one shares this instance's listener, pending
     * map and handler. Pause, stop and start each push the same status built from the listener, so
     * the pushed state comes from getPlayState, not from which method was called. updateDrama
     * pushes media info. Every push is tracked and resent. The volume methods do nothing, and
     * getPlayerVolume always returns 0.
     */
    public final IMultipleActiveControl getMultipleActiveControl() {
        return new IMultipleActiveControl() {
            @Override
            public void pause(String clientId) {
                dispatcher.runOnMainThread(() -> pushPauseStatus(clientId));
            }

            private void pushPauseStatus(String clientId) {
                if (mediaServiceListener != null) {
                    // A fresh id per push lets the client's reply be matched to this push in
                    // pendingCmds.
                    String msgId = UUID.randomUUID().toString();
                    PushStatusInfoCmd pushStatusInfoCmd = new PushStatusInfoCmd(buildStatusInfo(clientId));
                    BaseCmdResponse<PushStatusInfoCmd> baseCmdResponse = new BaseCmdResponse<>(msgId);
                    baseCmdResponse.setBody(pushStatusInfoCmd);
                    // sendTrackedCmd first drops any older push with the same command name for
                    // this client, so only the latest status keeps being resent.
                    sendTrackedCmd(clientId, baseCmdResponse, true);
                }
            }

            @Override
            public void stop(String clientId, boolean reverse_control) {
                // The reverse_control flag is not used.
                dispatcher.runOnMainThread(() -> pushStopStatus(clientId));
            }

            private void pushStopStatus(String clientId) {
                if (mediaServiceListener != null) {
                    String msgId = UUID.randomUUID().toString();
                    PushStatusInfoCmd pushStatusInfoCmd = new PushStatusInfoCmd(buildStatusInfo(clientId));
                    BaseCmdResponse<PushStatusInfoCmd> baseCmdResponse = new BaseCmdResponse<>(msgId);
                    baseCmdResponse.setBody(pushStatusInfoCmd);
                    sendTrackedCmd(clientId, baseCmdResponse, true);
                }
            }

            @Override
            public void start(String clientId) {
                dispatcher.runOnMainThread(() -> pushStartStatus(clientId));
            }

            private void pushStartStatus(String clientId) {
                if (mediaServiceListener != null) {
                    String msgId = UUID.randomUUID().toString();
                    PushStatusInfoCmd pushStatusInfoCmd = new PushStatusInfoCmd(buildStatusInfo(clientId));
                    BaseCmdResponse<PushStatusInfoCmd> baseCmdResponse = new BaseCmdResponse<>(msgId);
                    baseCmdResponse.setBody(pushStatusInfoCmd);
                    sendTrackedCmd(clientId, baseCmdResponse, true);
                }
            }

            @Override
            public float getPlayerVolume(String s) {
                return 0;
            }

            @Override
            public void setPlayerVolume(String s, float v) {

            }

            @Override
            public void updateDrama(String clientId) {
                dispatcher.runOnMainThread(() -> pushMediaInfo(clientId));
            }

            // Media info is built on the main thread and tracked under a new id, like the status
            // pushes.
            private void pushMediaInfo(String clientId) {
                if (mediaServiceListener != null) {
                    PushMediaInfoCmd pushMediaInfoCmd = new PushMediaInfoCmd(buildMediaInfo(clientId));
                    String msgId = UUID.randomUUID().toString();
                    BaseCmdResponse<PushMediaInfoCmd> baseCmdResponse = new BaseCmdResponse<>(msgId);
                    baseCmdResponse.setBody(pushMediaInfoCmd);
                    sendTrackedCmd(clientId, baseCmdResponse, true);
                }
            }

            @Override
            public void updateVolume(String s) {
            }
        };
    }

    /**
     * Chooses what goes on the wire. Encryption off or crypto mode 0 sends the text as is.
     * Otherwise the text is encrypted: on success the encrypted text is sent; on the error string,
     * mode 1 falls back to the plain text and any other mode sends nothing and reports no failure.
     */
    public final void sendCmd(String clientId, String cmd, boolean encrypt) {
        int cryptoMode2 = CryptoCommandUtils.getCryptoMode(Constants.sinkCastContext);
        if (!encrypt || cryptoMode2 == 0) {
            sendRawMessage(clientId, cmd);
        } else {
            String tmpStr = CryptoCommandUtils.tryEncryptCmdIfNeed(Constants.sinkCastContext, clientId, cmd);
            if (TextUtils.equals("DEFAULT_CRYPTO_RESULT_ERROR", tmpStr)) {
                if (cryptoMode2 == 1) {
                    sendRawMessage(clientId, cmd);
                }
            } else {
                sendRawMessage(clientId, tmpStr);
            }
        }
    }

    /**
     * Protocol name; onMessage compares it with "DIAL" to remap loop modes and to strip login
     * fields from device info.
     */
    protected abstract String getProtocol();

    /**
     * Supplies the client info handed to the preempt listener along with a held play command.
     */
    public abstract ClientInfo getClientInfo(String clientId);

    /**
     * Transport hook that every outgoing message ends in, encrypted or not.
     */
    public abstract void sendRawMessage(String clientId, String msg);

    /**
     * Reads duration, position and play state from the listener; speed is always reported as 1.
     * Returns null without a listener, in which case callers wrap a null status.
     */
    private StatusInfo buildStatusInfo(String clientId) {
        if (mediaServiceListener != null) {
            StatusInfo statusInfo = new StatusInfo();
            statusInfo.setDuration(mediaServiceListener.getDuration(clientId));
            statusInfo.setPosition(mediaServiceListener.getCurrentPosition(clientId));
            statusInfo.setStatus(mediaServiceListener.getPlayState(clientId));
            statusInfo.setSpeed(1f);
            return statusInfo;
        }
        return null;
    }

    /**
     * Wraps the listener's drama array in a fixed-size list view; speed is always reported as 1.
     */
    private MediaInfo buildMediaInfo(String clientId) {
        if (mediaServiceListener != null) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setDramaId(mediaServiceListener.getDramaId(clientId));
            mediaInfo.setDramaBeans(Arrays.asList(mediaServiceListener.getDramaList(clientId)));
            mediaInfo.setSpeed(1f);
            return mediaInfo;
        }
        return null;
    }

    /**
     * One-shot send with no tracking and no retry; the body must be set, since its command name is
     * logged.
     */
    private void sendResponse(String clientId, BaseCmdResponse<? extends Cmd> baseCmdResponse, boolean encrypt) {
        logger.i(logTag, "sendCmd cmd:" + baseCmdResponse.getBody().getCmd() + ",msgId:" + baseCmdResponse.getMessageId());
        sendCmd(clientId, GsonUtils.toJsonIgnoreException(new EncryptCmd(baseCmdResponse)), encrypt);
    }

    /**
     * Order matters: older pushes of the same kind are dropped, the new one is recorded, and only
     * then is it sent and its retry queued. Recording before sending means a reply that arrives at
     * once on another thread still finds and removes the entry. Without a handler, meaning before
     * init, nothing is sent at all.
     */
    private void sendTrackedCmd(String clientId, BaseCmdResponse<? extends Cmd> baseCmdResponse, boolean encrypt) {

        if (baseCmdResponse == null || handler == null) {
            return;
        }

        logger.i(logTag, "sendCmd cmd:" + baseCmdResponse.getBody().getCmd() + ",msgId:" + baseCmdResponse.getMessageId());

        removePendingCmd(clientId, baseCmdResponse.getBody().getCmd());

        String msgId = baseCmdResponse.getMessageId();
        RetryObject retryObject = new RetryObject();
        retryObject.setRequest(baseCmdResponse);
        retryObject.setClientId(clientId);
        pendingCmds.put(msgId, retryObject);

        EncryptCmd encryptCmd = new EncryptCmd(baseCmdResponse);
        sendCmd(clientId, GsonUtils.toJsonIgnoreException(encryptCmd), encrypt);
        handler.sendMessageDelayed(Message.obtain(handler, 1, msgId), retryDelayMs);
    }

    /**
     * Example: client A has push m1 with name N pending; tracking a new push N for A removes m1,
     * and the retry already queued for m1 then finds no entry and stops. The key view of a
     * concurrent map allows removal while iterating without an exception.
     */
    private void removePendingCmd(String clientId, String body) {
        for (String msgId : pendingCmds.keySet()) {
            RetryObject retryObject = pendingCmds.get(msgId);
            if (retryObject != null
                    && TextUtils.equals(clientId, retryObject.getClientId())
                    && retryObject.getRequest() != null
                    && retryObject.getRequest().getBody() != null
                    && TextUtils.equals(body, retryObject.getRequest().getBody().getCmd())) {
                pendingCmds.remove(msgId);
            }
        }
    }

    /**
     * Acknowledgement that carries only the command name and echoes the request's id; encryption
     * is always requested, and an empty name sends nothing.
     */
    private void sendSimpleCmd(String clientId, String mgsId, String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        logger.i(logTag, "sendCmd cmd:" + cmd + ",msgId:" + mgsId);
        BaseCmdResponse<Cmd> baseCmdResponse = new BaseCmdResponse<>(mgsId);
        baseCmdResponse.setBody(new Cmd(cmd));
        sendCmd(clientId, GsonUtils.toJsonIgnoreException(new EncryptCmd(baseCmdResponse)), true);
    }
}
