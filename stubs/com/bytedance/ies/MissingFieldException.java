/*
 * Stub of the maker's model library exception (not served). Replaces com.bytedance.ies.MissingFieldException:
 * thrown by generated model getters when the server payload lacked a field.
 */
package com.bytedance.ies;

public class MissingFieldException extends Exception {
    public MissingFieldException() {
        super();
    }

    public MissingFieldException(String message) {
        super(message);
    }
}
