package ms.bd.device;

/** Timing of the module's requests, reported to its monitor. */
final class RequestStats {
    private RequestStats() {
    }

    static final class EventTimer {
        private final long start = System.currentTimeMillis();
        private String tag;

        void setTag(String tag) {
            this.tag = tag;
        }

        long elapsed() {
            return System.currentTimeMillis() - start;
        }

        /** A finished request: the server's log id and the status. */
        void reportEvent(String logId, int status) {
            AbstractMonitor monitor = AbstractMonitor.getInstance();
            if (monitor != null) {
                monitor.report(elapsed(), 0L, "sec_request", tag, logId, status, null);
            }
        }

        /** A failed request. */
        void reportBackgroundEvent(String logId, int status) {
            AbstractMonitor monitor = AbstractMonitor.getInstance();
            if (monitor != null) {
                monitor.reportBackground(elapsed(), 0L, "sec_request", tag, logId, status, null);
            }
        }
    }
}
