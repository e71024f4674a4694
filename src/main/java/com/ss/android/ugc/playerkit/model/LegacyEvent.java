package com.ss.android.ugc.playerkit.model;

/**
 * An event of the old player listener API, kept for listeners not yet moved to the id-keyed
 * callbacks: its name, the video id and an optional value.
 */
public class LegacyEvent {
    public final String name;
    public final String id;
    public final Object value;

    public LegacyEvent(String name, String id, Object value) {
        this.name = name;
        this.id = id;
        this.value = value;
    }
}
