/*
 * Runs submitted Runnables on a ThreadPoolExecutor whose work queue is a PriorityBlockingQueue.
 * Each task is wrapped in a PriorityRunnable so that waiting tasks leave the queue highest
 * Priority first. The core and maximum sizes are read from GlobalSettings at construction. After
 * release shuts the executor down and clears the field, submitAsyncTask does nothing.
 */
package com.calvimex.amjet.threadpool;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TaskThreadPool {

    // 普通任务线程池
    private ThreadPoolExecutor priorityPoolExecutor;
    // 普通任务线程池核心个数
    private int coreTaskPoolSize;
    // 普通任务线程池最大个数
    private int maxTaskPoolSize;

    private TaskThreadPool() {

    }

    public TaskThreadPool(GlobalSettings globalSettings) {
        coreTaskPoolSize = globalSettings.getCoreTaskPoolSize();
        maxTaskPoolSize = globalSettings.getMaxTaskPoolSize();
        initThreadPool();
    }

    // 初始化 TaskThreadPool
    private void initThreadPool() {
        MediaLogger.d("MediaLogger", "TaskThreadPool initThreadPool coreTaskPoolSize");
        //创建优先级PoolExecutor
        priorityPoolExecutor = new ThreadPoolExecutor(coreTaskPoolSize, maxTaskPoolSize, 60, TimeUnit.SECONDS, new PriorityBlockingQueue());
    }

    public void submitAsyncTask(Runnable task, Priority priority) {
        MediaLogger.d("MediaLogger", "TaskThreadPool submitAsyncTask priorityPoolExecutor " + priorityPoolExecutor);
        if (priorityPoolExecutor != null) {
            priorityPoolExecutor.execute(new PriorityRunnable(priority, task));
        }
    }

    public void release() {
        MediaLogger.d("MediaLogger", "submitAsyncTask");
        if (priorityPoolExecutor != null) {
            priorityPoolExecutor.shutdown();
        }
        priorityPoolExecutor = null;
    }

    static class PriorityRunnable implements Comparable<PriorityRunnable>, Runnable {
        private final Priority priority;
        private final Runnable task;

        public PriorityRunnable(Priority p, Runnable r) {
            priority = p;
            task = r;
        }

        @Override
        public void run() {
            task.run();
        }

        /*按照降序进行 任务的高优先级排序*/

        @Override
        public int compareTo(PriorityRunnable another) {
            // Example: with this as HIGH (3) and another as LOW (1), the result is 1 - 3 = -2, so
            // HIGH sorts first and leaves the queue first.
            return another.priority.getValue() - priority.getValue();
        }

    }
}
