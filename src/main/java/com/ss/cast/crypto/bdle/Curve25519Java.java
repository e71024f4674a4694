/*
 * All three operations end in scalarMult, a Montgomery ladder over the u-coordinate modulo
 * 2^255-19. It works on BigInteger values and converts to and from 32 little-endian bytes only at
 * its edges. getPublic multiplies by the base u-coordinate 9 held in BASE_POINT, and
 * makeSharedSecret multiplies by the peer's key.
 */
package com.ss.cast.crypto.bdle;

import java.math.BigInteger;

/**
 * Curve25519 (X25519, RFC 7748) in plain Java with the same three operations as the native
 * Curve25519Donna library: clamp a random seed into a private key, derive the public key, and
 * compute the shared secret with a peer's public key. Keys and secrets are 32 little-endian bytes.
 * Curve25519Strategy uses it where the native library is not present.
 */
final class Curve25519Java {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final BigInteger A24 = BigInteger.valueOf(121665);
    private static final byte[] BASE_POINT = new byte[32];

    static {
        BASE_POINT[0] = 9;
    }

    private Curve25519Java() {
    }

    static byte[] makePrivate(byte[] seed) {
        byte[] key = seed.clone();
        // Clamping clears the low three bits of byte 0 and bit 255, and sets bit 254; for example,
        // a seed starting 0xFF and ending 0x00 becomes 0xF8 … 0x40. The seed is cloned, not
        // changed.
        key[0] &= (byte) 248;
        key[31] &= 127;
        key[31] |= 64;
        return key;
    }

    static byte[] getPublic(byte[] privateKey) {
        return scalarMult(privateKey, BASE_POINT);
    }

    static byte[] makeSharedSecret(byte[] privateKey, byte[] peerPublicKey) {
        return scalarMult(privateKey, peerPublicKey);
    }

    private static BigInteger decodeLittleEndian(byte[] bytes) {
        byte[] be = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            be[i] = bytes[bytes.length - 1 - i];
        }
        return new BigInteger(1, be);
    }

    private static byte[] encodeLittleEndian(BigInteger value) {
        byte[] be = value.toByteArray();
        byte[] out = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) {
            out[i] = be[be.length - 1 - i];
        }
        return out;
    }

    private static byte[] scalarMult(byte[] scalar, byte[] uBytes) {
        // The scalar is clamped again here, so getPublic and makeSharedSecret give the same result
        // for a raw seed as for its clamped key.
        byte[] k = makePrivate(scalar);
        byte[] u = uBytes.clone();
        u[31] &= 127;
        BigInteger x1 = decodeLittleEndian(u).mod(P);
        BigInteger x2 = BigInteger.ONE;
        BigInteger z2 = BigInteger.ZERO;
        BigInteger x3 = x1;
        BigInteger z3 = BigInteger.ONE;
        int swap = 0;
        for (int t = 254; t >= 0; t--) {
            // Bit t sits in byte t/8 at position t%8; at t=254 that is byte 31, bit 6, which
            // clamping always sets.
            int kt = (k[t >>> 3] >>> (t & 7)) & 1;
            // swap records whether x2/x3 are currently exchanged, so the pair is swapped only when
            // this bit differs from the previous one.
            swap ^= kt;
            if (swap == 1) {
                BigInteger tmp = x2; x2 = x3; x3 = tmp;
                tmp = z2; z2 = z3; z3 = tmp;
            }
            swap = kt;
            BigInteger a = x2.add(z2).mod(P);
            BigInteger aa = a.multiply(a).mod(P);
            BigInteger b = x2.subtract(z2).mod(P);
            BigInteger bb = b.multiply(b).mod(P);
            BigInteger e = aa.subtract(bb).mod(P);
            BigInteger c = x3.add(z3).mod(P);
            BigInteger d = x3.subtract(z3).mod(P);
            BigInteger da = d.multiply(a).mod(P);
            BigInteger cb = c.multiply(b).mod(P);
            x3 = da.add(cb).mod(P).pow(2).mod(P);
            z3 = x1.multiply(da.subtract(cb).mod(P).pow(2)).mod(P);
            x2 = aa.multiply(bb).mod(P);
            z2 = e.multiply(aa.add(A24.multiply(e)).mod(P)).mod(P);
        }
        if (swap == 1) {
            x2 = x3;
            z2 = z3;
        }
        // Division by z2 is done by raising z2 to P-2 (Fermat inversion). encodeLittleEndian keeps
        // the low 32 bytes, dropping any sign byte that toByteArray adds.
        return encodeLittleEndian(x2.multiply(z2.modPow(P.subtract(BigInteger.valueOf(2)), P)).mod(P));
    }
}
