package com.ss.android.ugc.aweme.billboard.model;

import java.io.Serializable;

/**
 * A JSON struct carried by Music; the app reads none of its fields, so none are declared
 * (Gson skips the keys).
 */
public class MusicBillboardWeeklyInfo implements Serializable {
}
