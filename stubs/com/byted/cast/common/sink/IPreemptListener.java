// Stand-in for the cast SDK's preemption callback (com.byted.cast.common.sink.IPreemptListener): a sender asks to
// take over playback; the receiver answers through ICastSink.notifyPreempt.
package com.byted.cast.common.sink;

public interface IPreemptListener {
    default void onPreempt(String protocol, ClientInfo clientInfo) {
    }

    default void onPreempt(ClientInfo clientInfo) {
        onPreempt("", clientInfo);
    }
}
