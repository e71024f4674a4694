package ms.bd.device;

/** One recorded touch: its phase code, position, time and the page it happened on. */
final class TouchRecord {
    final int type;
    final float x;
    final float y;
    final long time;
    final String target;

    TouchRecord(int type, float x, float y, long time, String target) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.time = time;
        this.target = target;
    }
}
