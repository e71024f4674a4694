package ms.bd.device;

/** Where the shown page and window of the app are told, e.g. to an {@link EventReporter}. */
final class EventSink {
    interface Listener {
        void report(int windowHashCode);

        void report(String activityName);

        void setName(String activityName);

        void setValue(String windowName);

        void setExtra(String windowHashCode);
    }

    private static volatile Listener listener;

    private EventSink() {
    }

    static void setListener(Listener l) {
        listener = l;
    }

    static Listener getListener() {
        return listener;
    }
}
