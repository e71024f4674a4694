package com.ss.android.ugc.aweme.discover.model;

import java.io.Serializable;

/**
 * A JSON struct carried by Video; the app reads none of its fields, so none are declared
 * (Gson skips the keys).
 */
public class VideoTag implements Serializable {
}
