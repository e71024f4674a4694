/*
 * Posts a bolts Task's outcome to an Android Handler as one message carrying the given what code.
 */
package com.ss.android.ugc.aweme.net;

import bolts.Continuation;
import bolts.Task;
import android.os.Handler;
import android.os.Message;

public final class HandlerTaskCallback<TTaskResult> implements Continuation<TTaskResult, Object> {
    private Handler handler;
    private int what;

    public HandlerTaskCallback(Handler handler, int what) {
        this.what = what;
        this.handler = handler;
    }

    /**
     * A cancelled task and a task whose result is null both send obj as null, so the receiver
     * cannot tell them apart. A fault sends the Throwable instead. With a null handler the outcome
     * is dropped and nothing is posted.
     */
    @Override public final Object then(final Task<TTaskResult> task) {
        if (this.handler == null) {
            return null;
        }
        final Message message = this.handler.obtainMessage(this.what);
        if (task.isCancelled()) {
            message.obj = null;
        } else if (task.isFaulted()) {
            message.obj = task.getError();
        } else {
            message.obj = task.getResult();
        }
        this.handler.sendMessage(message);
        return null;
    }
}
