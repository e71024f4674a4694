// Stub of the account SDK (sign-in service client): one HTTP header of a passport request.
// Replaces com.ss.android.AccountHeader.
package com.ss.android;

public final class AccountHeader {
    public final String name;
    public final String value;

    public AccountHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
