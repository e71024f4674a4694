package com.ss.android.token;

/** One header of a response, as reported to the token module (name and value). */
public final class TokenEvent {
    public final String name;
    public final String value;

    public TokenEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
