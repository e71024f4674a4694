/*
 * Runs a video engine so that, when looper mode is enabled, its public calls execute on a
 * dedicated engine message thread and its listener callbacks are delivered on a callback looper.
 * Most overrides wrap the parent implementation in runOnLooperThread or runOnMainLooper. These
 * helpers run the code inline when the caller is already on the target looper or when no engine
 * handler exists, and post it otherwise. Queries that need an answer, such as position, mute state
 * or codec support, use sendEngineMessage. It blocks the caller on a Condition until the engine
 * handler has written the reply into a shared Parcel at position 0. Each posted or sent message
 * carries a Map keyed paramObj, paramObj1, paramObj2 and msgCond, which the two handlers unpack;
 * closeEngineLooperThread, reached through _doReleaseCommon, wakes waiters, drops queued work and
 * quits the looper.
 */
package com.ss.ttvideoengine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.AudioProcessor;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttm.player.TraitObject;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.ss.ttvideoengine.setting.SettingsHelper;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步线程的engine实现
 */
final class TTVideoEngineAsyncImpl extends TTVideoEngineImplV2 {

    /**
     * Created for every instance but started only in looper mode; when it is not started, every
     * dispatch helper falls back to running the work inline on the caller's thread.
     */
    private final TTVideoEngineLooperThread2 mLooperThread;

    /**
     * Set when the first heart-beat message is queued, so a later prepare does not start a second
     * self-rescheduling heart-beat chain next to the first.
     */
    private boolean mHeartBeatStarted;

    /**
     * Pairs a handler on the engine message thread with a handler on the callback looper, together
     * with the locks, waiting conditions and reply parcels that let a caller block until one of
     * them has handled its message.
     */
    public static class TTVideoEngineLooperThread2 {

        /**
         * Strong reference to the owning engine; the two handlers hold the engine only through
         * weak references.
         */
        private TTVideoEngineAsyncImpl mEngine;

        /**
         * message thread
         */
        private HandlerThread mMessageThread;

        /**
         * Guards mCondList and the teardown of mEngineMsgHandler. Every engine-message Condition
         * is created from this lock, so the handler must take it before it can signal a waiting
         * sender.
         */
        private Lock mEngineMsgLock;
        /**
         * Conditions of callers currently blocked in sendEngineMessage, kept so that
         * closeEngineLooperThread can wake each of them before the handler is dropped.
         */
        private List<Condition> mCondList;
        /**
         * Null until start and null again after closeEngineLooperThread; while it is null,
         * checkEngineLooperThread and checkSendMainLooper return false and callers run their work
         * inline.
         */
        private Handler mEngineMsgHandler;

        /**
         * True when start adopted a HandlerThread passed in by the caller instead of creating its
         * own.
         */
        boolean mInjectedMsgThread;
        boolean mInjectedMsgNotAllowDestroy;

        /**
         * Handler on the callback looper that delivers listener events queued by
         * postMainLooperMessage and sendMainLooperMessage.
         */
        private Handler mMainLooperHandler;
        /**
         * Source of the conditions used by sendMainLooperMessage; MyMainLooperHandler takes this
         * lock to signal completion.
         */
        private Lock mMainMsgLock;
        /**
         * True while a caller is blocked in sendMainLooperMessage. During that window
         * checkEngineLooperThread(true) returns false, so queries made then run inline instead of
         * waiting on the engine thread.
         */
        private boolean mIsHandlingMainMsg;

        /**
         * Reply slot for blocking engine messages. The handler writes at position 0, and the
         * caller rewinds to 0 and reads once its wait ends; one parcel serves every message type.
         */
        Parcel mEngineMsgRetValue;
        /**
         * Reply slot for blocking callback-looper messages, used the same way; only case 411 in
         * MyMainLooperHandler writes into it.
         */
        Parcel mMainMsgRetValue;

        /**
         * Only records the engine; handlers, locks and parcels are created by start, so isStarted
         * stays false until start runs.
         */
        TTVideoEngineLooperThread2(TTVideoEngineAsyncImpl engine) {
            mEngine = engine;
        }

        /**
         * Creates the locks and reply parcels, adopts or creates the engine HandlerThread and
         * builds both handlers. A null handleMainLooper falls back to the calling thread's looper,
         * or to the main looper when the calling thread has none. Sends and posts made before this
         * call find a null handler and queue nothing.
         */
        public void start(HandlerThread looperThread, Looper handleMainLooper) {
            TTVideoEngineLog.i("TTVideoEngineLooperThread", "start, handlerThread:" + looperThread);
            TTVideoEngineLog.d("TTVideoEngineLooperThread", " start, handlerThread:" + looperThread + " ---TTVideoEnginePool");
            mEngineMsgLock = new ReentrantLock();
            mCondList = new ArrayList<>();
            mEngineMsgRetValue = Parcel.obtain();

            if (looperThread != null) {
                mMessageThread = looperThread;
                mInjectedMsgThread = true;
            } else {
                mMessageThread = new HandlerThread("engineMsgLooper");
            }
            // HandlerThread.getLooper returns null for a thread that is not alive, which covers a
            // freshly created thread and an injected one not yet started. The thread is started
            // here, after which getLooper waits until the looper exists.
            if (mMessageThread.getLooper() == null) {
                mMessageThread.start();
            }
            mEngineMsgHandler = new MessageHandler(mEngine, mMessageThread.getLooper());

            mMainMsgLock = new ReentrantLock();
            mMainMsgRetValue = Parcel.obtain();
            if (handleMainLooper == null) {
                if (Looper.myLooper() == null) {
                    handleMainLooper = Looper.getMainLooper();
                } else {
                    handleMainLooper = Looper.myLooper();
                }
            }

            mMainLooperHandler = new MyMainLooperHandler(mEngine, handleMainLooper);

            TTVideoEngineLog.i("TTVideoEngineLooperThread", "enable engine looper thread");
        }

        /**
         * Only option 0 is recognised, and any nonzero value counts as true. The flag is read only
         * when closing, so it may be set at any time before closeEngineLooperThread.
         */
        public void setIntValue(int option, int value) {
            // option 0: injected message thread must not be destroyed
            if (option == 0) {
                mInjectedMsgNotAllowDestroy = value != 0;
            }
        }

        /**
         * True once start has built the engine handler, and false again after
         * closeEngineLooperThread clears it.
         */
        public boolean isStarted() {
            return mEngineMsgHandler != null;
        }

        /* package */ boolean checkEngineLooperThread(boolean checkMainThread) {
            if (mIsHandlingMainMsg && checkMainThread) {
                TTVideoEngineLog.i("TTVideoEngineLooperThread", "mIsHandlingMainMsg return false, thread:" + Thread.currentThread());
                return false;
            }

            // The lock is null when start never ran, as in non-looper mode, so the method returns
            // false without locking.
            if (mEngineMsgLock != null) {
                mEngineMsgLock.lock();
                if (mEngineMsgHandler != null && Looper.myLooper() != mEngineMsgHandler.getLooper()) {
                    mEngineMsgLock.unlock();
                    return true;
                }
                mEngineMsgLock.unlock();
            }
            return false;
        }

        /* package */ void runOnLooperThread(Runnable runnable) {
            if (checkEngineLooperThread(false)) {
                if (mEngine.mPlaybackInfo.mState == 5) return;
                if (mEngineMsgHandler != null)
                    mEngineMsgHandler.post(runnable);
                return;
            }

            runnable.run();
        }

        /* package */ void runOnMainLooper(Runnable runnable) {
            if (checkSendMainLooper()) {
                if (mEngine.mPlaybackInfo.mState == 5) return;
                if (mMainLooperHandler != null)
                    mMainLooperHandler.post(runnable);
                return;
            }

            runnable.run();
        }

        /* package */ void closeEngineLooperThread() {
            TTVideoEngineLog.d("TTVideoEngineLooperThread", " closeEngineLooperThread, handlerThread:" + mMessageThread + " ---TTVideoEnginePool");
            if (mEngineMsgLock == null) return;
            mEngineMsgLock.lock();
            // Waking waiters first means a sender blocked without a time limit does not wait
            // forever once the handler that would signal it is gone; after waking, each sender
            // re-checks the playback state before returning.
            if (mCondList != null && !mCondList.isEmpty()) {
                for (int i=0; i<mCondList.size(); ++i) {
                    Condition cond = mCondList.get(i);
                    cond.signalAll();
                }
                mCondList.clear();
            }
            if (mEngineMsgHandler != null) {
                mEngineMsgHandler.removeCallbacksAndMessages(null);
                Looper looper = mEngineMsgHandler.getLooper();
                // An internally created thread is always quit; an injected thread is quit unless
                // setIntValue option 0 marked it to be kept.
                if (!mInjectedMsgThread ||
                       (mInjectedMsgThread && !mInjectedMsgNotAllowDestroy)) {
                    looper.quit();
                }
                mEngineMsgHandler = null;
            }
            mEngineMsgLock.unlock();
        }

        /**
         * called from outside thread, won't call from engine Handler thread
         */
        boolean sendEngineMessage(int msg, long timeout) {
            return sendEngineMessage(msg, timeout, 0, 0, null);
        }

        /* package */ boolean sendEngineMessage(int msg, long timeout, int arg1) {
            return sendEngineMessage(msg, timeout, arg1, 0, null);
        }

        /* package */ boolean sendEngineMessage(int msg, long timeout, int arg1, int arg2) {
            return sendEngineMessage(msg, timeout, arg1, arg2, null);
        }

        /* package */ boolean sendEngineMessage(int msg, long timeout, int arg1, int arg2, Object objParam) {
            return sendEngineMessage(msg, timeout, arg1, arg2, objParam, null);
        }

        /* package */ boolean sendEngineMessage(int msg, long timeout, int arg1, int arg2, Object objParam, Object objParam1) {
            return sendEngineMessage(msg, timeout, arg1, arg2, objParam, objParam1, false);
        }

        /* package */ boolean sendEngineMessage(int msg, long timeout, int arg1, int arg2, Object objParam, Object objParam1, boolean first) {
            // Unlocked early exit; the same state check is repeated under the lock before anything
            // is queued.
            if (mEngine.mPlaybackInfo.mState == 5) {
                return false;
            }
            Handler engineHandler = mEngineMsgHandler;
            if (engineHandler == null || mEngineMsgLock == null) return false;
            Map<String, Object> param = new HashMap<>();

            // Created from mEngineMsgLock so that await releases that lock, letting the handler
            // thread take it in notifyMsgComplete and signal.
            Condition cond = mEngineMsgLock.newCondition();
            Message awaitMessage = engineHandler.obtainMessage(msg, arg1, arg2);
            param.put("paramObj", objParam);
            param.put("msgCond", cond);
            if (objParam1 != null) {
                param.put("paramObj1", objParam1);
            }
            boolean result = true;
            try {
                mEngineMsgLock.lock();
                if (mEngine.mPlaybackInfo.mState == 5) {
                    result = false;
                } else {
                    // Registered before the message is sent, so closeEngineLooperThread can wake
                    // this caller even if the handler never runs the message.
                    mCondList.add(cond);
                    awaitMessage.obj = param;
                    // The caller holds the lock from sending until await releases it, and the
                    // handler must take that lock to signal. A fast handler therefore cannot
                    // signal before the wait has begun, and the wakeup is not lost.
                    if (first) {
                        engineHandler.sendMessageAtFrontOfQueue(awaitMessage);
                    } else {
                        awaitMessage.sendToTarget();
                    }
                    if (timeout <= 0) {
                        cond.await();
                    } else {
                        boolean signaled = cond.await(timeout, TimeUnit.MILLISECONDS);
                        // only a message still waiting in the queue counts as a timeout
                        if (!signaled && engineHandler.hasMessages(msg)) {
                            TTVideoEngineLog.i("TTVideoEngineLooperThread", "handle message " + msg + " timeout " + timeout );
                            // removeMessages drops every queued message with this what code,
                            // including those queued by other senders.
                            engineHandler.removeMessages(msg);
                            result = false;
                        }
                    }
                    // Re-checked after waking because closing signals waiters during release; a
                    // state of 5 turns the reply into false even though the wait ended normally.
                    if (mEngine.mPlaybackInfo.mState == 5) {
                        result = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (mEngine.mPlaybackInfo.mState == 5) {
                    result = false;
                }
            } finally {
                // Runs on every path, including timeout and interrupt, so the list holds only
                // conditions of callers that are still waiting.
                mCondList.remove(cond);
                mEngineMsgLock.unlock();
            }
            return result;
        }

        /* package */ void postEngineMessage(int msg) {
            postEngineMessage(msg, 0, 0, null);
        }

        void postEngineMessageDelay(int msg, int delayMillis) {
            postEngineMessageDelay(msg, 0, 0, null, null, delayMillis);
        }

        /* package */ void postEngineMessage(int msg, int intParam) {
            postEngineMessage(msg, intParam, 0, null);
        }

        /* package */ void postEngineMessage(int msg, int intParam, int intParam1) {
            postEngineMessage(msg, intParam, intParam1, null);
        }

        /* package */ void postEngineMessage(int msg, int intParam, int intParam1, Object objParam) {
            postEngineMessage(msg, intParam, intParam1, objParam, null);
        }

        /* package */ void postEngineMessage(int msg, int intParam, int intParam1, Object objParam, Object objParam1) {
            postEngineMessage(msg, intParam, intParam1, objParam, objParam1, null);
        }

        /* package */ void postEngineMessage(int msg, int intParam, int intParam1, Object objParam, Object objParam1, Object objParam2) {
            // Fire-and-forget variant. It packs the objects into the map, omitting null extras,
            // and queues the message without a Condition. It is silently dropped when the state is
            // 5 or the handler is gone.
            if (mEngine.mPlaybackInfo.mState == 5) {
                return;
            }
            if (mEngineMsgHandler != null) {
                Map<String, Object> param = new HashMap<>();

                param.put("paramObj", objParam);
                if (objParam1 != null)
                    param.put("paramObj1", objParam1);
                if (objParam2 != null)
                    param.put("paramObj2", objParam2);

                Message msgObject = mEngineMsgHandler.obtainMessage(msg, intParam, intParam1);
                msgObject.obj = param;

                msgObject.sendToTarget();
            }
        }

        /**
         * The delay is achieved by posting a RunnableMsgHandler, so the message itself never
         * enters the queue. hasMessages and removeMessages for this code do not see it, while
         * removeCallbacksAndMessages(null) during close removes the runnable. Only paramObj and
         * paramObj1 are carried.
         */
        void postEngineMessageDelay(int msg, int intParam, int intParam1, Object objParam, Object objParam1, int delayMillis) {
            if (mEngine.mPlaybackInfo.mState == 5) {
                return;
            }
            if (mEngineMsgHandler != null) {
                Map<String, Object> param = new HashMap<>();

                param.put("paramObj", objParam);
                if (objParam1 != null)
                    param.put("paramObj1", objParam1);

                Message msgObject = mEngineMsgHandler.obtainMessage(msg, intParam, intParam1);
                msgObject.obj = param;

                mEngineMsgHandler.postDelayed(new RunnableMsgHandler(mEngineMsgHandler, msgObject), delayMillis);
            }
        }

        /**
         * A null cond means the message was posted rather than sent, so no caller is waiting.
         * signal wakes a single waiter, which is enough because each sent message has its own
         * Condition.
         */
        void notifyMsgComplete(Lock lock, Condition cond) {
            if (cond != null) {
                lock.lock();
                cond.signal();
                lock.unlock();
            }
        }

        /**
         * Returns true when the current thread runs on a looper other than the callback looper, so
         * the callback must be posted. It returns false, meaning run inline, when there is no
         * engine handler or the callback looper's thread is no longer alive. For example, a
         * callback raised on the engine thread with the main looper as callback looper gets true
         * and is posted.
         */
        boolean checkSendMainLooper() {
            if (mEngineMsgHandler == null) {
                return false;
            }

            if (mMainLooperHandler != null && mMainLooperHandler.getLooper() != null && mMainLooperHandler.getLooper().getThread() != null
                    && !mMainLooperHandler.getLooper().getThread().isAlive()) {
                TTVideoEngineLog.w("TTVideoEngineLooperThread", "main looper thread is not alive, return false");
                return false;
            }

            // A thread without a looper is compared as if it were on the main looper. With the
            // main looper as callback looper, a plain worker thread therefore gets false and runs
            // the callback itself.
            Looper looper = null;
            if (Looper.myLooper() != null) {
                looper = Looper.myLooper();
            } else {
                looper = Looper.getMainLooper();
            }
            if (mMainLooperHandler != null && mMainLooperHandler.getLooper() != looper) {
                return true;
            } else {
                if (mMainLooperHandler != null) {
                    TTVideoEngineLog.d("TTVideoEngineLooperThread", "mainHandler looper:" + mMainLooperHandler.getLooper());
                }
            }
            return false;
        }

        /* package */ void sendMainLooperMessage(int what, int intParam, int intParam1, Object objParam) {
            if (mMainLooperHandler != null) {
                Map<String, Object> param = new HashMap<>();

                Condition cond = mMainMsgLock.newCondition();
                Message awaitMessage = mMainLooperHandler.obtainMessage(what, intParam, intParam1);
                param.put("paramObj", objParam);
                param.put("msgCond", cond);
                try {
                    mMainMsgLock.lock();
                    // Set before sending so that engine queries issued by the listener during this
                    // wait run inline rather than being sent to the engine thread, which may be
                    // the thread blocked here.
                    mIsHandlingMainMsg = true;
                    awaitMessage.obj = param;
                    awaitMessage.sendToTarget();
                    cond.await();
                    mIsHandlingMainMsg = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mMainMsgLock.unlock();
                }
            }
        }

        /* package */ void postMainLooperMessage(int what, int intParam, int intParam1, Object objParam) {
            postMainLooperMessage(what, intParam, intParam1, objParam, null);
        }

        /* package */ void postMainLooperMessage(int what, int intParam, int intParam1, Object objParam, Object objParam1) {
            // Non-blocking delivery to the callback looper. No Condition is attached, so the
            // handler's notifyMsgComplete does nothing; unlike engine posts, it has no state-5
            // check.
            if (mMainLooperHandler != null) {
                Map<String, Object> param = new HashMap<>();

                param.put("paramObj", objParam);
                if (objParam1 != null)
                    param.put("paramObj1", objParam1);

                Message msgObject = mMainLooperHandler.obtainMessage(what, intParam, intParam1);
                msgObject.obj = param;

                msgObject.sendToTarget();
            }
        }

        /**
         * Carries a delayed engine message. When run on the handler's thread, it calls
         * handleMessage directly and bypasses the queue. The handler is held weakly, so if it has
         * been collected the message is skipped.
         */
        class RunnableMsgHandler implements Runnable {

            WeakReference<Handler> msgHandler;
            Message msg;

            RunnableMsgHandler(Handler handler, Message msg) {
                this.msgHandler = new WeakReference<>(handler);
                this.msg = msg;
            }

            @Override
            public void run() {
                if (msgHandler != null) {
                    Handler handler = msgHandler.get();
                    if (handler != null) {
                        handler.handleMessage(msg);
                    }
                }
            }
        }

        /**
         * Delivers listener events on the callback looper and holds the engine weakly. A message
         * arriving after the engine has been collected is logged and ignored.
         */
        class MyMainLooperHandler extends Handler {

            private WeakReference<TTVideoEngineAsyncImpl> mEngineRef;

            public MyMainLooperHandler(TTVideoEngineAsyncImpl engine, Looper looper) {
                super(looper);
                mEngineRef = new WeakReference<>(engine);
            }

            @Override
            public void handleMessage(Message msg) {
                TTVideoEngineAsyncImpl engine = mEngineRef.get();
                if (engine == null) {
                    TTVideoEngineLog.w("TTVideoEngineLooperThread", "engine is null, return.");
                    return;
                }

                Condition cond = null;
                Object param = null;
                if (msg.obj != null) {
                    Map<String, Object> mapParam = (Map<String, Object>) msg.obj;
                    if (mapParam.containsKey("msgCond")) {
                        cond = (Condition) mapParam.get("msgCond");
                    }
                    if (mapParam.containsKey("paramObj")) {
                        param = mapParam.get("paramObj");
                    }
                }

                // Each case works from paramObj; after the switch, notifyMsgComplete wakes a
                // sendMainLooperMessage caller if the message carried a Condition.
                switch (msg.what) {
                    case 411: // fetched video info
                        VideoModel videoModel = (VideoModel) param;
                        if (engine.mVideoInfoListener != null) {
                            boolean retValue = engine.mVideoInfoListener.onFetchedVideoInfo(videoModel);
                            // Written only when a listener exists. Rewinding to 0 makes the reply
                            // overwrite the previous one instead of appending after it.
                            mMainMsgRetValue.setDataPosition(0);
                            mMainMsgRetValue.writeInt(retValue?1:0);
                        }
                        break;
                    case 406: // render start
                        // Render-start events carry the trace id captured when they were queued.
                        // If the engine's trace id has changed since then, the event is logged and
                        // dropped, so listeners see no render start from an earlier trace.
                        if (param instanceof  String) {
                            String traceId = (String) param;
                            if (!traceId.equals(engine.mPlaybackInfo.mTraceId)) {
                                TTVideoEngineLog.w("TTVideoEngineLooperThread", "MSG_NOTIFY_RENDER_START engine:" + engine + ", traceId not same, should be:" + traceId + ", now:" + engine.mPlaybackInfo.mTraceId);
                            } else {
                                engine.mListenerCompact.onRenderStart(engine.mEngineWrapper);
                            }
                        }
                        break;
                    case 415: // buffer start
                        // paramObj is the map built by notifyBufferStart, holding the buffer
                        // action and trace id; type and percent travel in arg1 and arg2. The trace
                        // id is compared with !=, so the listener fires only when the queued id is
                        // the same String object as the current one.
                        if (param instanceof Map) {
                            Map<String, Object> mapParam = (Map<String, Object>) param;
                            int bufferAction = (int) mapParam.get("bufferStartAction");
                            String traceId = (String) mapParam.get("traceid");
                            if (traceId != engine.mPlaybackInfo.mTraceId) {
                                TTVideoEngineLog.w("TTVideoEngineLooperThread", "MSG_NOTIFY_BUFFER_START engine:" + engine + ", traceId not same, should be:" + traceId + ", now:" + engine.mPlaybackInfo.mTraceId);
                            } else {
                                engine.mListenerCompact.onBufferStart( msg.arg1, msg.arg2, bufferAction );
                            }
                        }
                        break;
                    case 422: // video second frame
                        // Same trace id filtering as render start, compared with equals.
                        if (param instanceof  String) {
                            String traceId = (String) param;
                            if (!traceId.equals(engine.mPlaybackInfo.mTraceId)) {
                                TTVideoEngineLog.w("TTVideoEngineLooperThread", "MSG_NOTIFY_VIDEO_SECOND_FRAME engine:" + engine + ", traceId not same, should be:" + traceId + ", now:" + engine.mPlaybackInfo.mTraceId);
                            } else {
                                engine.mListenerCompact.onVideoSecondFrame(engine.mEngineWrapper);
                            }
                        }
                        break;
                    case 412: // engine infos
                        if (engine.mVideoEngineInfoListener != null) {
                            engine.mVideoEngineInfoListener.onVideoEngineInfos((VideoEngineInfos) param);
                        }
                        break;
                    default:
                        TTVideoEngineLog.w("TTVideoEngineLooperThread", "unknown message: "+ msg.what);
                        break;
                }

                notifyMsgComplete(mMainMsgLock, cond);
            }
        };

        /**
         * Runs engine work on the engine thread for sent and posted messages and writes query
         * answers into mEngineMsgRetValue. It then signals the sender's Condition when the message
         * carried one. It holds the engine weakly.
         */
        class MessageHandler extends Handler {

            private WeakReference<TTVideoEngineAsyncImpl> mEngineRef;

            /**
             * Without a looper argument, Handler binds to the looper of the thread constructing
             * it.
             */
            public MessageHandler(TTVideoEngineAsyncImpl engine) {
                mEngineRef = new WeakReference<>(engine);
            }

            public MessageHandler(TTVideoEngineAsyncImpl engine, Looper looper) {
                super(looper);
                mEngineRef = new WeakReference<>(engine);
            }

            @Override
            public void handleMessage(Message msg) {
                TTVideoEngineAsyncImpl engine = mEngineRef.get();
                if (engine == null) {
                    TTVideoEngineLog.w("TTVideoEngineLooperThread", "engine is null, return.");
                    return;
                }

                Condition cond = null;
                Object param = null;
                if (msg.obj != null) {
                    Map<String, Object> mapParam = (Map<String, Object>) msg.obj;
                    if (mapParam.containsKey("msgCond")) {
                        cond = (Condition) mapParam.get("msgCond");
                    }
                    if (mapParam.containsKey("paramObj")) {
                        param = mapParam.get("paramObj");
                    }
                }

                Surface surface;

                switch (msg.what) {
                    // Query cases rewind mEngineMsgRetValue to 0 before writing, matching the
                    // caller's rewind before reading; booleans are stored as 1 or 0.
                    case 151: // get current playback position
                        int pos = engine._doGetCurrentPlaybackTime();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(pos);
                        break;
                    case 54: // set surface
                        surface = (Surface) param;
                        engine._doSetSurface(surface);
                        break;
                    case 56: // set player surface
                        surface = (Surface) param;
                        engine._doSetPlayerSurface(surface, msg.arg1);
                        break;
                    case 55: // set surface holder
                        SurfaceHolder surfaceHolder = (SurfaceHolder) param;
                        // arg1 carries the first flag, with 1 meaning true; setSurfaceHolderSync
                        // sends 0.
                        engine.doSetSurfaceHolder(surfaceHolder, msg.arg1 == 1);
                        break;
                    case 155: // is mute
                        boolean mute = engine.doIsMute();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(mute ? 1 : 0);
                        break;
                    case 156: // ByteVC1 support
                        boolean supportVC1 = engine.doSupportByteVC1Playback();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(supportVC1 ? 1 : 0);
                        break;
                    case 157: // ByteVC2 support
                        boolean supportedVC2 = engine.doSupportByteVC2Playback();
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeInt(supportedVC2 ? 1 : 0);
                        break;
                    // _doHeartBeatThings reschedules message 24 itself. One posted 24 therefore
                    // keeps the chain running until close removes the pending runnable or state 5
                    // stops new posts.
                    case 24: // heart beat
                        engine._doHeartBeatThings();
                        break;
                    // Engine infos that notifyEngineInfo routes with main false are delivered
                    // here, on the engine thread.
                    case 412: // engine infos
                        if (engine.mVideoEngineInfoListener != null) {
                            engine.mVideoEngineInfoListener.onVideoEngineInfos((VideoEngineInfos) param);
                        }
                        break;
                    case 154: // play error info
                        JSONObject json = engine.getPlayErrorInfo();
                        // A null JSON object becomes a null string, which writeValue stores, so
                        // the reader gets null and returns null info.
                        String jsonString = json != null? json.toString() : null;
                        mEngineMsgRetValue.setDataPosition(0);
                        mEngineMsgRetValue.writeValue(jsonString);
                        break;
                    default:
                        TTVideoEngineLog.w("TTVideoEngineLooperThread", "unknown message: "+ msg.what);
                        break;
                }

                notifyMsgComplete(mEngineMsgLock, cond);
            }
        };
    }

    public TTVideoEngineAsyncImpl(TTVideoEngineInterface.Builder builder) {
        super(builder);
        Map<String, Object> parameters = builder.parameters;
        mLooperThread = new TTVideoEngineLooperThread2(this);
        // Looper mode defaults to the engine_enable_looper setting, and a builder enable_looper
        // entry overrides it. Builder values are cast directly, so an entry of the wrong type
        // throws ClassCastException.
        mEnableLooperThread = SettingsHelper.helper().getVodInt("engine_enable_looper", 0) != 0;

        Looper callbackLooper = null;
        if (parameters != null && parameters.containsKey("callback_looper")) {
            Object objValue = parameters.get("callback_looper");
            callbackLooper = (Looper) objValue;
        }

        if (parameters != null && parameters.containsKey("enable_looper")) {
            Object objValue = parameters.get("enable_looper");
            mEnableLooperThread = (boolean)objValue;
        }

        // Only in looper mode is the thread started, optionally with an injected HandlerThread;
        // callback_looper, when given, selects where listener callbacks run.
        if (mEnableLooperThread) {
            HandlerThread injectedLooperThread = null;
            if (parameters != null && parameters.containsKey("handler_thread")) {
                Object objValue = parameters.get("handler_thread");
                injectedLooperThread = (HandlerThread) objValue;
            }

            if (parameters != null && parameters.containsKey("handler_thread_not_allow_destroy")) {
                Object objValue = parameters.get("handler_thread_not_allow_destroy");
                // Any nonzero Integer marks the injected thread as one closeEngineLooperThread
                // must keep running.
                int valueNotDestroy = (Integer) objValue;
                mLooperThread.setIntValue(0, valueNotDestroy);
            }
            mLooperThread.start(injectedLooperThread, callbackLooper);
        }
    }

    @Override
    public final void setSubDesInfoModel(SubDesInfoModelProvider model) {
        // Like the setters below that only wrap the parent call, this assigns on the engine thread
        // when called elsewhere and then returns before the work has run.
        mLooperThread.runOnLooperThread(() -> {
            mSubDesInfoModel = model;
        });
    }

    @Override
    public final void setSurface(Surface surface) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setSurface(surface);
        });
    }

    @Override
    public final void setRotation(int rotation) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setRotation(rotation);
        });
    }

    @Override
    public final void setMirrorHorizontal(boolean isMirror) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setMirrorHorizontal(isMirror);
        });
    }

    @Override
    public final void setMirrorVertical(boolean isMirror) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setMirrorVertical(isMirror);
        });
    }

    /**
     * Records the time of a null surface before any dispatch. Off the engine thread, it either
     * hands _doSetSurface to EngineThreadPool.addExecuteTaskSync, when independent-thread mode is
     * on, or sends message 54 and waits. On the engine thread, or in non-looper mode, first
     * selects the thread pool and otherwise the surface is set directly.
     */
    @Override
    /* package */ final void _setSurfaceSync(Surface surface, long delay, boolean first) {
        if (surface == null) {
            mLastSetSurfaceNullTime = System.currentTimeMillis();
        }
        if (mLooperThread.checkEngineLooperThread(false)) {
            if (mEnableSetSurfaceInIndependentThread > 0) {
                EngineThreadPool.addExecuteTaskSync(() -> {
                    _doSetSurface(surface);
                }, delay);
                return;
            }
            // delay doubles as the wait limit in milliseconds. At 0 or less the call waits until
            // the handler signals; at 300 it gives up after 300 ms if message 54 is still queued.
            boolean result = mLooperThread.sendEngineMessage(54, delay, 0, 0, surface);
            // A failed send with a non-null surface leaves a marker in mSetValidSurfaceTimeout.
            if (!result && surface != null) {
                mSetValidSurfaceTimeout = 1;
            }
            return;
        }

        if (first) {
            EngineThreadPool.addExecuteTaskSync(() -> {
                _doSetSurface(surface);
            }, delay);
        } else {
            _doSetSurface(surface);
        }
    }

    @Override
    public final void setPlayerSurface(Surface surface, int index, int sync) {
        // sync 1 blocks for up to the config 950 value in milliseconds, defaulting to
        // mSendEngineMsgTimeout; any other value posts and returns at once. index travels in arg1.
        if (mLooperThread.checkEngineLooperThread(false)) {
            if (sync == 1) {
                mLooperThread.sendEngineMessage(56, getConfigInt(950, mSendEngineMsgTimeout), index, 0, surface);
            } else {
                mLooperThread.postEngineMessage(56, index, 0, surface);
            }
            return;
        }

        _doSetPlayerSurface(surface, index);
    }

    @Override
    public final void setSurfaceHolder(SurfaceHolder surfaceHolder, boolean first) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setSurfaceHolder(surfaceHolder, first);
        });
    }

    @Override
    public final void setSurfaceHolderSync(SurfaceHolder surfaceHolder) {
        // Same dispatch as _setSurfaceSync, but the wait limit comes from config 950 and there is
        // no thread-pool path; the inline path always passes first as false.
        if (surfaceHolder == null) {
            mLastSetSurfaceNullTime = System.currentTimeMillis();
        }
        if (mLooperThread.checkEngineLooperThread(false)) {
            boolean result = mLooperThread.sendEngineMessage(55, getConfigInt(950, mSendEngineMsgTimeout), 0, 0, surfaceHolder);
            if (!result && surfaceHolder != null) {
                mSetValidSurfaceTimeout = 1;
            }
            return;
        }

        doSetSurfaceHolder(surfaceHolder, false);
    }

    @Override
    public final void setCustomHeader(String key, String value){
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setCustomHeader(key, value);
        });
    }

    @Override
    public final void setVolume(float left, float right) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setVolume(left, right);
        });
    }

    @Override
    public final void setIsMute(boolean mute) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setIsMute(mute);
        });
    }

    @Override
    public final boolean isMute() {
        // The player is consulted only in state 3 while mShouldPlay is set or mPlaybackState is 2;
        // otherwise the cached mIsMute is returned. The send waits without limit (-1), and the
        // reply is read from the shared parcel afterwards.
        if (mPlaybackInfo.mState == 3 && (mPlaybackInfo.mShouldPlay || mPlaybackState == 2)) {
            boolean mute = false;
            if (mLooperThread.checkEngineLooperThread(true)) {
                mLooperThread.sendEngineMessage(155, -1);
                mLooperThread.mEngineMsgRetValue.setDataPosition(0);
                mute = mLooperThread.mEngineMsgRetValue.readInt() == 1 ? true : false;
            } else {
                mute = TTVideoEngineAsyncImpl.super.isMute();
            }
            return mute;
        }
        return mIsMute;
    }

    @Override
    public final void setAudioProcessor(AudioProcessor processor) {
        // A value of 1 queues the call onto the engine thread; any other value applies it
        // immediately on the caller's thread.
        if (mAsyncSetAudioProcessor == 1) {
            mLooperThread.runOnLooperThread(() -> {
                TTVideoEngineAsyncImpl.super.setAudioProcessor(processor);
            });
        } else {
            TTVideoEngineAsyncImpl.super.setAudioProcessor(processor);
        }
    }

    @Override
    public final void setDataSource(FileDescriptor fileDescriptor, long offset, long length) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setDataSource(fileDescriptor, offset, length);
        });
    }

    @Override
    public final void setDataSource(IMediaDataSource dataSource) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setDataSource(dataSource);
        });
    }

    @Override
    public final void forceDraw() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.forceDraw();
        });
    }

    @Override
    public final void setVideoID(String vid) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setVideoID(vid);
        });
    }

    @Override
    public final void setPreloaderItem(TTAVPreloaderItem item) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setPreloaderItem(item);
        });
    }

    @Override
    public final void setVideoModel(IVideoModel model) {
        // A null model returns before anything is queued, leaving the current model in place.
        if (model == null) return;
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setVideoModel(model);
        });
    }

    @Override
    public final void setPlayItem(TTVideoEnginePlayItem item) {
        if (item == null) return;
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setPlayItem(item);
        });
    }

    @Override
    public final void setLocalURL(String url) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setLocalURL(url);
        });
    }

    @Override
    public final void setDirectURL(String url) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setDirectURL(url);
        });
    }

    @Override
    public final void setDirectURL(final String url, final String key) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setDirectURL(url, key);
        });
    }

    @Override
    public final void setDirectUrlUseDataLoader(final String[] urls, final String key, final String vid) {
        mLooperThread.runOnLooperThread(() -> {
            // Delegates to the four-argument overload with 0 where the DirectUrlItem overload
            // passes cdnExpiredTime().
            setDirectUrlUseDataLoader(urls, key, vid, 0);
        });
    }

    @Override
    public final void setDirectUrlUseDataLoaderByFilePath(final String url, final String key) {
        // A null or empty path returns before queuing; otherwise the single path is wrapped in a
        // one-element array.
        if (TextUtils.isEmpty(url)) return;
        mLooperThread.runOnLooperThread(() -> {
            setDirectUrlUseDataLoaderByFilePath(new String[]{url}, key);
        });
    }

    @Override
    public final void setDirectUrlUseDataLoader(final DirectUrlItem item) {
        mLooperThread.runOnLooperThread(() -> {
            setDirectUrlUseDataLoader(item.allUrls(), item.fileKey(), item.vid(), item.cdnExpiredTime());
        });
    }

    /**
     * 设置playAuth字符串
     *
     * @param playAuth playAuth字符串
     */
    @Override
    public final void setPlayAuthToken(String playAuth) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setPlayAuthToken(playAuth);
        });
    }

    /**
     * 设置playAuth及key版本
     *
     * @param playAuth    playAuth字符串
     * @param keyVersion  Key版本
     */
    @Override
    public final void setPlayAuthToken(String playAuth, int keyVersion) {
        mLooperThread.runOnLooperThread(() -> {
            // Inside a lambda, super means the same as in the enclosing method, so this calls the
            // parent implementation just as TTVideoEngineAsyncImpl.super does.
            super.setPlayAuthToken(playAuth, keyVersion);
        });
    }

    /**
     * 设置API版本及API
     *
     * @param version 版本号
     * @param api     API字符串
     */
    @Override
    public final void setPlayAPIVersion(int version, String api) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setPlayAPIVersion(version, api);
        });
    }

    @Override
    public final void setPlaybackParams(PlaybackParams params) {
        if (params != null) {
            TTVideoEngineLog.d("TTVideoEngine", "setPlaybackParams:" + params+", speed:"+params.getSpeed() + ", pitch:" + params.getPitch());
        }
        // Stored on the caller's thread at once, so reads made before the queued
        // _doSetPlaybackParams runs already see the new params.
        mPlaybackParams = params;
        mLooperThread.runOnLooperThread(() -> {
            _doSetPlaybackParams(params);
        });
    }

    @Override
    public final void setAsyncInit(boolean async, int delay) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setAsyncInit(async, delay);
        });
    }

    @Override
    public final void setStringOption(int option, String value) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setStringOption(option, value);
        });
    }

    @Override
    public final void setIntOption(int option, int value) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setIntOption(option, value);
        });
    }

    @Override
    public final void setLongOption(int option, long value) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setLongOption(option, value);
        });
    }

    @Override
    public final void setObjectOption(int option, Object value) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setObjectOption(option, value);
        });
    }

    @Override
    public final void setTraitObject(int type, TraitObject object) {
        mLooperThread.runOnLooperThread(() -> {
            super.setTraitObject(type, object);
        });
    }

    @Override
    public final void setLooping(boolean loop) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setLooping(loop);
        });
    }

    @Override
    public final void prepare() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.prepare();
        });
    }

    @Override
    public final void start() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.start();
        });
    }

    @Override
    public final void play() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.play();
        });
    }

    @Override
    public final void pause() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.pause();
        });
    }

    @Override
    public final void pauseByInterruption() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.pauseByInterruption();
        });
    }

    @Override
    public final void stop() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.stop();
        });
    }

    @Override
    public final void release() {
        // These flags are set on the caller's thread before the release is queued, so other code
        // sees the engine as stopping while the real release still waits in the queue.
        mPlaybackInfo.mShouldStop = true;
        mPrepared = false;
        mReleased = true;
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.release();
        });
    }

    @Override
    public final void releaseAsync() {
        mPlaybackInfo.mShouldStop = true;
        mPrepared = false;
        mReleased = true;
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.releaseAsync();
        });
    }

    @Override
    final void _doReleaseCommon() {
        // Parent cleanup runs first; closing the looper then wakes blocked senders and drops
        // queued work, and anything posted afterwards finds no handler.
        super._doReleaseCommon();
        mLooperThread.closeEngineLooperThread();
    }

    @Override
    final int doGetCurrentPlaybackTime() {
        int pos = -1;
        // Reads directly when mGetPositionSkipLooper is set, when already on the engine thread, or
        // while a blocking callback is pending. Otherwise it sends message 151 with the config 950
        // wait limit. If that send fails, for example by timing out with 151 still queued, -1 is
        // returned.
        if (mGetPositionSkipLooper || !mLooperThread.checkEngineLooperThread(true)) {
            pos = _doGetCurrentPlaybackTime();
        } else {
            boolean success = mLooperThread.sendEngineMessage(151, getConfigInt(950, mSendEngineMsgTimeout));
            if (success) {
                mLooperThread.mEngineMsgRetValue.setDataPosition(0);
                pos = mLooperThread.mEngineMsgRetValue.readInt();
            }
        }
        return pos;
    }

    @Override
    public final JSONObject getPlayErrorInfo() {
        JSONObject info = null;
        // Off the engine thread, it sends 154 and waits without limit; the handler calls
        // getPlayErrorInfo again on the engine thread, where this check is false, so the parent
        // produces the result. The JSON crosses threads as a string and is reparsed, and a parse
        // failure leaves null.
        if (mLooperThread.checkEngineLooperThread(true)) {
            mLooperThread.sendEngineMessage(154, -1);

            mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            String jsonString = (String) mLooperThread.mEngineMsgRetValue.readValue(this.getClass().getClassLoader());
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    info = new JSONObject(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return info;
        }
        return TTVideoEngineAsyncImpl.super.getPlayErrorInfo();
    }

    @Override
    public final boolean supportByteVC1Playback() {
        boolean value = false;
        // The engine thread answers as 1 or 0, and the send waits without limit; on the engine
        // thread the support check runs directly.
        if (mLooperThread.checkEngineLooperThread(true)) {
            mLooperThread.sendEngineMessage(156, -1);

            mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            value = mLooperThread.mEngineMsgRetValue.readInt() == 1 ? true : false;
        } else {
            value = doSupportByteVC1Playback();
        }
        return value;
    }

    @Override
    public final boolean supportByteVC2Playback() {
        boolean value = false;
        if (mLooperThread.checkEngineLooperThread(true)) {
            mLooperThread.sendEngineMessage(157, -1);

            mLooperThread.mEngineMsgRetValue.setDataPosition(0);
            value = mLooperThread.mEngineMsgRetValue.readInt() == 1 ? true: false;
        } else {
            value = doSupportByteVC2Playback();
        }
        return value;
    }

    @Override
    public final void setUnSupportSampleRates(int[] sampleRates) {
        // Returns without queuing anything unless isInHousePlayer is true.
        if (!isInHousePlayer()) return;
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setUnSupportSampleRates(sampleRates);
        });
    }

    @Override
    public final void setTestSpeedEnable(int testEnable, TestNetSpeedListener listener) {
        // Both fields are stored on the caller's thread at once, and the parent call runs again
        // with the same values on the engine thread.
        mTestNetSpeed = testEnable;
        mTestNetSpeedListener = listener;
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.setTestSpeedEnable(testEnable, listener);
        });
    }

    @Override
    public final void seekTo(int msec, SeekCompletionListener listener) {
        TTVideoEngineLog.i("TTVideoEngine", "seek to time:" + msec);
        mSeekCompletionListener = listener;
        // Once the player has started, _updateCurrentPlaybackPosition receives the target on the
        // calling thread before the seek itself is queued, so this update happens ahead of
        // _seekTo.
        if (mMediaPlayer != null && mPlaybackInfo.mStarted) {
            _updateCurrentPlaybackPosition(msec, false);
        }
        mLooperThread.runOnLooperThread(()-> {
            _seekTo(msec, false);
        });
    }

    @Override
    public final void saveEvent() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.saveEvent();
        });
    }

    @Override
    /* package */ final void doSwitchToResolution(final Resolution res, final Map<Integer, String> statMap) {
        mLooperThread.runOnLooperThread(() -> {
            _switchToResolution(res, statMap);
        });
    }

    @Override
    /* package */ final void _parseIPAddress(IVideoModel videoModel) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super._parseIPAddress(videoModel);
        });
    }

    @Override
    /* package */ final void _parseDNSComplete(String apiStr) {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super._parseDNSComplete(apiStr);
        });
    }

    @Override
    public final void createPlayerAsync() {
        mLooperThread.runOnLooperThread(() -> {
            TTVideoEngineAsyncImpl.super.createPlayerAsync();
        });
    }

    @Override
    /* package */ final void notifyCurrentPlaybackPosition(int pos) {
        // pos is captured when the callback is scheduled, so a posted update reports the position
        // at notify time, not at delivery time.
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onCurrentPlaybackTimeUpdate(mEngineWrapper, pos);

        });
    }

    @Override
    /* package */ final void doNotifyError(com.ss.ttvideoengine.utils.Error error) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onError(error);
        });
    }

    @Override
    protected final void notifyLoadStateChanged(int loadState) {
        mLooperThread.runOnMainLooper(() -> {
            TTVideoEngineAsyncImpl.super.notifyLoadStateChanged(loadState);
        });
    }

    @Override
    /* package */ final void notifyABRPredictBitrate(int curBitrate, int downloadtask) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onABRPredictBitrate(downloadtask, curBitrate);
        });
    }

    @Override
    /* package */ final boolean checkAndNotifyFetchedVideoInfo(IVideoModel model) {
        boolean retValue = false;
        // Off the callback looper, a nonzero config 558 (default from mWaitForFetchInfoResult)
        // blocks until the listener answers and returns its reply. Otherwise the event is posted
        // and false is returned at once. On the callback looper the listener is called directly,
        // but only for a VideoModel; any other model yields false.
        if (mLooperThread.checkSendMainLooper()) {
            if (getConfigInt(558, mWaitForFetchInfoResult?1:0) != 0) {
                mLooperThread.sendMainLooperMessage(411, 0, 0, model);

                mLooperThread.mMainMsgRetValue.setDataPosition(0);
                retValue = mLooperThread.mMainMsgRetValue.readInt() == 1 ? true: false;
            } else {
                mLooperThread.postMainLooperMessage(411, 0, 0, model);
            }
        } else if (model instanceof VideoModel) {
            retValue = mVideoInfoListener.onFetchedVideoInfo((VideoModel) model);
        }
        return retValue;
    }

    @Override
    /* package */ final void notifyVideoStatusException(int status) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onVideoStatusException(status);
        });
    }

    @Override
    /* package */ final void notifyVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onVideoURLRouteFailed(error, mAPIString);
        });
    }

    @Override
    /* package */ final void notifyFrameAboutToBeRendered(int type, long pts, long pos, Map<Integer, String> retInfo) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onFrameAboutToBeRendered(mEngineWrapper, type, pts, pos, retInfo);
        });
    }

    @Override
    /* package */ final void notifyVideoStreamBitrateChanged(int resolution, Resolution type) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onVideoStreamBitrateChanged(type, resolution);
        });
    }

    @Override
    /* package */ final void notifySecondFrame() {
        mLooperThread.runOnMainLooper(() -> {
            TTVideoEngineAsyncImpl.super.notifySecondFrame();
        });
    }

    @Override
    protected final void notifyPlaybackStateChanged(int state, PlayerStateInfo info) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onPlaybackStateChanged(mEngineWrapper, state, info);
        });
    }

    @Override
    /* package */ final void notifyFirstAVSyncFrame() {
        mLooperThread.runOnMainLooper(() -> {
            TTVideoEngineAsyncImpl.super.notifyFirstAVSyncFrame();
        });
    }

    @Override
    /* package */ final void notifyRefreshSurface() {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onRefreshSurface(mEngineWrapper);
        });
    }

    @Override
    protected final void notifyStreamChanged(int type) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onStreamChanged(mEngineWrapper, type);
        });
    }

    @Override
    /* package */ final void notifyAVBadInterlaced(Map params) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onAVBadInterlaced(params);
        });
    }

    @Override
    protected final void notifyBufferStart(int type, int percent, int bufferState) {
        // Uses message 415 instead of runOnMainLooper, so the trace id at queue time can be
        // compared with the current one at delivery.
        if (mLooperThread.checkSendMainLooper()) {
            Map<String, Object> param = new HashMap<>();
            param.put("bufferStartAction", bufferState);
            param.put("traceid", mPlaybackInfo.mTraceId);
            mLooperThread.postMainLooperMessage(415, type, percent, param);
        } else {
            mListenerCompact.onBufferStart(type, percent, bufferState);
        }
    }

    @Override
    protected final void notifyBufferEnd(int type) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onBufferEnd(type);
        });
    }

    @Override
    protected final void notifyRenderStart() {
        if (mLooperThread.checkSendMainLooper()) {
            // Sends the current trace id as paramObj, so the callback looper can drop a render
            // start queued under an earlier trace.
            mLooperThread.postMainLooperMessage(406, 0, 0, mPlaybackInfo.mTraceId);
        } else {
            mListenerCompact.onRenderStart(mEngineWrapper);
        }
    }

    @Override
    protected final void notifyReadyForDisplay() {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onReadyForDisplay(mEngineWrapper);
        });
    }

    @Override
    protected final void notifyPrepare() {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onPrepare(mEngineWrapper);
        });
    }

    @Override
    protected final void notifyPrepared() {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onPrepared(mEngineWrapper);
        });
    }

    @Override
    protected final void notifyBufferingUpdate(int percent) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onBufferingUpdate(mEngineWrapper, percent);
        });
        // Metrics run immediately on the calling thread, while the buffering update itself may be
        // posted.
        _doMetrics();
    }

    @Override
    protected final void notifyCompletion() {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onCompletion(mEngineWrapper);
        });
    }

    @Override
    protected final void notifySeekCompletion(boolean succ) {
        // Returns early when no listener is set. The lambda reads the field again when it runs, so
        // a listener replaced in between is the one called.
        if (mSeekCompletionListener == null) {
            return;
        }
        mLooperThread.runOnMainLooper(() -> {
            mSeekCompletionListener.onCompletion(succ);
        });
    }

    @Override
    protected final void notifyVideoSizeChanged(int width, int height) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onVideoSizeChanged(mEngineWrapper, width, height);
        });
    }

    @Override
    protected final void notifySARChanged(int num, int den) {
        mLooperThread.runOnMainLooper(() -> {
            mListenerCompact.onSARChanged(num, den);
        });
    }

    @Override
    protected final void notifyEngineInfo(VideoEngineInfos engineInfos, boolean main) {
        if (mVideoEngineInfoListener == null) return;
        // On another looper, main selects the callback looper, and otherwise the event goes to the
        // engine thread as message 412. Already on the callback looper, both choices call the
        // listener inline.
        if (mLooperThread.checkSendMainLooper()) {
            if (main) {
                mLooperThread.postMainLooperMessage(412, 0, 0, engineInfos);
            } else {
                mLooperThread.postEngineMessage(412, 0, 0, engineInfos);
            }
        } else {
            mVideoEngineInfoListener.onVideoEngineInfos(engineInfos);
        }
    }

    @Override
    protected final void notifyFetchedVideoInfo(IVideoModel model) {
        // Returns when no listener is set; the model is cast to VideoModel only when the callback
        // runs.
        if (mVideoInfoListener == null) return;
        mLooperThread.runOnMainLooper(() -> {
            mVideoInfoListener.onFetchedVideoInfo((VideoModel) model);
        });
    }

    @Override
    protected final void onMediaPlayerPrepared(MediaPlayer mp) {
        super.onMediaPlayerPrepared(mp);
        // After the parent has handled prepare, the heart-beat chain is started once, and only if
        // heart beats are enabled.
        if (mEnableHeartBeat && !mHeartBeatStarted) {
            // 24: heart beat message
            mLooperThread.postEngineMessage(24);
            mHeartBeatStarted = true;
        }
    }

    /**
     * Each run pushes current info with -1 through updateCurrentInfoToMDL and queues the next run
     * after the config 657 interval, which defaults to mHeartBeatInterval. With an interval of
     * 1000, it repeats about every second until close or state 5 stops the chain.
     */
    private void _doHeartBeatThings() {
        mDataLoaderComponent.updateCurrentInfoToMDL(-1);
        mLooperThread.postEngineMessageDelay(24, getConfigInt(657, mHeartBeatInterval));
    }
}
