package ms.bd.device;

import java.io.Closeable;

/**
 * The module's network access: 196609 reads a URL (param: authorization), 196610 reads a URL into
 * a file (param: String[]{file, authorization}), 196611 posts data (param: Object[]{byte[] data,
 * authorization}). Each answers Object[]{status code as text, body bytes or null}.
 */
abstract class BaseHttpClient extends Dispatcher2.BaseTask {
    static final int QUERY = 196609;
    static final int QUERY_TO_FILE = 196610;
    static final int SEND = 196611;

    public abstract Object[] queryData(String url, String authorization);

    public abstract Object[] queryData(String url, String fileName, String authorization);

    public abstract Object[] sendData(String url, byte[] data, String authorization);

    @Override
    protected Object execute(int taskType, long handle, String url, Object param) throws Throwable {
        switch (taskType) {
            case QUERY:
                return queryData(url, (String) param);
            case QUERY_TO_FILE: {
                String[] args = (String[]) param;
                return queryData(url, args[0], args.length > 1 ? args[1] : null);
            }
            case SEND: {
                Object[] args = (Object[]) param;
                return sendData(url, (byte[]) args[0], args.length > 1 ? (String) args[1] : null);
            }
            default:
                return null;
        }
    }

    static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
