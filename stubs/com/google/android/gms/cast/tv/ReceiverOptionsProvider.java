// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): the app names its options provider in
// the manifest meta-data; the receiver context asks it for the options at start.
package com.google.android.gms.cast.tv;

import android.content.Context;

public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
