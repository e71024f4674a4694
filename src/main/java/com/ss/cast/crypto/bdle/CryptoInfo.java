/*
 * Mutable per-strategy record of one peer session: a session uuid, this side's and the peer's
 * crypto versions, this side's key pair, the peer's public key and the derived AES key.
 * Curve25519Strategy fills it in ensureCryptoInfo and updateCryptoInfo and reads it in encrypt and
 * decrypt. The key fields hold base64 text, while aesKey holds raw bytes. The accessors store and
 * return references as given, so the aesKey array is shared with callers.
 */
package com.ss.cast.crypto.bdle;

public final class CryptoInfo {
    private String uuid;
    private String selfCryptoVersion;
    private String selfPriKey;
    private String selfPubKey;
    private String peerPubKey;
    private String peerCryptoVersion;
    private byte[] aesKey;

    public final String getUuid() {
        return uuid;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final String getSelfPriKey() {
        return selfPriKey;
    }

    public final void setSelfPriKey(String selfPriKey) {
        this.selfPriKey = selfPriKey;
    }

    public final String getSelfPubKey() {
        return selfPubKey;
    }

    public final void setSelfPubKey(String selfPubKey) {
        this.selfPubKey = selfPubKey;
    }

    public final String getPeerPubKey() {
        return peerPubKey;
    }

    public final void setPeerPubKey(String peerPubKey) {
        this.peerPubKey = peerPubKey;
    }

    public final byte[] getAesKey() {
        return aesKey;
    }

    public final void setAesKey(byte[] aesKey) {
        this.aesKey = aesKey;
    }

    public final String getSelfCryptoVersion() {
        return selfCryptoVersion;
    }

    public final void setSelfCryptoVersion(String selfCryptoVersion) {
        this.selfCryptoVersion = selfCryptoVersion;
    }

    public final String getPeerCryptoVersion() {
        return peerCryptoVersion;
    }

    public final void setPeerCryptoVersion(String peerCryptoVersion) {
        this.peerCryptoVersion = peerCryptoVersion;
    }
}
