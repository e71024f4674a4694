package com.ss.android.ugc.aweme.base.share;

import java.io.Serializable;

/**
 * A JSON struct carried by Aweme, Music; the app reads none of its fields, so none are declared
 * (Gson skips the keys).
 */
public class ShareInfo implements Serializable {
}
