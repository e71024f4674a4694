// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// what the hub runs once it is set up.
package com.bytedance.apm6.setup;

public interface IStarter {
    void start();
}
