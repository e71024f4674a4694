/*
 * Adapts a CastSinkFacade to the ICastSink interface by delegating each call to one facade
 * instance created with the wrapper. Each listener setter wraps the caller's listener in an
 * anonymous adapter and registers that adapter with the facade. Events flowing back are logged and
 * then handed to the shared mainThreadExecutor before reaching the caller. Queries that must
 * return a value are answered inline instead. Some data is reshaped on the way out: server and
 * client info are copied into new objects, cast info gets protocol 7, and the alias "ChromeCast"
 * is stamped in. Several interface methods are no-ops or return fixed values.
 */
package com.ss.chromecast.sink.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.byted.cast.common.Logger;
import com.byted.cast.common.MainThreadExecutor;
import com.byted.cast.common.Utils;
import com.byted.cast.common.api.IActionListener;
import com.byted.cast.common.api.IBrowseDataListener;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.IReverseControl;
import com.byted.cast.common.api.IServerListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.bean.DramaBean;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IMessageListener;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.ISendResultListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.sink.ServerInfo;
import com.byted.cast.common.sink.ServiceInfo;
import com.ss.chromecast.sink.a.CastSinkFacade;

public class ChromeCastSinkWrapper implements ICastSink {
    /**
     * One executor is shared by every adapter below. Forwarded events are handed to it instead of
     * calling the caller's listener inline on the thread the facade calls from. Queries that
     * return a value, and the preempt callback, bypass it.
     */
    MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Assigned only in the constructor, so every method can call it without a null check.
     */
    private CastSinkFacade chromeCastSink;

    public ChromeCastSinkWrapper() {
        // The facade is created eagerly, before init. Any call order the facade itself needs, such
        // as init before the other methods, is not enforced here.
        chromeCastSink = new CastSinkFacade();
    }

    @Override
    public void init(Context context, Config config, IInitListener initListener) {
        // All three arguments go to the facade unchanged. Completion of init is therefore reported
        // by the facade directly, without passing through mainThreadExecutor.
        chromeCastSink.init(context, config, initListener);
    }

    @Override
    public void startServer(String name) {
        // Starting the server only passes the name to setDeviceName. No separate start call is
        // made here, so anything that actually begins serving happens inside the facade.
        chromeCastSink.setDeviceName(name);
    }

    @Override
    public void stopServer() {
        chromeCastSink.stop();
    }

    /**
     * Accepted and dropped: the listener is neither stored nor registered with the facade, so no
     * messages ever reach it.
     */
    @Override
    public void setMessageListener(IMessageListener listener) {
    }


    @Override
    public void destroy() {
        chromeCastSink.start();
    }

    @Override
    public void setServerListener(IServerListener listener) {
        // Each call registers a fresh adapter that captures the caller's listener. A null listener
        // still registers an adapter; that adapter then logs each event and forwards nothing.
        chromeCastSink.setServerListener(new IServerListener() {
            @Override
            public void onStart(int id, ServerInfo serverInfo) {
                Logger.d("chromeCastSinkWrapper", "onStart id:" + id + ", serviceInfo:" + serverInfo);
                // The check is on the captured caller listener, not on the facade's arguments.
                // With a null listener the event is logged above and then dropped.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // serverInfo is checked inside the posted task, not before posting. A
                            // null value is therefore still logged and still costs an executor
                            // hop, but the caller's onStart is never invoked.
                            if (serverInfo == null) {
                                return;
                            }
                            // A new ServerInfo is filled field by field, so the caller gets its
                            // own object rather than the facade's. Only the fields listed here are
                            // carried over; any other field keeps the default of a fresh
                            // ServerInfo.
                            ServerInfo info = new ServerInfo();
                            info.surfaceType = serverInfo.surfaceType;
                            info.showFps = serverInfo.showFps;
                            info.serviceStatus = serverInfo.serviceStatus;
                            info.serverPort = serverInfo.serverPort;
                            info.resolution = serverInfo.resolution;
                            info.remotePort = serverInfo.remotePort;
                            info.playerType = serverInfo.playerType;
                            info.networkName = serverInfo.networkName;
                            info.netDelay = serverInfo.netDelay;
                            info.maxFps = serverInfo.maxFps;
                            info.localPreemptModel = serverInfo.localPreemptModel;
                            info.language = serverInfo.language;
                            info.forceResetMirrorPlayer = serverInfo.forceResetMirrorPlayer;
                            info.displayMode = serverInfo.displayMode;
                            info.deviceName = serverInfo.deviceName;
                            info.cloudPreemptModel = serverInfo.cloudPreemptModel;
                            // aliasName is not copied from the facade's object. It is always set
                            // to "ChromeCast", overriding whatever the facade put there.
                            info.aliasName = "ChromeCast";
                            listener.onStart(id, info);
                        }
                    });
                }
            }

            @Override
            public void onStop(int serviceId) {
                // The service id is forwarded unchanged. The log line runs on the facade's thread,
                // while the caller's onStop runs later through the executor.
                Logger.d("chromeCastSinkWrapper", "onStop serviceId:" + serviceId);
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStop(serviceId);
                        }
                    });
                }
            }

            @Override
            public void onError(int id, int what, int extra) {
                // The id, what and extra codes pass straight through without translation, so their
                // meaning is whatever the facade assigns.
                Logger.d("chromeCastSinkWrapper", "onError id:" + id + ", what:" + what + ", extra:" + extra);
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(id, what, extra);
                        }
                    });
                }
            }

            // Auth results are dropped: the caller's listener never receives onAuthSDK from this
            // sink.
            @Override
            public void onAuthSDK(int id, int code) {

            }

            @Override
            public void onCast(int id, CastInfo castInfo) {
                Logger.d("chromeCastSinkWrapper", "onCast clientId:" + id + ",CastInfo:" + castInfo);
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // protocol is set to 7 on the facade's own CastInfo instance, not on a
                            // copy. The change happens inside the posted task, after the log line
                            // above has already printed the object.
                            castInfo.protocol = 7;
                            listener.onCast(id, castInfo);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setBrowseDataListener(IBrowseDataListener iBrowseDataListener) {
    }

    @Override
    public void setActionListener(IActionListener listener) {
        // Same adapter pattern as setServerListener. Each playback command is logged inside the
        // posted task and forwarded with its arguments unchanged. A null caller listener turns
        // every command into a no-op.
        chromeCastSink.setActionListener(new IActionListener() {
            @Override
            public void onSetUrlSuccess(CastInfo castInfo) {
                if (listener != null) {
                    mainThreadExecutor.execute(() -> {
                        Logger.d("chromeCastSinkWrapper", "onSetUrlSuccess castInfo:" + castInfo);
                        // As in onCast, protocol is overwritten to 7 on the incoming object before
                        // conversion, so the value given to conversionCastInfo already carries it.
                        // The caller receives the converted result, not the facade's instance.
                        castInfo.protocol = 7;
                        listener.onSetUrlSuccess(Utils.conversionCastInfo(castInfo));
                    });
                }
            }

            @Override
            public void onPlay(float v) {
                // The speed value v is forwarded as given. No range check happens here, so any
                // validation of play speed is left to the caller's listener.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onPlay speed:" + v);
                            listener.onPlay(v);
                        }
                    });
                }
            }

            @Override
            public void onPause() {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onPause");
                            listener.onPause();
                        }
                    });
                }
            }

            @Override
            public void onStop() {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onStop");
                            listener.onStop();
                        }
                    });
                }
            }

            @Override
            public void onSeek(long position, int speedDirection) {
                // position and speedDirection pass through untouched and unvalidated. The log
                // labels speedDirection as "tag", but the value is the same one forwarded.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onSeek position:" + position + ", tag:" + speedDirection);
                            listener.onSeek(position, speedDirection);
                        }
                    });
                }
            }

            @Override
            public void onVolume(int desiredVolume) {
                // desiredVolume is not clamped or scaled here. Whatever the facade computed
                // reaches the caller as is.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onVolume desiredVolume:" + desiredVolume);
                            listener.onVolume(desiredVolume);
                        }
                    });
                }
            }

            @Override
            public void onAddVolume() {
                // Relative volume steps carry no amount. How large a step is depends entirely on
                // the caller's handler.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "addVolume");
                            listener.onAddVolume();
                        }
                    });
                }
            }

            @Override
            public void onSubVolume() {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "subVolume");
                            listener.onSubVolume();
                        }
                    });
                }
            }

            @Override
            public void onSpeed(float speedRate) {
                // speedRate is forwarded unchanged. Unlike onPlay's argument, it arrives through
                // its own callback rather than together with a play command.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onSpeed:" + speedRate);
                            listener.onSpeed(speedRate);
                        }
                    });
                }
            }

            @Override
            public void onSetDramaList(DramaBean[] dramaList) {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating the array prints its identity, not its DramaBean
                            // entries. A null list is still posted and forwarded.
                            Logger.d("chromeCastSinkWrapper", "onSetDramaList dramaList:" + dramaList);
                            listener.onSetDramaList(dramaList);
                        }
                    });
                }
            }

            @Override
            public void onPlayNextDrama() {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onPlayNextDrama");
                            listener.onPlayNextDrama();
                        }
                    });
                }
            }

            @Override
            public void onPlayPreDrama() {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onPlayPreDrama");
                            listener.onPlayPreDrama();
                        }
                    });
                }
            }

            @Override
            public void onPlayDramaId(String dramaId) {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onPlayDramaId dramaId:" + dramaId);
                            listener.onPlayDramaId(dramaId);
                        }
                    });
                }
            }

            @Override
            public void onClearDramaList() {
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onClearDramaList");
                            listener.onClearDramaList();
                        }
                    });
                }
            }

            @Override
            public void onAddDramaList(DramaBean[] dramaList, String dramaId) {
                // Both the list and the drama id are forwarded as given. The log line omits them,
                // so the log cannot show what was added.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onAddDramaList");
                            listener.onAddDramaList(dramaList, dramaId);
                        }
                    });
                }
            }

            @Override
            public void onRepeatMode(int repeatMode) {
                // repeatMode is passed through as a raw int with no mapping; the log omits its
                // value.
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "onRepeatMode");
                            listener.onRepeatMode(repeatMode);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setReverseControl(IReverseControl listener) {
        // A null listener returns before the facade is called, so no reverse-control adapter is
        // registered for that call.
        if (listener == null) {
            return;
        }
        // These queries answer synchronously on the facade's calling thread. Each one calls
        // straight through to the caller's listener with no executor hop, because a value must be
        // returned.
        chromeCastSink.setReverseControl(new IReverseControl() {
            @Override
            public long getDuration() {
                return listener.getDuration();
            }

            @Override
            public long getCurrentPosition() {
                return listener.getCurrentPosition();
            }

            @Override
            public String getPlayState() {
                return listener.getPlayState();
            }
        });
    }


    @Override
    public void setPreemptListener(IPreemptListener listener) {
        // Unlike the other event listeners, preemption is forwarded inline on the facade's thread,
        // not through mainThreadExecutor, and nothing is logged.
        chromeCastSink.setPreemptListener(new IPreemptListener() {
            @Override
            public void onPreempt(ClientInfo clientInfo) {
                if (listener != null) {
                    // Copies the six listed fields into a new ClientInfo, so the caller never
                    // holds the facade's object. The literal "ChromeCast" is passed as the first
                    // argument to identify this sink. The incoming clientInfo must be non-null,
                    // since its fields are read without a check.
                    ClientInfo client = new ClientInfo();
                    client.clientID = clientInfo.clientID;
                    client.icon = clientInfo.icon;
                    client.mirrorSourceType = clientInfo.mirrorSourceType;
                    client.name = clientInfo.name;
                    client.sourceType = clientInfo.sourceType;
                    client.ip = clientInfo.ip;
                    listener.onPreempt("ChromeCast", client);
                }
            }
        });
    }

    /**
     * Ignored: nothing is sent and the result listener is never called back, so a caller waiting
     * on it gets neither success nor failure.
     */
    @Override
    public void send(ServiceInfo serverInfo, String msg, ISendResultListener listener) {
    }


    @Override
    public ServiceInfo getServiceInfo() {
        // Returned straight from the facade, without the copy or alias override that onStart
        // applies to ServerInfo.
        return chromeCastSink.getServiceInfo();
    }

    @Override
    public void setMediaServiceEnable(boolean enable) {
        // The enable flag is mapped onto the facade's setEnabled and is not remembered by the
        // wrapper.
        chromeCastSink.setEnabled(enable);
    }

    @Override
    public void setMediaServiceListener(IMediaServiceListener listener) {
        // A null listener returns early, and nothing is registered with the facade for it.
        if (listener == null) {
            return;
        }
        // Every per-client method first rejects a null or empty clientId via TextUtils.isEmpty,
        // before any logging or executor work. Getters then call the caller's listener inline,
        // while events are handed to mainThreadExecutor.
        chromeCastSink.setMediaServiceListener(new IMediaServiceListener() {
            @Override
            public int getDuration(String clientId) {
                // Example: a null or empty clientId makes getDuration return -1 without asking the
                // listener; a non-empty id such as c1 returns whatever the listener reports for
                // c1.
                if(TextUtils.isEmpty(clientId)){
                    return -1;
                }
                return listener.getDuration(clientId);
            }

            @Override
            public int getCurrentPosition(String clientId) {
                // Same -1 result for a missing clientId as getDuration, so a real position of -1
                // from the listener is indistinguishable from a rejected id.
                if(TextUtils.isEmpty(clientId)){
                    return -1;
                }
                return listener.getCurrentPosition(clientId);
            }

            @Override
            public int getVolume(String clientId) {
                // A rejected clientId yields -1 here as well, never a volume level.
                if(TextUtils.isEmpty(clientId)){
                    return -1;
                }
                return listener.getVolume(clientId);
            }

            @Override
            public String getPlayState(String clientId) {
                // For string-valued state the rejected-id result is an empty String rather than -1
                // or null.
                if(TextUtils.isEmpty(clientId)){
                    return "";
                }
                return listener.getPlayState(clientId);
            }

            @Override
            public void onSetUrlSuccess(CastInfo castInfo) {
                // A null castInfo is dropped before posting. Unlike the action-listener path, the
                // object here is neither given protocol 7 nor run through conversionCastInfo.
                if(castInfo == null){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(() -> {
                        Logger.d("chromeCastSinkWrapper", "mediaService onPlay castInfo:" + castInfo);
                        listener.onSetUrlSuccess(castInfo);
                    });
                }
            }

            @Override
            public void onPlay(String clientId, float v) {
                // The clientId check runs on the facade's thread. An event with an empty id is
                // therefore neither logged nor posted.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onPlay clientId:" + clientId + " speed:" + v);
                            listener.onPlay(clientId, v);
                        }
                    });
                }
            }

            @Override
            public void onPause(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onPause clientId:" + clientId);
                            listener.onPause(clientId);
                        }
                    });
                }
            }

            @Override
            public void onStop(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onStop clientId:" + clientId);
                            listener.onStop(clientId);
                        }
                    });
                }
            }

            @Override
            public void onSeek(String clientId, long position, int speedDirection) {
                // Only clientId is validated; position and speedDirection go through without range
                // checks, and the log omits speedDirection.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onSeek clientId:" + clientId + ", position:" + position);
                            listener.onSeek(clientId, position, speedDirection);
                        }
                    });
                }
            }

            @Override
            public void onVolume(String clientId, int desiredVolume) {
                // desiredVolume reaches the caller unclamped, together with the validated
                // clientId.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onVolume clientId:" + clientId + ", desiredVolume:" + desiredVolume);
                            listener.onVolume(clientId, desiredVolume);
                        }
                    });
                }
            }

            @Override
            public void onAddVolume(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onAddVolume clientId:" + clientId);
                            listener.onAddVolume(clientId);
                        }
                    });
                }
            }

            @Override
            public void onSubVolume(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onSubVolume clientId:" + clientId);
                            listener.onSubVolume(clientId);
                        }
                    });
                }
            }

            @Override
            public void onSpeed(String clientId, float speedRate) {
                // speedRate is forwarded as given, keyed by the same clientId that was validated
                // above.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onSpeed clientId:" + clientId + ", speed:" + speedRate);
                            listener.onSpeed(clientId, speedRate);
                        }
                    });
                }
            }

            @Override
            public DramaBean[] getDramaList(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    // A rejected clientId yields null rather than an empty array, so callers of
                    // getDramaList must handle null.
                    return null;
                }
                return listener.getDramaList(clientId);
            }

            @Override
            public String getDramaId(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    // A rejected clientId yields an empty String here, matching getPlayState
                    // rather than getDramaList's null.
                    return "";
                }
                return listener.getDramaId(clientId);
            }

            @Override
            public void onSetDramaList(String clientId, DramaBean[] dramaList) {
                // The list itself is not checked, so a null dramaList with a valid clientId is
                // still posted and forwarded.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onSetDramaList clientId:" + clientId + " dramaList:" + dramaList);
                            listener.onSetDramaList(clientId, dramaList);
                        }
                    });
                }
            }

            @Override
            public void onPlayNextDrama(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onPlayNextDrama clientId:" + clientId);
                            listener.onPlayNextDrama(clientId);
                        }
                    });
                }
            }

            @Override
            public void onPlayPreDrama(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onPlayPreDrama clientId:" + clientId);
                            listener.onPlayPreDrama(clientId);
                        }
                    });
                }
            }

            @Override
            public void onPlayDramaId(String clientId, String dramaId) {
                // Only clientId is validated; an empty or null dramaId is forwarded as is.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onPlayDramaId clientId:" + clientId + ", dramaId:" + dramaId);
                            listener.onPlayDramaId(clientId, dramaId);
                        }
                    });
                }
            }

            @Override
            public void onClearDramaList(String clientId) {
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onClearDramaList clientId:" + clientId);
                            listener.onClearDramaList(clientId);
                        }
                    });
                }
            }

            @Override
            public void onAddDramaList(String clientId, DramaBean[] dramaList, String dramaId) {
                // The list and dramaId are forwarded unchecked and are left out of the log line.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onAddDramaList clientId:" + clientId);
                            listener.onAddDramaList(clientId, dramaList, dramaId);
                        }
                    });
                }
            }

            @Override
            public void onRepeatMode(String clientId, int repeatMode) {
                // repeatMode passes through as a raw int, and the log omits it.
                if(TextUtils.isEmpty(clientId)){
                    return;
                }
                if (listener != null) {
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("chromeCastSinkWrapper", "mediaService onRepeatMode clientId:" + clientId);
                            listener.onRepeatMode(clientId, repeatMode);
                        }
                    });
                }
            }
        });
    }


    @Override
    public IMultipleActiveControl getMultipleActiveControl() {
        // Returned directly from the facade without wrapping, so calls on it skip
        // mainThreadExecutor and this class's clientId checks.
        return chromeCastSink.getMultipleActiveControl();
    }

    @Override
    public boolean notifyPreempt(boolean b, ClientInfo clientInfo) {
        // Builds a copy of the six fields before asking the facade, so verifyClient never receives
        // the caller's instance. The flag b passes through unchanged, and the facade's boolean
        // verdict is returned as is. clientInfo must be non-null.
        ClientInfo info = new ClientInfo();
        info.clientID = clientInfo.clientID;
        info.name = clientInfo.name;
        info.icon = clientInfo.icon;
        info.sourceType = clientInfo.sourceType;
        info.mirrorSourceType = clientInfo.mirrorSourceType;
        info.ip = clientInfo.ip;
        return chromeCastSink.verifyClient(b, info);
    }

    /**
     * No-op: the channel is neither stored nor forwarded.
     */
    @Override
    public void setPrivateChannel(String channel) {

    }

    @Override
    public void deliverIntent(Intent intent) {
        // The intent is handed to handleIntent with no filtering or null check in this class.
        chromeCastSink.handleIntent(intent);
    }

    @Override
    public String sendSync(ServiceInfo serverInfo, String msg) {
        // Always returns an empty String without sending anything, so a caller cannot tell this
        // apart from an empty reply.
        return "";
    }

    @Override
    public void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
        // Passed through unwrapped. Unlike the other listeners, source-device callbacks reach the
        // caller on whatever thread the facade uses, with no logging or executor hop.
        chromeCastSink.setSourceDeviceInfoListener(listener);
    }

    @Override
    public String getVersion() {
        // Returns null rather than a version string, so callers must null-check.
        return null;
    }

    @Override
    public Object setOption(int id, Object... objects) {
        // Every option id is ignored and null is returned; the varargs are never read.
        return null;
    }
}
