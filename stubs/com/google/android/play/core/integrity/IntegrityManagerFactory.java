// Stub: replaces the factory of Google's Play Integrity API (not on Maven Central). A plain
// stand-in: there is no Play Store service on this host, so every token request fails with an
// IntegrityServiceException, as the API does when the Play Store is missing.
package com.google.android.play.core.integrity;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return request -> Tasks.forException(new IntegrityServiceException("Play Store not available"));
    }
}
