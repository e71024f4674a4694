package com.ss.cast.sink.manager;

import android.content.Context;

import com.byted.cast.common.config.CastConfig;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.config.InitListener;
import com.ss.cast.sink.a.SinkManager;

/**
 * Entry point in the older style (CastConfig + InitListener) over the same receiver as SinkManager.
 */
public final class CastSinkManager {
    private static final CastSinkManager INSTANCE = new CastSinkManager();

    private CastSinkManager() {
    }

    public static CastSinkManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the receiver; the listener hears success or the failure with its code. */
    public void init(Context context, CastConfig config, InitListener listener) {
        SinkManager.getInstance().init(context, config, new IInitListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String message, Exception e) {
                if (listener != null) {
                    listener.onError(code, message, e);
                }
            }
        });
    }
}
