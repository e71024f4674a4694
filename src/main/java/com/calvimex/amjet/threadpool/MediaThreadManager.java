/*
 * Gives the process one shared entry point that lazily builds a HandlerThreadPool and a
 * TaskThreadPool from the configured GlobalSettings, then hands out handler threads and runs async
 * tasks on them. configure stores the settings and the log callback. The pools read the settings
 * only inside initialize, so new settings take effect only after release drops both pools and a
 * later call rebuilds them. Acquire, recycle, submit and release are synchronized on the instance,
 * so pool creation and teardown never overlap.
 */
package com.calvimex.amjet.threadpool;

import android.text.TextUtils;

public class MediaThreadManager {


    /**
     * This is volatile because configure is not synchronized and may write it from any thread,
     * while initialize reads it under the instance lock.
     */
    private volatile ISettings settings;
    // HandlerThreadPool 实例
    private HandlerThreadPool handlerThreadPool;
    // TaskThreadPool 实例
    private TaskThreadPool taskThreadPool;

    private MediaThreadManager() {

    }

    static class MediaThreadManagerHolder {
        private static final MediaThreadManager INSTANCE = new MediaThreadManager();

        private MediaThreadManagerHolder() {
        }
    }

    // single instance init
    public static MediaThreadManager getInstance() {
        return MediaThreadManagerHolder.INSTANCE;
    }


    // modify settings config
    public void configure(ISettings settings, IMediaLogCallback callback) {
        // This is logged before the callback is replaced, so on the very first configure call the
        // message is dropped.
        MediaLogger.d("MediaLogger", "MediaThreadManager configure");
        this.settings = settings;
        MediaLogger.setCallback(callback);

    }


    //  return an available instance of MHandlerThread by current scene
    public synchronized HandlerThreadWrapper acquireHandlerThread(String scene) {
        // The acquire id is the scene plus this millisecond time: scene "play" at 1234 gives
        // "play1234". The wrapper keeps that id so recycleHandlerThread can hand the same id back
        // to the pool.
        long startTime = System.currentTimeMillis();
        MHandlerThread handlerThread = null;
        if (TextUtils.isEmpty(scene)) {
            MediaLogger.d("MediaLogger", "acquireHandlerThread scene null return");

            return null;
        }
        if (null == handlerThreadPool) {
            initialize();
        }
        if (handlerThreadPool != null) {
            //防止连接速度太快导致id一致
            handlerThread = handlerThreadPool.acquireHandlerThread(scene + startTime);
            if (handlerThread != null) {
                return new HandlerThreadWrapper(handlerThread, scene + startTime);
            }
        }
        return null;
    }

    // 回收当前scene中的对应的线程信息
    public synchronized void recycleHandlerThread(HandlerThreadWrapper handlerThreadWrapper) {
        // The pools are initialized before the wrapper check, so recycling a null wrapper still
        // builds them when none exist.
        if (null == handlerThreadPool) {
            initialize();
        }
        if (handlerThreadWrapper == null || handlerThreadWrapper.getHandlerThread() == null) {
            return;
        }
        if (handlerThreadPool != null) {
            handlerThreadPool.recycleHandlerThread(handlerThreadWrapper.getHandlerThread(), handlerThreadWrapper.getAcquireId());
        }
    }

    public synchronized void submitAsyncTask(Runnable task, Priority priority) {

        if (null == taskThreadPool) {
            initialize();
        }
        if (task == null) {
            return;
        }
        if (taskThreadPool != null) {
            taskThreadPool.submitAsyncTask(task, priority);
        }
    }

    public synchronized void release() {
        // 首先结束 HandlerThreadPool 和 TaskThreadPool
        if (handlerThreadPool != null) {
            handlerThreadPool.release();
        }
        if (taskThreadPool != null) {
            taskThreadPool.release();
        }
        handlerThreadPool = null;
        taskThreadPool = null;

    }


    /**
     * Runs only under the instance lock, from the synchronized methods. It replaces both pool
     * fields together, even when only one of them was null.
     */
    private void initialize() {
        // 保底机制 如果没有配置 使用默认配置
        GlobalSettings globalSettings;
        if (settings != null && settings.getGlobalSettings() != null) {
            // 设置有globalSettings
            globalSettings = settings.getGlobalSettings();
        } else {
            MediaLogger.d("MediaLogger", "MediaThreadManager initialize default settings");
            // 使用默认的settings
            globalSettings = new GlobalSettings.Builder().build();
        }
        handlerThreadPool = new HandlerThreadPool(globalSettings);
        taskThreadPool = new TaskThreadPool(globalSettings);
    }


}
