// Stub: replaces the signer of the maker's "zdplib" crypto library (native, not served) with the
// JDK's Ed25519: the private key is a 32-byte seed in hex (b() makes one), the public key a() is
// derived from it (hex of the 32-byte public key), a(data) signs and verify(data, sig) checks.
package net.bytedance.zdplib;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.NamedParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

public final class DeltaSignerVerifier {
    private static final int SEED_LENGTH = 32;
    /** X.509 header of an Ed25519 public key, before its 32 bytes. */
    private static final byte[] X509_PREFIX = Delta.a("302a300506032b6570032100");

    private final KeyPair keyPair;

    /** The JDK's own EdDSA (SunEC) when present, as other installed providers may lack seeding. */
    private static java.security.Provider provider() {
        return java.security.Security.getProvider("SunEC");
    }

    private static KeyPairGenerator generator() throws Exception {
        java.security.Provider p = provider();
        return p != null ? KeyPairGenerator.getInstance("Ed25519", p) : KeyPairGenerator.getInstance("Ed25519");
    }

    private static Signature signature() throws Exception {
        java.security.Provider p = provider();
        return p != null ? Signature.getInstance("Ed25519", p) : Signature.getInstance("Ed25519");
    }

    private static KeyFactory keyFactory() throws Exception {
        java.security.Provider p = provider();
        return p != null ? KeyFactory.getInstance("Ed25519", p) : KeyFactory.getInstance("Ed25519");
    }

    public DeltaSignerVerifier(String privateKeyHex) {
        final byte[] seed = Delta.a(privateKeyHex);
        if (seed.length != SEED_LENGTH) {
            throw new IllegalArgumentException("private key must be " + SEED_LENGTH + " bytes");
        }
        try {
            KeyPairGenerator gen = generator();
            gen.initialize(NamedParameterSpec.ED25519, new SecureRandom() {
                @Override
                public void nextBytes(byte[] bytes) {
                    System.arraycopy(seed, 0, bytes, 0, Math.min(bytes.length, seed.length));
                }
            });
            keyPair = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new private key (random seed), hex. */
    public static String b() {
        byte[] seed = new byte[SEED_LENGTH];
        new SecureRandom().nextBytes(seed);
        return Delta.c(seed);
    }

    /** The public key, hex of its 32 bytes. */
    public String a() {
        byte[] encoded = keyPair.getPublic().getEncoded();
        return Delta.c(Arrays.copyOfRange(encoded, encoded.length - SEED_LENGTH, encoded.length));
    }

    public byte[] a(byte[] data) {
        try {
            Signature s = signature();
            s.initSign(keyPair.getPrivate());
            s.update(data);
            return s.sign();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks a signature made by the key whose public key (hex) is given. */
    public static boolean verify(String publicKeyHex, byte[] data, byte[] signature) {
        try {
            byte[] raw = Delta.a(publicKeyHex);
            byte[] encoded = Arrays.copyOf(X509_PREFIX, X509_PREFIX.length + raw.length);
            System.arraycopy(raw, 0, encoded, X509_PREFIX.length, raw.length);
            PublicKey key = keyFactory().generatePublic(new X509EncodedKeySpec(encoded));
            Signature s = signature();
            s.initVerify(key);
            s.update(data);
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }
}
