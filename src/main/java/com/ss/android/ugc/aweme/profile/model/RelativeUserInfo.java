package com.ss.android.ugc.aweme.profile.model;

import java.io.Serializable;

/**
 * A JSON struct carried by User lists; the app reads none of its fields, so none are declared
 * (Gson skips the keys).
 */
public class RelativeUserInfo implements Serializable {
}
