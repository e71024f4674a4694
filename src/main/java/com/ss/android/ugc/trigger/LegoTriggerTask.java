package com.ss.android.ugc.trigger;

import com.ss.android.ugc.aweme.lego.LegoBaseTask;

import java.util.List;

/**
 * A trigger owns one LegoKey: LegoManager hands it each task of a commit through add, then the
 * whole batch through flush and onTasksAdded. start/stop are called when the trigger is created
 * and dropped; activate/deactivate when its phase begins or pauses (boot finish, app foreground).
 */
public interface LegoTriggerTask {
    void add(LegoBaseTask task);

    void flush(List<LegoBaseTask> tasks);

    void start();

    void stop();

    /**
     * Called after flush with the same batch.
     */
    default void onTasksAdded(List<LegoBaseTask> tasks) {
    }

    /**
     * The phase of this trigger has begun. Triggers without their own phase handling start here.
     */
    default void activate() {
        start();
    }

    default void deactivate() {
        stop();
    }
}
