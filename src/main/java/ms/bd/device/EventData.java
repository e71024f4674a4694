package ms.bd.device;

/** The page last told to an {@link EventReporter}: activity name, window name, window hash. */
final class EventData {
    String name;
    String value;
    String extra;
}
