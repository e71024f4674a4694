package ms.bd.device;

/** The same context as {@link AppContextHolder}, under the name the collector tasks use. */
final class ContextProvider extends AppContextHolder {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {
    }

    static ContextProvider getInstance() {
        return INSTANCE;
    }
}
