package backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Test support: the backend replacement on this machine, started for a test class and closed after it. */
public abstract class BackendTest {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }
}
