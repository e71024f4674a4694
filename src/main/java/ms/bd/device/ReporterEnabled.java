package ms.bd.device;

/**
 * The client used when the app's own network library is present: the requests go the same way
 * as {@link HttpClient}'s, and each outcome is also reported to the module's monitor.
 */
final class ReporterEnabled extends PermissionCheckedService {
    private final HttpClient client = new HttpClient();

    private static Object[] reported(String url, Object[] result) {
        AbstractMonitor monitor = AbstractMonitor.getInstance();
        if (monitor != null) {
            int status;
            try {
                status = Integer.parseInt(String.valueOf(result[0]));
            } catch (NumberFormatException e) {
                status = -1;
            }
            monitor.report(0L, 0L, "sec_request", url, null, status, null);
        }
        return result;
    }

    @Override
    public Object[] queryData(String url, String authorization) {
        return reported(url, client.queryData(url, authorization));
    }

    @Override
    public Object[] queryData(String url, String fileName, String authorization) {
        return reported(url, client.queryData(url, fileName, authorization));
    }

    @Override
    public Object[] sendData(String url, byte[] data, String authorization) {
        return reported(url, client.sendData(url, data, authorization));
    }
}
