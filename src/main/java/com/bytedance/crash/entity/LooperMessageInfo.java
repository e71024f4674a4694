package com.bytedance.crash.entity;

/**
 * One main looper message as recorded by the looper monitor: wall and CPU time in ms, the
 * message text, how many runs it stands for, and its type (8 = over 300 ms, 2 = normal).
 */
public final class LooperMessageInfo {
    public long duration;
    public long cpuDuration;
    public String message;
    public int count;
    public int type;
}
