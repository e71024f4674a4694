// Stand-in for the cast SDK's receiver protocol interface (com.byted.cast.common.api.ICastSink): one
// implementation per protocol (ChromeCast, DIAL); members a protocol doesn't offer do nothing.
package com.byted.cast.common.api;

import android.content.Context;
import android.content.Intent;

import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IMessageListener;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.ISendResultListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.sink.ServiceInfo;

public interface ICastSink {
    default String getVersion() {
        return null;
    }

    default void init(Context context, Config config, IInitListener initListener) {
    }

    default void startServer(String name) {
    }

    default void stopServer() {
    }

    default void destroy() {
    }

    default boolean notifyPreempt(boolean accept, ClientInfo clientInfo) {
        return false;
    }

    default void deliverIntent(Intent intent) {
    }

    default void setPreemptListener(IPreemptListener listener) {
    }

    default void setServerListener(IServerListener listener) {
    }

    default void setServerListener(com.byted.cast.common.sink.IServerListener listener) {
    }

    default void setMediaServiceListener(IMediaServiceListener listener) {
    }

    default void setMediaServiceEnable(boolean enable) {
    }

    default IMultipleActiveControl getMultipleActiveControl() {
        return null;
    }

    default void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
    }

    default void setMessageListener(IMessageListener listener) {
    }

    default void setBrowseDataListener(IBrowseDataListener listener) {
    }

    default void setActionListener(IActionListener listener) {
    }

    default void setReverseControl(IReverseControl listener) {
    }

    default void send(ServiceInfo serviceInfo, String msg, ISendResultListener listener) {
    }

    default String sendSync(ServiceInfo serviceInfo, String msg) {
        return "";
    }

    default ServiceInfo getServiceInfo() {
        return null;
    }

    default void setPrivateChannel(String channel) {
    }

    default Object setOption(int id, Object... objects) {
        return null;
    }
}
