package com.ss.android.ugc.playerkit.model;

/**
 * One entry of the model list a preloader experiment may give: a key (such as a model or codec
 * name) and the value the player uses for it.
 */
public class PlayerModelEntry {
    public final String key;
    public final String value;

    public PlayerModelEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
