package com.ss.android.ugc.aweme.feed.model.xigua;

import java.io.Serializable;

/**
 * A JSON struct carried by Aweme; the app reads none of its fields, so none are declared
 * (Gson skips the keys).
 */
public class XiGuaTaskStruct implements Serializable {
}
