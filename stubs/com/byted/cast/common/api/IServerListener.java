// Stand-in for the cast SDK's protocol-server callbacks (com.byted.cast.common.api.IServerListener).
package com.byted.cast.common.api;

import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.ServerInfo;

public interface IServerListener {
    void onStart(int id, ServerInfo serverInfo);

    void onStop(int id);

    void onError(int id, int what, int extra);

    void onAuthSDK(int id, int code);

    void onCast(int id, CastInfo castInfo);
}
