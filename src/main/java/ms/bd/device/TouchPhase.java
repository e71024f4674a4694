package ms.bd.device;

/** The kind of a recorded touch, by the code it is stored under. */
enum TouchPhase {
    NONE(-1), DOWN(0), MOVE(1), UP(2);

    private final int code;

    TouchPhase(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
