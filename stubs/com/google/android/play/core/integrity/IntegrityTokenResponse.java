// Stub: the token answer of Google's Play Integrity API (not on Maven Central).
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
