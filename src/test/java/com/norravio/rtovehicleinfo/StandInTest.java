/*
 * Base for Robolectric tests whose screens make network calls: each test gets a fresh RtoServer,
 * and waitFor advances the main looper until a reply has been handled.
 */
package com.norravio.rtovehicleinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norravio.rtovehicleinfo.Utility.EndPoints;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import rtoserver.RtoServer;

/**
 * Runs the stubs/ stand-in of the app's server on a free loopback port for each test and points
 * EndPoints.BASE_URL at it.
 */
public abstract class StandInTest {
    protected RtoServer server;

    @Before
    public void startServer() throws IOException {
        startServer(Paths.get("stubs/data.json"));
    }

    protected void startServer(Path dataFile) throws IOException {
        // A subclass may call this again with another data file after the @Before call, so the
        // earlier server is stopped first.
        if (server != null) {
            server.stop();
        }
        server = new RtoServer(dataFile, 0);
        // BASE_URL is a static field, so it must be set before the activity under test sends its
        // first request.
        EndPoints.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until condition holds, as replies from the server come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Tasks posted to the main looper, such as UI work after a reply, run only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
