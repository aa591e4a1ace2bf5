/*
 * Tests, under Robolectric, that starting the Shepherd application creates the font database, and
 * that a restart pointed at a local HTTP server fills the base version and the app lists from the
 * served config. Before each test, a JDK HttpServer serves files from stubs/server by request path
 * and counts each answered request. The four static Mercedes lists are also reset to empty lists.
 * startAgainWithServerAt writes the server's URL into app_prefs and calls onCreate again. The
 * tests then pump the main looper with idleUntil until the expected state appears.
 */
package com.solvovan.medianames.Scotta;

import static com.solvovan.medianames.TestFonts.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solvovan.medianames.Bell.Baxter;
import com.solvovan.medianames.Berry.Bronfman.Mercedes;
import com.solvovan.medianames.Tyra.Esther;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ShepherdTest {

    private HttpServer fontServer;
    private final AtomicInteger answered = new AtomicInteger();

    /** Serves stubs/server on a free local port. */
    @Before
    public void serveTheFontServerFolder() throws Exception {
        // Port 0 makes the system pick a free port, which startAgainWithServerAt reads back
        // through getAddress().getPort().
        fontServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        fontServer.createContext("/", exchange -> {
            Path file = Paths.get("stubs/server", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing path, a directory or an empty file all give a zero-length body, so the
            // reply is 404 with length -1, meaning no body follows.
            exchange.sendResponseHeaders(body.length > 0 ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted only after the body is closed, so a wait on this counter means the reply is
            // fully sent.
            answered.incrementAndGet();
        });
        fontServer.start();
        // These lists are static, so resetting them lets each test check only what its own fetch
        // added.
        Mercedes.allAppsArrayList = new ArrayList<>();
        Mercedes.withBannersArrayList = new ArrayList<>();
        Mercedes.commonAllAppsArrayList = new ArrayList<>();
        Mercedes.withoutBannersArrayList = new ArrayList<>();
    }

    @After
    public void stopTheFontServer() {
        fontServer.stop(0);
    }

    /** Points the download URL setting at the test's server, under the given path, and starts the app again. */
    private Shepherd startAgainWithServerAt(String path) {
        Shepherd app = (Shepherd) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("downloadURL", "http://localhost:" + fontServer.getAddress().getPort() + path).commit();
        app.onCreate();
        return app;
    }

    @Test
    public void startCreatesTheFontCatalogue() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath("fonts.db").exists());
        assertEquals(Arrays.asList("Block010", "Bubble020"), new Esther(app).getAllData());
    }

    @Test
    public void theConfigFillsTheBaseVersionAndTheAppLists() throws Exception {
        Shepherd app = startAgainWithServerAt("/");
        // The fetch finishes asynchronously, so the looper is idled until all three apps have
        // arrived.
        idleUntil(() -> Mercedes.allAppsArrayList.size() == 3);
        assertEquals("1.1", new Baxter(app).getbaseVersion());
        assertEquals(1, Mercedes.withBannersArrayList.size());
        assertEquals(1, Mercedes.withoutBannersArrayList.size());
        assertEquals(2, Mercedes.commonAllAppsArrayList.size());
        assertEquals("com.example.textonphoto", Mercedes.commonAllAppsArrayList.get(1).packageName);
        assertEquals("icons/app3.png", Mercedes.commonAllAppsArrayList.get(1).icon);
    }

    @Test
    public void aFailedFetchChangesNothing() throws Exception {
        // /Fonts/ maps to a directory under stubs/server, so the server answers 404.
        Shepherd app = startAgainWithServerAt("/Fonts/");
        idleUntil(() -> answered.get() == 1);
        // After the 404 arrives, the short sleep and the idle let any callback posted for the
        // failure run before the asserts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Equal versions show the base version was left as it was.
        assertEquals(new Baxter(app).getCurrentVersion(), new Baxter(app).getbaseVersion());
        assertTrue(Mercedes.allAppsArrayList.isEmpty());
    }
}
