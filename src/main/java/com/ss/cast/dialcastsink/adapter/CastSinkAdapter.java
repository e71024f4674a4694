/*
 * Exposes DialCastSink through the ICastSink interface by forwarding calls to one instance that is
 * created with the adapter. startServer ignores its uniqueKey, stopServer maps to reset, and the
 * preempt, media-service, multiple-active and source-device calls go to members inherited from the
 * sink's base control.
 */
package com.ss.cast.dialcastsink.adapter;

import android.content.Context;
import android.content.Intent;

import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.ss.cast.dialcastsink.DialCastSink;

public class CastSinkAdapter implements ICastSink {
    private DialCastSink server = new DialCastSink();

    @Override
    public String getVersion() {
        // Returns null, so callers must handle a missing version.
        return null;
    }

    @Override
    public void init(Context context, Config config, IInitListener initListener) {
        server.init(context, config, initListener);
    }

    @Override
    public void startServer(String uniqueKey) {
        // uniqueKey is not passed on; the sink only logs.
        server.startServer();
    }

    @Override
    public void stopServer() {
        // Stopping closes and forgets every connection; later intents can connect again.
        server.reset();
    }

    @Override
    public void destroy() {
        server.destroy();
    }

    @Override
    public boolean notifyPreempt(boolean accept, ClientInfo clientInfo) {
        return server.notifyPreempt(accept, clientInfo);
    }

    @Override
    public void deliverIntent(Intent intent) {
        server.deliverIntent(intent);
    }

    @Override
    public void setPreemptListener(IPreemptListener listener) {
        server.setPreemptListener(listener);
    }

    @Override
    public void setServerListener(com.byted.cast.common.api.IServerListener listener) {

    }

    @Override
    public void setServerListener(IServerListener listener) {
        server.setServerListener(listener);
    }

    @Override
    public void setMediaServiceListener(IMediaServiceListener listener) {
        server.setMediaServiceListener(listener);
    }

    @Override
    public IMultipleActiveControl getMultipleActiveControl() {
        return server.getMultipleActiveControl();
    }

    @Override
    public void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
        server.setSourceDeviceInfoListener(listener);
    }
}
