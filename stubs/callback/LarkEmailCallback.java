// Stub: replaces the maker's internal e-mail check callback (an in-house chat service's SDK, not
// served by any registry). No code of the app calls a member of it; it is only passed along.
package callback;

public interface LarkEmailCallback {
}
