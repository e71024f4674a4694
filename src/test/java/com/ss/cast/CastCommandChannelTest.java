/*
 * Drives an AbstractSinkControl subclass directly: each case feeds raw wire strings to onMessage
 * as if from a phone. It then checks the calls that reached a recording IMediaServiceListener and
 * the replies captured through sendRawMessage. setUp attaches a fresh cast context and crypto mode
 * before the sink is initialised. tearDown destroys the sink and clears the process-wide
 * CryptoStrategyManager so one case's per-client crypto state does not reach the next. In the
 * encrypted case the test side does its own X25519 agreement and AES-GCM with JDK providers, so
 * the round trip passes only when both sides agree on key derivation and wire layout.
 */
package com.ss.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.byted.cast.common.Constants;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.sink.ClientInfo;
import com.ss.cast.command.sink.AbstractSinkControl;
import com.ss.cast.crypto.bdle.AesKeyUtil;
import com.ss.cast.crypto.bdle.CryptoStrategyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPublicKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cast commands on the sink's channel: the wire form {"encrypt":…,"content":…} is parsed by the
 * sink control and reaches the player's IMediaServiceListener; with the encrypted channel a sender
 * that offers its Curve25519 key gets the receiver's key back and both sides talk AES-GCM.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class CastCommandChannelTest {
    /**
     * Both are rebuilt in setUp for every case, so the recorded lists start empty.
     */
    private RecordingSink sink;
    private RecordingListener player;

    /** The sink control as a protocol would use it, with its outgoing messages recorded. */
    static final class RecordingSink extends AbstractSinkControl {
        /**
         * Outgoing messages in send order; index 0 is the first reply of a case.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        protected String getProtocol() {
            // The loop-mode case relies on this sink answering as DIAL.
            return "DIAL";
        }

        @Override
        public ClientInfo getClientInfo(String clientId) {
            // Only the client id is filled in.
            ClientInfo info = new ClientInfo();
            info.clientID = clientId;
            return info;
        }

        @Override
        public void sendRawMessage(String clientId, String msg) {
            // Captured here instead of being sent anywhere.
            sent.add(msg);
        }
    }

    static final class RecordingListener implements IMediaServiceListener {
        /**
         * Each callback becomes one string holding the client id and the values the assertions
         * compare; seek's tag is left out.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSeek(String clientId, long position, int tag) {
            calls.add("seek " + clientId + " " + position);
        }

        @Override
        public void onAddVolume(String clientId) {
            calls.add("addVolume " + clientId);
        }

        @Override
        public void onSubVolume(String clientId) {
            calls.add("subVolume " + clientId);
        }

        @Override
        public void onPause(String clientId) {
            calls.add("pause " + clientId);
        }

        @Override
        public void onPlay(String clientId, float speed) {
            calls.add("play " + clientId + " " + speed);
        }

        @Override
        public void onRepeatMode(String clientId, int repeatMode) {
            calls.add("repeat " + clientId + " " + repeatMode);
        }
    }

    @Before
    public void setUp() {
        // Each case gets a uniquely named context. useCryptoMode reads this static to attach its
        // config, so it has to be set first.
        Constants.sinkCastContext = new ContextManager.CastContext("sink_test_" + UUID.randomUUID());
        // The plain cases also run under mode 1, so this mode still accepts unencrypted commands.
        useCryptoMode(1);
        sink = new RecordingSink();
        sink.init(RuntimeEnvironment.getApplication(), null, null);
        player = new RecordingListener();
        sink.setMediaServiceListener(player);
    }

    @After
    public void tearDown() {
        sink.destroy();
        CryptoStrategyManager.INSTANCE.clear();
    }

    private static void useCryptoMode(int mode) {
        // Calling this again mid-case changes the mode on the same context. The round-trip case
        // relies on the running sink applying the new mode to the next message.
        Config config = new Config.Builder().setAppId("1").setaId("1").setCryptoMode(mode).build();
        config.attachCastContext(Constants.sinkCastContext);
    }

    private static String plain(String messageId, String body) {
        // In this plain form content is a JSON object; in the encrypted form it is a Base64
        // string.
        return "{\"encrypt\":0,\"content\":{\"messageId\":\"" + messageId + "\",\"body\":" + body + "}}";
    }

    @Test
    public void plainCommandsReachThePlayerWithTheirValues() throws Exception {
        // The 42000 here must arrive unchanged as the long position.
        sink.onMessage("phone-1", plain("m1", "{\"cmd\":\"Seek\",\"position\":42000}"));
        sink.onMessage("phone-1", plain("m2", "{\"cmd\":\"AddVolume\"}"));
        sink.onMessage("phone-1", plain("m3", "{\"cmd\":\"Pause\"}"));
        sink.onMessage("phone-1", plain("m4", "{\"cmd\":\"Resume\"}"));

        // Resume carries no speed in its body and arrives as onPlay with speed 1.0.
        assertEquals(List.of("seek phone-1 42000", "addVolume phone-1", "pause phone-1", "play phone-1 1.0"), player.calls);
        // each command is acknowledged with its own message id and name
        assertEquals(4, sink.sent.size());
        // The wire's content is parsed again as its own JSON object to read the echoed id and
        // command.
        JSONObject ack = new JSONObject(new JSONObject(sink.sent.get(0)).getString("content"));
        assertEquals("m1", ack.getString("messageId"));
        assertEquals("Seek", ack.getJSONObject("body").getString("cmd"));
    }

    @Test
    public void dialSwapsLoopModesOneAndTwoAndDropsUnknownOrBrokenInput() {
        // loopMode 1 must reach the listener as repeat mode 2, while 3 passes through unchanged.
        sink.onMessage("phone-1", plain("m1", "{\"cmd\":\"SetLoopMode\",\"loopMode\":1}"));
        sink.onMessage("phone-1", plain("m2", "{\"cmd\":\"SetLoopMode\",\"loopMode\":3}"));
        // An unknown command and a line that is not JSON produce no listener call and no exception
        // out of onMessage.
        sink.onMessage("phone-1", plain("m3", "{\"cmd\":\"Unknown\"}"));
        sink.onMessage("phone-1", "not json");

        assertEquals(List.of("repeat phone-1 2", "repeat phone-1 3"), player.calls);
    }

    @Test
    public void encryptedChannelRoundTrip() throws Exception {
        // the sender's own X25519 key pair (the JDK's implementation, independent of the sink's)
        KeyPairGenerator generator = KeyPairGenerator.getInstance("X25519", "SunEC");
        KeyPair phone = generator.generateKeyPair();
        // The key goes on the wire as the 32-byte little-endian u-coordinate used by X25519 (RFC
        // 7748), Base64 without line breaks.
        String phonePublic = Base64.encodeToString(littleEndian(((XECPublicKey) phone.getPublic()).getU()), Base64.NO_WRAP);

        // A bitmap with its lowest bit set, together with preSharedKey, offers the encrypted
        // channel.
        sink.onMessage("phone-1", plain("hello", "{\"cmd\":\"GetDeviceInfo\",\"deviceInfo\":{\"name\":\"phone\",\"bitmap\":1,"
                + "\"encryptVersion\":\"1.0\",\"preSharedKey\":\"" + phonePublic + "\"}}"));

        // the reply is sent in plain and carries the receiver's public key and crypto bit
        JSONObject reply = new JSONObject(new JSONObject(sink.sent.get(0)).getString("content"));
        JSONObject tvInfo = reply.getJSONObject("body").getJSONObject("deviceInfo");
        // The receiver answers with its own lowest bitmap bit set.
        assertEquals(1, tvInfo.getLong("bitmap") & 1);
        byte[] tvPublic = Base64.decode(tvInfo.getString("preSharedKey"), Base64.NO_WRAP);

        KeyAgreement agreement = KeyAgreement.getInstance("X25519", "SunEC");
        agreement.init(phone.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("X25519", "SunEC").generatePublic(
                new XECPublicKeySpec(NamedParameterSpec.X25519, fromLittleEndian(tvPublic))), true);
        // The 32-byte shared secret.
        byte[] shared = agreement.generateSecret();
        // The AES-128 key is the secret's even-indexed bytes shared[0], shared[2] … shared[30], so
        // aesKey[15] is shared[30]. The sink must derive the same bytes or its reply will not
        // decrypt below.
        byte[] aesKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            aesKey[i] = shared[i * 2];
        }

        String seek = "{\"messageId\":\"s1\",\"body\":{\"cmd\":\"Seek\",\"position\":90500}}";
        // Encrypted content is the Base64 string from encrypt(), quoted as a JSON string.
        sink.onMessage("phone-1", "{\"encrypt\":1,\"content\":\"" + encrypt(aesKey, seek) + "\"}");

        assertEquals(List.of("seek phone-1 90500"), player.calls);
        // sent.get(0) was the plain device-info reply, so the acknowledgement is the second
        // message, and it is now sealed.
        JSONObject ackWire = new JSONObject(sink.sent.get(1));
        assertEquals(1, ackWire.getInt("encrypt"));
        JSONObject ack = new JSONObject(decrypt(aesKey, ackWire.getString("content")));
        assertEquals("s1", ack.getString("messageId"));
        assertEquals("Seek", ack.getJSONObject("body").getString("cmd"));

        // strict mode: a command that does not decrypt is dropped
        useCryptoMode(2);
        byte[] wrongKey = new byte[16];
        // Sealed with a key other than the agreed one, so GCM authentication fails on the sink's
        // side.
        sink.onMessage("phone-1", "{\"encrypt\":1,\"content\":\"" + encrypt(wrongKey, seek) + "\"}");
        // Only the earlier seek is recorded.
        assertEquals(1, player.calls.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void noSharedSecretGivesNoKey() {
        // A null secret is refused with IllegalArgumentException instead of yielding a key.
        AesKeyUtil.deriveAesKey(null);
    }

    @Test
    public void withoutThePeersCryptoBitRepliesStayPlain() throws Exception {
        // With bitmap 0 and no preSharedKey, this client never enters crypto.
        sink.onMessage("phone-2", plain("hello", "{\"cmd\":\"GetDeviceInfo\",\"deviceInfo\":{\"name\":\"old phone\",\"bitmap\":0}}"));
        sink.onMessage("phone-2", plain("v1", "{\"cmd\":\"SubVolume\"}"));

        assertFalse(CryptoStrategyManager.INSTANCE.isInCrypto("phone-2"));
        assertEquals(List.of("subVolume phone-2"), player.calls);
        JSONObject ackWire = new JSONObject(sink.sent.get(1));
        // optInt with default 0 accepts both a missing and a zero encrypt field.
        assertEquals(0, ackWire.optInt("encrypt", 0));
        // Plain replies keep content as a JSON object.
        assertEquals("SubVolume", ackWire.getJSONObject("content").getJSONObject("body").getString("cmd"));
    }

    private static String encrypt(byte[] key, String text) throws Exception {
        // A fresh random 16-byte IV for every message.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        // GCM with a 128-bit tag: doFinal returns the ciphertext followed by the 16-byte tag.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
        // Layout: two header bytes (0xBC, then 16), the IV, then ciphertext and tag. A 40-byte
        // text seals to 56 bytes and gives a 74-byte wire.
        byte[] wire = new byte[2 + 16 + sealed.length];
        wire[0] = (byte) 0xBC;
        wire[1] = 16;
        System.arraycopy(iv, 0, wire, 2, 16);
        System.arraycopy(sealed, 0, wire, 18, sealed.length);
        return Base64.encodeToString(wire, Base64.NO_WRAP);
    }

    private static String decrypt(byte[] key, String b64) throws Exception {
        byte[] wire = Base64.decode(b64, Base64.NO_WRAP);
        // Only the first header byte is checked. The IV is read from offsets 2 to 17 and
        // everything from offset 18 is decrypted; under a wrong key doFinal throws
        // AEADBadTagException.
        assertEquals((byte) 0xBC, wire[0]);
        byte[] iv = new byte[16];
        System.arraycopy(wire, 2, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(wire, 18, wire.length - 18), "UTF-8");
    }

    private static byte[] littleEndian(BigInteger value) {
        // toByteArray is big-endian two's complement. A u with its top bit set gives 33 bytes with
        // a leading zero, and a small u gives fewer than 32.
        byte[] be = value.toByteArray();
        byte[] out = new byte[32];
        // Reversing into a fixed 32-byte array drops that leading zero, which would land at index
        // 32, and leaves any missing high bytes zero.
        for (int i = 0; i < 32 && i < be.length; i++) {
            out[i] = be[be.length - 1 - i];
        }
        return out;
    }

    private static BigInteger fromLittleEndian(byte[] le) {
        byte[] be = new byte[le.length];
        for (int i = 0; i < le.length; i++) {
            be[i] = le[le.length - 1 - i];
        }
        // Signum 1 keeps a set high bit from being read as a negative number.
        return new BigInteger(1, be);
    }
}
