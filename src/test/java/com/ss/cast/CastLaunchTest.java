/*
 * Runs the sink end to end through SinkManager.getInstance(). initSink starts it with a protocol
 * list and a recording Player; each case then hands it intents or sender events and polls with
 * waitFor until the expected callbacks arrive. The DIAL cases stand up a loopback WebSocket server
 * as the phone and pass its URL inside a Base64 launch intent, and the TV connects back to it. The
 * Cast Connect cases wait for CastReceiverContext to start and deliver sender connections. They
 * then load media, send media commands or exchange messages on a custom namespace. SinkManager is
 * one shared instance, so stopSink stops it after every case and drains the cast thread before the
 * next initSink.
 */
package com.ss.cast;

import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.bean.DramaBean;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.CastInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.SenderInfo;
import com.google.android.gms.cast.tv.media.MediaCommandCallback;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.cast.tv.media.QueueInsertRequestData;
import com.google.android.gms.cast.tv.media.SeekRequestData;
import com.ss.android.ugc.aweme.tv.task.InitCastingSinkTask;
import com.ss.cast.sink.a.SinkManager;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A cast launch leads to a play request at the player: a DIAL launch intent (its DIAL_PARAM names
 * the phone's WebSocket) makes the receiver connect back and take the phone's Play command; a Cast
 * Connect LOAD intent reaches the ChromeCast sink and starts the loaded media.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class CastLaunchTest {

    /**
     * Callbacks can arrive off the test thread while waitFor polls, hence the copy-on-write list
     * and the volatile field. castInfo keeps the last info passed to onSetUrlSuccess.
     */
    static final class Player implements IMediaServiceListener {
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile CastInfo castInfo;

        @Override
        public void onSetUrlSuccess(CastInfo info) {
            castInfo = info;
            calls.add("url " + info.url);
        }

        @Override
        public void onSetDramaList(String clientId, DramaBean[] dramaList) {
            calls.add("list " + dramaList.length);
        }

        @Override
        public void onPlayDramaId(String clientId, String dramaId) {
            calls.add("playDrama " + dramaId);
        }

        @Override
        public void onPlay(String clientId, float speed) {
            // Only the client id is recorded, not the speed.
            calls.add("play " + clientId);
        }

        @Override
        public void onPause(String clientId) {
            calls.add("pause " + clientId);
        }

        @Override
        public void onSeek(String clientId, long position, int tag) {
            calls.add("seek " + clientId + " " + position);
        }
    }

    /** Each case starts its own receiver: a sink left running would keep the next case's from starting. */
    @After
    public void stopSink() {
        SinkManager.getInstance().stop();
        // Drains the cast thread so tasks queued by stop have run before the next case
        // initialises.
        awaitCastThread();
    }

    /** Returns once the cast thread has run what was handed to it before. */
    private static void awaitCastThread() {
        // A one-element array, because the lambda can capture only an effectively final reference.
        boolean[] done = new boolean[1];
        Dispatcher.getInstance().runOnByteCastThread(() -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static Player initSink(String protocols) {
        boolean[] ok = new boolean[1];
        // protocols is a comma-separated list such as ChromeCast,DIAL; the app, device and service
        // values are the same in every case.
        Config config = new Config.Builder().setAppId("1233").setaId("1233").setDeviceId("tv-1")
                .setLocalProtocols(protocols).setServiceName("TV").build();
        SinkManager.getInstance().init(RuntimeEnvironment.getApplication(), config, new IInitListener() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onFail(int code, String message, Exception e) {
            }
        });
        waitFor(() -> ok[0]);
        Player player = new Player();
        // The listener is set only after init has succeeded.
        SinkManager.getInstance().setMediaServiceListener(player);
        SinkManager.getInstance().setSourceName("TV");
        return player;
    }

    /** The phone's side of a DIAL cast: a started WebSocket server on a free loopback port; what the TV sends lands in fromTv. */
    private static WebSocketServer startPhone(Consumer<WebSocket> onOpen, List<String> fromTv) throws Exception {
        int port;
        // A ServerSocket on port 0 picks a free port. It is closed again at once so the WebSocket
        // server can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        WebSocketServer phone = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // Each case decides what the phone does when the TV connects.
                onOpen.accept(conn);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                // Each frame from the TV is stored as received, for the case to parse.
                fromTv.add(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        // start() returns without waiting for the server to listen.
        phone.start();
        return phone;
    }

    /** The DIAL launch intent by which the phone names its WebSocket to the TV. */
    private static Intent dialLaunch(String wsUrl) throws Exception {
        // Same wire form as the channel messages: encrypt 0 and a GetDeviceInfo body whose
        // deviceInfo carries wsUrl, the address the TV connects back to.
        String launch = "{\"encrypt\":0,\"content\":{\"messageId\":\"l1\",\"body\":{\"cmd\":\"GetDeviceInfo\","
                + "\"deviceInfo\":{\"name\":\"phone\",\"wsUrl\":\"" + wsUrl + "\"}}}}";
        // The extra holds the launch JSON's UTF-8 bytes as Base64 without line breaks.
        return new Intent().putExtra("com.amazon.extra.DIAL_PARAM",
                Base64.encodeToString(launch.getBytes("UTF-8"), Base64.NO_WRAP));
    }

    @Test
    public void dialLaunchConnectsToThePhoneAndPlaysWhatItSends() throws Exception {
        Player player = initSink("ChromeCast,DIAL");
        List<String> fromTv = new CopyOnWriteArrayList<>();
        // Once the TV connects, the phone sends Play with two dramas and startDramaId d2.
        WebSocketServer phone = startPhone(conn -> conn.send(
                "{\"encrypt\":0,\"content\":{\"messageId\":\"p1\",\"connectId\":\"c-9\",\"body\":{\"cmd\":\"Play\","
                        + "\"startDramaId\":\"d2\",\"dramaBeans\":[{\"dramaId\":\"d1\",\"urlBeans\":[{\"url\":\"http://media.test/1.mp4\"}]},"
                        + "{\"dramaId\":\"d2\",\"urlBeans\":[{\"url\":\"http://media.test/2.mp4\"}]}]}}}"), fromTv);
        try {
            SinkManager.getInstance().handleIntent(dialLaunch("ws://127.0.0.1:" + phone.getPort() + "/"));

            waitFor(() -> player.calls.size() >= 3);
            // The URL set first is the first drama's, d1, even though play then starts at d2; the
            // list of 2 comes in between.
            assertEquals(List.of("url http://media.test/1.mp4", "list 2", "playDrama d2"), player.calls);
            // The connectId sent in the Play message lands in castInfo.
            assertEquals("c-9", player.castInfo.connectID);
            // the phone hears the Play acknowledged
            waitFor(() -> !fromTv.isEmpty());
            assertEquals("Play", new JSONObject(new JSONObject(fromTv.get(0)).getString("content"))
                    .getJSONObject("body").getString("cmd"));
        } finally {
            // The TV side stops before the phone's server.
            SinkManager.getInstance().stop();
            waitFor(() -> true);
            phone.stop(1000);
        }
    }

    @Test
    public void phoneWithAPathInItsUrlIsConnectedAgainAfterItClosed() throws Exception {
        initSink("ChromeCast,DIAL");
        AtomicInteger opens = new AtomicInteger();
        WebSocketServer phone = startPhone(conn -> {
            // the phone hangs up on the TV's first connection only
            if (opens.incrementAndGet() == 1) {
                conn.close();
            }
        }, new CopyOnWriteArrayList<>());
        // This URL has a /cast path. The same intent is reused, so every announcement names the
        // same address.
        Intent intent = dialLaunch("ws://127.0.0.1:" + phone.getPort() + "/cast");
        try {
            SinkManager.getInstance().handleIntent(intent);
            waitFor("first connection", () -> opens.get() == 1);
            // announced again (until the TV has seen the close), the TV connects a second time
            waitFor("second connection", () -> {
                SinkManager.getInstance().handleIntent(intent);
                return opens.get() == 2;
            });
        } finally {
            // the TV hangs up before the phone stops
            SinkManager.getInstance().stop();
            awaitCastThread();
            phone.stop(1000);
        }
    }

    @Test
    public void castConnectLoadIntentStartsTheLoadedMedia() throws Exception {
        Player player = initSink("ChromeCast");
        connectSenders("sender-7");

        // connectId travels in the LOAD's custom data.
        load("sender-7", "http://media.test/clip.mp4", "Clip", new JSONObject().put("connectId", "cc-1"));

        // After play has arrived, the first recorded call must be the URL.
        waitFor(() -> player.calls.contains("play sender-7"));
        assertEquals("url http://media.test/clip.mp4", player.calls.get(0));
        assertEquals("Clip", player.castInfo.mediaTitle);
        assertEquals("cc-1", player.castInfo.connectID);
    }

    @Test
    public void castConnectCommandsAndThePrivateChannelReachTheReceiver() throws Exception {
        Player player = initSink("ChromeCast");
        CastReceiverContext receiver = connectSenders("sender-8");

        MediaCommandCallback commands = receiver.getMediaManager().getMediaCommandCallback();
        // A 30000 ms seek with the other request fields null.
        commands.onSeek("sender-8", new SeekRequestData(30000L, null, null, null));
        // Pause takes the same request type here, with every field null.
        commands.onPause("sender-8", new SeekRequestData(null, null, null, null));
        waitFor(() -> player.calls.size() >= 2);
        // Only the prefix and the position are pinned, not the client id that reaches the player.
        assertTrue(player.calls.get(0).startsWith("seek ") && player.calls.get(0).endsWith(" 30000"));
        assertTrue(player.calls.get(1).startsWith("pause "));

        // the sender introduces itself on the private namespace and gets this receiver's info back
        String namespace = "urn:x-cast:com.byted.cast.private.channel";
        // Replies are found by index from this count, so earlier messages do not interfere.
        int before = receiver.getSentMessages().size();
        // A type 2 message whose content is itself a JSON string. It is escaped twice, once for
        // Java and once inside the outer JSON.
        assertTrue(receiver.deliverMessage(namespace, "sender-8",
                "{\"type\":2,\"id\":\"q1\",\"content\":\"{\\\"name\\\":\\\"phone\\\"}\"}"));
        waitFor(() -> receiver.getSentMessages().size() > before);
        // Each sent message is the namespace, the sender id and the text, in that order.
        String[] reply = receiver.getSentMessages().get(before);
        assertEquals(namespace, reply[0]);
        assertEquals("sender-8", reply[1]);
        JSONObject bean = new JSONObject(reply[2]);
        // The reply echoes the request's id, and its content carries the name TV.
        assertEquals("q1", bean.getString("id"));
        assertEquals("TV", new JSONObject(bean.getString("content")).getString("name"));
        // a namespace the options provider does not declare carries nothing
        assertFalse(receiver.deliverMessage("urn:x-cast:other", "sender-8", "{}"));
    }

    @Test
    public void castConnectLoadWithoutAConnectIdStillPlaysTheLoadedMedia() throws Exception {
        Player player = initSink("ChromeCast");
        connectSenders("sender-9");

        // a sender whose custom data carries no connectId
        load("sender-9", "http://media.test/plain.mp4", "Plain", new JSONObject().put("source", "phone"));

        // Any play call will do, since its client id is not checked here.
        waitFor(() -> player.calls.stream().anyMatch(c -> c.startsWith("play ")));
        assertEquals("url http://media.test/plain.mp4", player.calls.get(0));
        // connectID is not asserted, as no value was sent.
        assertEquals("Plain", player.castInfo.mediaTitle);
    }

    @Test
    public void privateChannelRepliesGoToTheSenderThatAsked() throws Exception {
        initSink("ChromeCast");
        CastReceiverContext receiver = connectSenders("sender-a", "sender-b");

        // the sender that connected first asks, while a later one is connected too
        String namespace = "urn:x-cast:com.byted.cast.private.channel";
        int before = receiver.getSentMessages().size();
        // sender-a sends two requests: a typed JSON one and the bare text CMD_GET_DURATION.
        receiver.deliverMessage(namespace, "sender-a", "{\"type\":1,\"id\":\"q2\",\"content\":\"{\\\"name\\\":\\\"phone a\\\"}\"}");
        receiver.deliverMessage(namespace, "sender-a", "CMD_GET_DURATION");
        waitFor(() -> receiver.getSentMessages().size() >= before + 2);
        // Replies are read in the order asked, so the first must echo q2 and the second must start
        // with duration:. Both must go to sender-a, not to the later sender-b.
        List<String[]> replies = receiver.getSentMessages().subList(before, before + 2);
        assertEquals("q2", new JSONObject(replies.get(0)[2]).getString("id"));
        assertEquals("sender-a", replies.get(0)[1]);
        assertTrue(replies.get(1)[2].startsWith("duration:"));
        assertEquals("sender-a", replies.get(1)[1]);
    }

    @Test
    public void castConnectQueueInsertAfterAPlainLoadAddsTheItems() throws Exception {
        Player player = initSink("ChromeCast");
        CastReceiverContext receiver = connectSenders("sender-10");
        // Null custom data, so there is no connectId and nothing else.
        load("sender-10", "http://media.test/first.mp4", "First", null);
        waitFor(() -> player.calls.stream().anyMatch(c -> c.startsWith("play ")));

        // the sender then queues one more video after it
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, "Next");
        MediaQueueItem next = new MediaQueueItem.Builder(
                new MediaInfo.Builder("http://media.test/next.mp4").setMetadata(metadata).build()).build();
        // The list is read before the insert and again after, so the assertions rely on it being
        // the queue manager's live list.
        List<MediaQueueItem> queue = receiver.getMediaManager().getMediaQueueManager().getQueueItems();
        int before = queue.size();
        // With no item to insert before, the new item is expected at the end, at index before.
        receiver.getMediaManager().getMediaCommandCallback().onQueueInsert("sender-10", new QueueInsertRequestData(List.of(next), null));
        assertEquals(before + 1, queue.size());
        assertEquals("http://media.test/next.mp4", queue.get(before).getMedia().getContentId());
    }

    @Test
    public void initCastingSinkTaskInitialisesTheReceiver() {
        // The app's own startup task initialises the sink here, not initSink.
        new InitCastingSinkTask().run(RuntimeEnvironment.getApplication());
        SinkManager.getInstance().setSourceName("TV");
        // Passes once CastReceiverContext reports that it has started.
        waitFor(() -> isStarted());
    }

    /** Waits for the started receiver, connects the senders and waits for the sink's media callbacks. */
    private static CastReceiverContext connectSenders(String... senderIds) {
        waitFor(() -> isStarted());
        CastReceiverContext receiver = CastReceiverContext.getInstance();
        for (String senderId : senderIds) {
            // Every id becomes a connected sender in the order given; the reply-routing case
            // relies on sender-a coming first.
            receiver.deliverSenderConnected(new SenderInfo(senderId));
        }
        // the sink starts the receiver first and sets its callbacks after
        waitFor(() -> receiver.getMediaManager().getMediaCommandCallback() != null);
        return receiver;
    }

    /** A sender's LOAD of one video, handed to the receiver's intent as Cast Connect does. */
    private static void load(String senderId, String url, String title, JSONObject customData) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        // Autoplay is on, and the load cases then wait for the player's play call.
        MediaLoadRequestData load = new MediaLoadRequestData.Builder()
                .setMediaInfo(new MediaInfo.Builder(url).setMetadata(metadata).build())
                .setAutoplay(true)
                .setCustomData(customData)
                .build();
        // The ACTION_LOAD intent carries the request data and the sender id as extras, the form in
        // which a Cast Connect load arrives.
        SinkManager.getInstance().handleIntent(new Intent(MediaManager.ACTION_LOAD)
                .putExtra(MediaManager.EXTRA_LOAD_REQUEST_DATA, load)
                .putExtra(MediaManager.EXTRA_SENDER_ID, senderId));
    }

    private static boolean isStarted() {
        try {
            return CastReceiverContext.getInstance().isStarted();
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
