package com.ss.android.ugc.playerkit.model;

/**
 * What a source carries.
 */
public enum MediaType {
    VIDEO,
    AUDIO,
    IMAGE
}
