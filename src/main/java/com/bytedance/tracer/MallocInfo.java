package com.bytedance.tracer;

/**
 * The native heap figures Tracer.getMallocInfo reads (mallinfo): total arena bytes, free chunks,
 * bytes in the small-block pool and bytes in use.
 */
public final class MallocInfo {
    public long arena;
    public long ordblks;
    public long usmblks;
    public long uordblks;
}
