package kg.com.doctorportal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the hospital-server stand-in (stubs/server) once per test run, and waits for its answers. */
public final class StubServer {

    private static Process process;

    private StubServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (isUp()) return;
        process = new ProcessBuilder("python3", "stubs/server/server.py")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 15000;
        while (!isUp() && System.currentTimeMillis() < deadline) Thread.sleep(100);
        assertTrue("stub server did not start", isUp());
    }

    /** Stops the stand-in if this run started it; false when it runs outside this run. ensureRunning() starts it again. */
    public static synchronized boolean stop() throws Exception {
        if (process == null) return false;
        process.destroy();
        process.waitFor();
        process = null;
        return !isUp();
    }

    private static boolean isUp() {
        try (Socket ignored = new Socket("127.0.0.1", 18080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }
}
