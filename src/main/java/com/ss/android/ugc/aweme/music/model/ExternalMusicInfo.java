package com.ss.android.ugc.aweme.music.model;

import java.io.Serializable;

/**
 * A JSON struct carried by Music; the app reads none of its fields, so none are declared
 * (Gson skips the keys).
 */
public class ExternalMusicInfo implements Serializable {
}
