// Stub of the maker's small task library (package "tasks", not served by any registry): the
// callback a ban-appeal status request answers through. Replaces tasks.AppealStatusCallback.
package tasks;

public interface AppealStatusCallback<T, R> {
    /** Called with the request's result; the return value is handed on (Void: none). */
    R onResult(T result);
}
