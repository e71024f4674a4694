package ms.bd.device;

/**
 * The ids under which the Java tasks answer the security module, and their registration. The
 * module's own ids (string table, page events, signing) are listed too, as they are called from
 * here.
 */
public final class TaskRegistry {

    /** Tasks registered here rather than by {@link AssetCopier}. */
    abstract static class BaseTask extends Dispatcher2.BaseTask {
    }

    // answered by the module
    public static final int MODULE_STRING = 0x1000001;
    public static final int MODULE_PAGE_EVENT = 0x2000001;
    public static final int MODULE_SIGN_HTTP = 0x3000001;
    public static final int MODULE_SIGN_WS = 0x6000001;

    // device and environment signals
    public static final int DEVICE_INFO = 0x40001;
    public static final int STORAGE_INFO = 0x40002;
    public static final int CHARGING = 0x40003;
    public static final int BATTERY_STATUS = 0x40004;
    public static final int BATTERY_LEVELS = 0x40005;
    public static final int ACCESSIBILITY = 0x40006;
    public static final int DEV_SETTINGS = 0x40007;
    public static final int METERED_NETWORK = 0x40008;
    public static final int VOLUME_LEVEL = 0x40009;
    public static final int APK_PATH = 0x4000A;
    public static final int LOCALE = 0x4000B;
    public static final int UUID = 0x4000C;
    public static final int INSTALL_ID_FILE = 0x4000D;

    /** The signal ids a collection round asks for, in order. */
    public static final int[] COLLECTORS = {
            AssetCopierIds.VERSION_NAME, AssetCopierIds.PACKAGE_NAME,
            DEVICE_INFO, STORAGE_INFO, CHARGING, BATTERY_STATUS, BATTERY_LEVELS, ACCESSIBILITY,
            DEV_SETTINGS, METERED_NETWORK, VOLUME_LEVEL, APK_PATH, LOCALE, UUID, INSTALL_ID_FILE
    };

    // collection lifecycle
    public static final int BATCH_START = 0x50001;
    public static final int FLUSH = 0x50002;
    public static final int QUERY = 0x50003;
    public static final int STOP = 0x50004;
    public static final int SERVICE_DISPATCH = 0x50005;
    public static final int SENSOR_STOP = 0x50006;
    public static final int NO_OP = 0x50007;
    public static final int NULL_RESULT = 0x50008;

    // request header hooks
    public static final int HTTP_HEADER_HOOK = 0x60001;
    public static final int WS_HEADER_HOOK = 0x60002;

    // helpers
    public static final int BROADCAST = 0x70001;
    public static final int PREFS_GET = 0x70002;
    public static final int PREFS_PUT = 0x70003;

    /** Ids given out by {@link AssetCopier#registerHandlers()}. */
    public static final class AssetCopierIds {
        public static final int VERSION_NAME = 65537;
        public static final int PACKAGE_NAME = 65538;
    }

    private static volatile boolean registered;

    private TaskRegistry() {
    }

    /** Gives the tasks the app's context and registers them all. */
    public static void start(android.content.Context context) {
        AppContextHolder.init(context);
        registerAll();
        if (EventSink.getListener() == null) {
            // the pages the app shows go to the module (session 1 of this process)
            EventSink.setListener(new EventReporter(new EventData(), context, 1L));
        }
    }

    static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        AssetCopier.registerHandlers();
        Dispatcher2.register(DEVICE_INFO, new DeviceInfoTask());
        Dispatcher2.register(STORAGE_INFO, new StorageInfoDispatch());
        Dispatcher2.register(CHARGING, new NetworkInfoTask());
        Dispatcher2.register(BATTERY_STATUS, new NetworkStatusTask());
        Dispatcher2.register(BATTERY_LEVELS, new StorageInfoTask());
        Dispatcher2.register(ACCESSIBILITY, new AccessibilityCollector());
        Dispatcher2.register(DEV_SETTINGS, new DevSettingsCheck());
        Dispatcher2.register(METERED_NETWORK, new MeteredNetworkCheck());
        Dispatcher2.register(VOLUME_LEVEL, new VolumeLevelProvider());
        Dispatcher2.register(APK_PATH, new ApkPathProvider());
        Dispatcher2.register(LOCALE, new LocaleInfoProvider());
        Dispatcher2.register(UUID, new UuidTask());
        Dispatcher2.register(INSTALL_ID_FILE, new DeviceIdTask());

        Dispatcher2.register(BATCH_START, new BatchStarterTask());
        Dispatcher2.register(FLUSH, new FlushTask());
        Dispatcher2.register(QUERY, new QueryTask());
        Dispatcher2.register(STOP, new StopTask());
        Dispatcher2.register(SERVICE_DISPATCH, new ServiceDispatchTask());
        Dispatcher2.register(SENSOR_STOP, new CacheCleaner());
        Dispatcher2.register(NO_OP, new NoOpProvider());
        Dispatcher2.register(NULL_RESULT, new NullResultTask());

        Dispatcher2.register(HTTP_HEADER_HOOK, new HttpHeaderInterceptor());
        Dispatcher2.register(WS_HEADER_HOOK, new WsHeaderProvider());

        Dispatcher2.register(BROADCAST, new BroadcastSender());
        Dispatcher2.register(PREFS_GET, new KevaGetStringTask());
        Dispatcher2.register(PREFS_PUT, new KevaPutStringTask());
    }
}
