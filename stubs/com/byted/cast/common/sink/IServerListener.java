// Stand-in for the cast SDK's receiver server callbacks (com.byted.cast.common.sink.IServerListener).
package com.byted.cast.common.sink;

public interface IServerListener {
    void onStart(int id, ServerInfo info);

    void onStop(int id);

    void onError(int id, int errorCode, String errorMessage);

    void onConnect(int id, ClientInfo clientInfo);

    void onDisconnect(int id, ClientInfo clientInfo);
}
