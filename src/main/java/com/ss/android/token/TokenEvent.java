package com.ss.android.token;

/**
 * One response header as the token SDK reads it (name and value), so it can pick up a new session
 * token the server sends back.
 */
public class TokenEvent {
    private final String name;
    private final String value;

    public TokenEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
