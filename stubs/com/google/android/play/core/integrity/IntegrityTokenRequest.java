// Stub: the token request of Google's Play Integrity API (not on Maven Central): carries the nonce.
package com.google.android.play.core.integrity;

public final class IntegrityTokenRequest {
    private final String nonce;

    private IntegrityTokenRequest(String nonce) {
        this.nonce = nonce;
    }

    public String nonce() {
        return nonce;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String nonce;

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public IntegrityTokenRequest build() {
            return new IntegrityTokenRequest(nonce);
        }
    }
}
