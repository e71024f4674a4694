package com.bytedance.crash;

import java.util.Map;

/**
 * App data added to each crash of the type it was registered for (Npth.addAttachUserData); read
 * when the crash is written.
 */
public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
