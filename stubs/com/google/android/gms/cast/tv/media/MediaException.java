// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a failed media request carrying its MediaError.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaError;

public class MediaException extends Exception {
    private final MediaError mediaError;

    public MediaException(MediaError mediaError) {
        super(mediaError == null ? null : mediaError.getReason());
        this.mediaError = mediaError;
    }

    public MediaError getMediaError() {
        return mediaError;
    }
}
