// Stub: the error of Google's Play Integrity API (not on Maven Central).
package com.google.android.play.core.integrity;

public class IntegrityServiceException extends RuntimeException {
    public IntegrityServiceException(String message) {
        super(message);
    }
}
