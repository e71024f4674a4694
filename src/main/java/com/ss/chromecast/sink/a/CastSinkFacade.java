/*
 * Thin facade over one ChromeCastSinkImpl created along with it. Each instance method forwards
 * straight to that implementation on the caller's thread, with no checks or state of its own.
 * Ordering and threading therefore follow ChromeCastSinkImpl.
 */
package com.ss.chromecast.sink.a;

import android.content.Context;
import android.content.Intent;

import com.byted.cast.common.api.IActionListener;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.IReverseControl;
import com.byted.cast.common.api.IServerListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.sink.ServiceInfo;
import com.ss.chromecast.sink.impl.ChromeCastSinkImpl;

public final class CastSinkFacade {
    /**
     * Created with the facade and never replaced, so every call on one facade reaches the same
     * implementation.
     */
    private ChromeCastSinkImpl impl = new ChromeCastSinkImpl();

    /**
     * Hands the listener through unwrapped, so callbacks arrive on whatever thread the
     * implementation uses.
     */
    public final void init(Context context,Config config, final IInitListener initListener){
        impl.init(context,config,initListener);
    }

    public final void start() {
       impl.destroy();
    }

    /**
     * @param serverName 发现设备名称
     */
    public final void setDeviceName(String serverName) {
       impl.startServer(serverName);
    }

    /**
     * 停止服务
     */
    public final void stop() {
       impl.stopServer();

    }

    /**
     * @param serverListener 设置监听
     */
    public final void setServerListener(IServerListener serverListener) {
       // The listener is passed on as is; null is not filtered here.
       impl.setServerListener(serverListener);
    }

    /**
     * @param reverseControl 反控回调
     */
    public final void setReverseControl(IReverseControl reverseControl) {
       impl.setReverseControl(reverseControl);
    }

    /**
     * @param actionListener 遥控器动作回调
     */
    public final void setActionListener(IActionListener actionListener) {
       impl.setActionListener(actionListener);
    }

    /**
     * @param preempListener 抢占监听
     */
    public final void setPreemptListener(IPreemptListener preempListener) {
       impl.setPreemptListener(preempListener);

    }

    /**
     * 是否允许客户端推流
     */
    public final boolean verifyClient(boolean coded, ClientInfo clientInfo) {
        // Returns the implementation's preemption answer unchanged; coded and clientInfo pass
        // through untouched.
        return impl.notifyPreempt(coded,clientInfo);

    }

    /**
     * 是否支持多路推流
     *
     * @param enabled true：支持，false：不支持
     */
    public final void setEnabled(boolean enabled) {
          // Maps the enabled flag onto the implementation's multiple-cast switch.
          impl.setMultipleCast(enabled);

    }

    /**
     * 设置监听器
     *
     * @param mediaListener mediaServiceListener
     */
    public final void setMediaServiceListener(IMediaServiceListener mediaListener) {
       impl.setMediaServiceListener(mediaListener);

    }

    /**
     * 获取多路推流控制接口
     *
     * @return MultipleActiveControl
     */
    public final IMultipleActiveControl getMultipleActiveControl() {
        return impl.getMultipleActiveControl();
    }

    /**
     * 处理 ChromeCast 接收到的Intent
     */
    public final void handleIntent(Intent intent) {
        // Forwards the intent synchronously; nothing is queued.
        impl.handleIntent(intent);
    }

    public final ServiceInfo getServiceInfo() {
        // Static lookup on the implementation class, so the result does not depend on this
        // facade's impl instance.
        return ChromeCastSinkImpl.getServiceInfo();
    }

    public final void setSourceDeviceInfoListener(ISourceDeviceInfoListener sourceDeviceInfoListener) {
      impl.setSourceDeviceInfoListener(sourceDeviceInfoListener);
    }

}
