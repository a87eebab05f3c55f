package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;

/**
 * Starts the local stand-in of the app's servers once per test JVM (StubServer.shared(), loaded by the
 * system class loader so that all Robolectric sandboxes share one server) and reads what it received.
 * The JVM settings that point the app at it (hosts file, proxy, soap.baseUrl) are in surefire's argLine.
 */
public final class TestServer {
    private TestServer() {
    }

    private static Object server() throws Exception {
        Class<?> c = Class.forName("stub.server.StubServer", true, ClassLoader.getSystemClassLoader());
        return c.getMethod("shared").invoke(null);
    }

    public static void ensureStarted() {
        try {
            server();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The rows the server keeps in a table (e.g. "posts", "threads", "users", "orders"). */
    public static JSONArray rows(String table) {
        try {
            Object s = server();
            return new JSONArray((String) s.getClass().getMethod("rows", String.class).invoke(s, table));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes the server keeps for an upload path (e.g. "/receive_file.php"), or null. */
    public static byte[] file(String path) {
        try {
            Object s = server();
            return (byte[]) s.getClass().getMethod("file", String.class).invoke(s, path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the steps while the app's SOAP calls cannot reach any server. */
    public static void offline(Runnable steps) {
        String base = System.getProperty("soap.baseUrl");
        System.setProperty("soap.baseUrl", "http://127.0.0.1:9");
        try {
            steps.run();
        } finally {
            System.setProperty("soap.baseUrl", base);
        }
    }

    /** Runs the main looper until the condition holds (background work finishes meanwhile), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
