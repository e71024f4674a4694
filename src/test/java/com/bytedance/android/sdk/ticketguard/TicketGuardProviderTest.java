/*
 * Tests drive a TicketGuardProvider only through the app's ContentResolver, addressing it with
 * content URIs built on the authority it is registered under. Before each test the provider is
 * created under that authority, so each query or update reaches it. The tests cover signing with
 * the ree and tee keys and checking those signatures against the public keys the provider offers,
 * an encrypt and decrypt round trip, null answers for incomplete or unknown requests, and ticket
 * data stored by update and read back by query.
 */
package com.bytedance.android.sdk.ticketguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import net.bytedance.zdplib.Delta;
import net.bytedance.zdplib.DeltaSignerVerifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

/** The ticket guard provider answers sign and ticket queries of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TicketGuardProviderTest {
    private Context context;
    private ContentResolver resolver;
    private String authority;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The authority is computed first because the provider is registered under it and every
        // uri() call builds on it.
        authority = TicketGuardUtils.getAuthority(context);
        Robolectric.buildContentProvider(TicketGuardProvider.class).create(authority);
        resolver = context.getContentResolver();
    }

    /**
     * The path may carry an already encoded query string, e.g. unsigned=ts%3D1%26path%3D%2Fa
     * decodes to ts=1&path=/a, the data checked against the signature below.
     */
    private Uri uri(String path) {
        return Uri.parse("content://" + authority + "/" + path);
    }

    /**
     * Asserts a non-null cursor with at least one row and returns the first column of that row.
     */
    private String single(Cursor cursor) {
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        return cursor.getString(0);
    }

    @Test
    public void reeSignatureVerifiesWithTheReePublicKey() {
        String signed = single(resolver.query(uri("sign?unsigned=ts%3D1%26path%3D%2Fa&path=/a&sign_type=sign_type_ree"),
                null, null, null, null));
        assertNotNull(signed);
        String encodedPublicKey = single(resolver.query(uri("query_ree_public_key"), null, null, null, null));
        // The key is Base64 text; its decoded bytes go through Delta.c to give the string form
        // that DeltaSignerVerifier.verify takes.
        String publicKeyHex = Delta.c(Base64.decode(encodedPublicKey, Base64.NO_WRAP));

        byte[] data = "ts=1&path=/a".getBytes(StandardCharsets.UTF_8);
        assertTrue(DeltaSignerVerifier.verify(publicKeyHex, data, Base64.decode(signed, Base64.NO_WRAP)));
        // The same signature must fail on other bytes, so a true result above depends on the
        // signed data.
        assertFalse(DeltaSignerVerifier.verify(publicKeyHex, "other".getBytes(StandardCharsets.UTF_8),
                Base64.decode(signed, Base64.NO_WRAP)));
    }

    @Test
    public void teeSignatureIsEcdsaWithTheTeePublicKey() throws Exception {
        // AndroidKeyStore when the platform has it, else the plain JDK generator (see TeeKeyManager).
        String signed = single(resolver.query(uri("sign?unsigned=hello&path=/b&sign_type=sign_type_tee"),
                null, null, null, null));
        assertNotNull(signed);
        // the public key is offered as an uncompressed point: 04, X, Y
        byte[] point = Base64.decode(single(resolver.query(uri("QUERY_TEE_PUB"), null, null, null, null)), Base64.DEFAULT);
        assertEquals(65, point.length);
        assertEquals(0x04, point[0]);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"));
        // ECPublicKeySpec needs the curve parameters; they are taken from a freshly generated
        // secp256r1 key, which is then discarded.
        ECParameterSpec params = ((ECPublicKey) gen.generateKeyPair().getPublic()).getParams();
        // BigInteger(1, ...) reads the bytes as unsigned, so a coordinate with its top bit set
        // stays positive.
        ECPoint w = new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(point, 33, 65)));
        PublicKey key = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, params));
        // The JDK verifier expects a DER-encoded ECDSA signature, so this passes only if the
        // provider answers in that form.
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update("hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed, Base64.NO_WRAP)));
    }

    @Test
    public void encryptedContentDecryptsToItself() {
        // The plaintext goes out as Base64, and Uri.encode escapes its +, / and = so they survive
        // the query string.
        String content = Base64.encodeToString("secret".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Cursor encrypted = resolver.query(uri("encrypt?content=" + Uri.encode(content)), null, null, null, null);
        assertTrue(encrypted.moveToFirst());
        byte[] sealed = encrypted.getBlob(0);
        assertNotNull(sealed);
        // The sealed blob is encoded to Base64 again for the decrypt query, closing the round
        // trip.
        Cursor decrypted = resolver.query(uri("decrypt?content=" + Uri.encode(Base64.encodeToString(sealed, Base64.NO_WRAP))),
                null, null, null, null);
        assertTrue(decrypted.moveToFirst());
        assertEquals("secret", new String(decrypted.getBlob(0), StandardCharsets.UTF_8));
        assertNotNull(single(resolver.query(uri("delta_public_key"), null, null, null, null)));
    }

    @Test
    public void signWithoutDataOrUnknownPathAnswersNothing() {
        // A sign request without unsigned data answers a null cursor rather than an empty one, as
        // does an unknown path.
        assertNull(resolver.query(uri("sign?sign_type=sign_type_ree"), null, null, null, null));
        assertNull(resolver.query(uri("no_such_path"), null, null, null, null));
    }

    @Test
    public void ticketDataIsStoredByUpdateAndAnsweredByQuery() {
        resolver.update(uri("update_ticket_data?type=login&ticket=t1&ts_sign=tee-sig&ts_sign_ree=ree-sig"), null, null, null);
        Cursor cursor = resolver.query(uri("ticket_data?ticket=t1"), null, null, null, null);
        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        assertEquals("tee-sig", cursor.getString(cursor.getColumnIndex("ts_sign")));
        assertEquals("ree-sig", cursor.getString(cursor.getColumnIndex("ts_sign_ree")));
        assertEquals("login", cursor.getString(cursor.getColumnIndex("type")));

        // an update without any signature is refused
        resolver.update(uri("update_ticket_data?type=login&ticket=t2"), null, null, null);
        // The t2 update carried no signature, so nothing was stored and the ticket query answers
        // null.
        assertNull(resolver.query(uri("ticket_data?ticket=t2"), null, null, null, null));
    }
}
