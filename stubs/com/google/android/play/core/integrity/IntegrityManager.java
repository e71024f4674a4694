// Stub: replaces Google's Play Integrity API (com.google.android.play:integrity, served only from
// Google's own repository, not Maven Central): the manager that asks Play for an integrity token.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;

public interface IntegrityManager {
    Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request);
}
