/*
 * Takes a DIAL launch intent that carries a Base64 JSON command naming a source's WebSocket URL,
 * and connects out to that source as a WebSocket client rather than listening for connections.
 * Each connection gets a generated client id, and the maps below are keyed by it: client info and
 * URL are stored before connecting, and the socket is stored once it opens. Open and close events
 * are reported to the server listener with type 8. Incoming text goes to the base class's
 * onMessage, and sendRawMessage writes replies by id. reset closes the open sockets and clears all
 * state.
 */
package com.ss.cast.dialcastsink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.MD5;
import com.byted.cast.common.bean.SourceDeviceInfo;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.utils.GsonUtils;
import com.ss.cast.command.bean.api.EncryptGenericsCmd;
import com.ss.cast.command.bean.impl.cmd.GetDeviceInfoCmd;
import com.ss.cast.command.sink.AbstractSinkControl;
import com.ss.cast.dialcastsink.websocket.ConnectionListener;
import com.ss.cast.dialcastsink.websocket.DraftFactory;
import com.ss.cast.dialcastsink.websocket.MessageListener;
import com.ss.cast.dialcastsink.websocket.WebSocketClient;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DialCastSink extends AbstractSinkControl {
    private final String tag = DialCastSink.class.getSimpleName();
    private IServerListener serverListener;

    /**
     * Holds only sockets whose handshake has completed, since they are added in onOpen, so
     * sendRawMessage can reach only those.
     */
    private final Map<String, WebSocketClient> sessions = new HashMap<>();
    private final Map<String, ClientInfo> clientInfos = new HashMap<>();
    /**
     * URLs whose connection has been started and not yet closed; deliverIntent checks this set to
     * skip a repeated intent for the same source.
     */
    private final Set<String> connectingUrls = new HashSet<>();
    /**
     * Maps a client id back to its URL so that onClose can release that URL from connectingUrls.
     */
    private final Map<String, String> clientUrls = new HashMap<>();

    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onOpen(WebSocketClient session) {
            // The attachment is the client id that connectSource set; a lookup that finds no
            // ClientInfo, for example after reset, reports nothing.
            String clientId = session.getAttachment();
            sessions.put(clientId, session);
            if (serverListener != null) {
                ClientInfo clientInfo = clientInfos.get(clientId);
                if (clientInfo != null) {
                    serverListener.onConnect(8, clientInfo);
                }
            }
        }

        @Override
        public void onClose(WebSocketClient session) {
            // The listener is told first, while clientInfos still holds the entry; the entries are
            // dropped only after that.
            String clientId = session.getAttachment();
            if (serverListener != null) {
                ClientInfo clientInfo = clientInfos.get(clientId);
                if (clientInfo != null) {
                    serverListener.onDisconnect(8, clientInfo);
                }
            }
            sessions.remove(clientId);
            clientInfos.remove(clientId);
            buildStatusInfo(clientId);
        }
    };

    private final MessageListener messageListener = this::onSessionMessage;

    private void onSessionMessage(WebSocketClient session, String msg) {
        // Passes the text on under the client id, the same key that sendRawMessage and
        // getClientInfo use.
        super.onMessage(session.getAttachment(), msg);
    }

    private final CastLogger logger2;

    public DialCastSink() {
        logger2 = CastLogger.getInstance();
    }

    @Override
    public final void init(Context context, Config config, IInitListener listener) {
        super.init(context, config, listener);
    }

    /**
     * Synchronized so that the check and add on connectingUrls happen as one step for concurrent
     * intents; a missing extra, a blank param or a null parse result does nothing.
     */
    public final synchronized void deliverIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String param = intent.getExtras().getString("com.amazon.extra.DIAL_PARAM");
            if (!TextUtils.isEmpty(param)) {
                String strDecode = new String(Base64.decode(param, Base64.NO_WRAP));
                logger2.i(tag, "deliverIntent decode:" + strDecode);
                EncryptGenericsCmd<GetDeviceInfoCmd> cmd = GsonUtils.fromJsonIgnoreException(strDecode, new com.google.gson.reflect.TypeToken<EncryptGenericsCmd<GetDeviceInfoCmd>>(){}.getType());
                if (cmd != null && cmd.getContent() != null) {
                    SourceDeviceInfo info = cmd.getContent().getBody().getDeviceInfo();
                    // A URL that is already pending is ignored, so resending the same intent does
                    // not open a second socket to one source.
                    if (info != null && !connectingUrls.contains(info.wsUrl)) {
                        connectingUrls.add(info.wsUrl);
                        logger2.i(tag, "connectSource ws:" + info.wsUrl);
                        connectSource(info);
                    }
                }
            }
        }
    }

    public final void setServerListener(IServerListener serverListener) {
        this.serverListener = serverListener;
    }

    /**
     * Only logs: connections are created by deliverIntent, not by a listening server.
     */
    public final void startServer() {
        logger2.i(tag, "startServer");
    }

    @Override
    public final void reset() {
        super.reset();
        logger2.i(tag, "stopServer");
        for (WebSocketClient webSocketClient : sessions.values()) {
            logger2.i(tag, "destroy close");
            webSocketClient.close();
        }
        connectingUrls.clear();
        clientUrls.clear();
        sessions.clear();
        clientInfos.clear();
    }

    @Override
    public final void destroy() {
        // reset runs after super.destroy, and it calls super.reset in turn.
        super.destroy();
        reset();
        logger2.i(tag, "destroy");
    }

    @Override
    public final ClientInfo getClientInfo(String clientId) {
        return clientInfos.get(clientId);
    }

    @Override
    public final void sendRawMessage(String sessionId, String message) {
        logger2.i(tag, "sendCmd");
        WebSocketClient conn = this.sessions.get(sessionId);
        if (conn != null && conn.isOpen()) {
            conn.sendMessage(message);
        }
    }

    @Override
    public final String getProtocol() {
        return "DIAL";
    }

    /**
     * Any failure, such as a malformed URL, is logged and not rethrown.
     */
    private void connectSource(SourceDeviceInfo info) {
        logger2.i(tag, "connectSource");
        try {
            URI uri = new URI(info.wsUrl);
            String clientId = buildClientId(uri);
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.name = info.name;
            clientInfo.ip = uri.getHost();
            clientInfo.port = uri.getPort();
            clientInfo.clientID = clientId;
            // Both maps are filled before connect so the open and close callbacks can look up this
            // id.
            clientInfos.put(clientInfo.clientID, clientInfo);
            clientUrls.put(clientId, info.wsUrl);
            WebSocketClient client = new WebSocketClient(uri, new DraftFactory(), logger2);
            client.setListener(connectionListener);
            client.setMessageListener(messageListener);
            // the client id travels with the connection as its attachment
            client.setAttachment((Object) clientId);
            // The java_websocket connect returns after starting its own thread; onOpen or onClose
            // reports the outcome later.
            client.connect();
        } catch (Exception e) {
            logger2.e(tag, "connectSource", e);
        }
    }

    // "host:port_" followed by an MD5 of the host and the current time
    private static String buildClientId(URI uri) {
        return uri.getHost() + ":" + uri.getPort() + "_" + MD5.hexdigest(uri.getHost() + System.currentTimeMillis());
    }

    // Drops the source's ws URL from the pending set so it can be connected again
    private void buildStatusInfo(String clientId) {
        // Returns null if the id has no URL, for example after reset has cleared clientUrls, in
        // which case nothing is released.
        String url = clientUrls.remove(clientId);
        if (url != null) {
            connectingUrls.remove(url);
        }
    }
}
