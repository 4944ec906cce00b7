package com.lannetor.wnhz.lannetor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Base of the screen tests: a fresh API server stand-in per test, the app's requests pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    private HttpServer broken;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel or repeated runs do not collide.
        server = new ApiServer("stubs/apiserver/data.json", 0);
        server.start();
        // Set after start so the URL carries the chosen port.
        System.setProperty("lannetor.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // broken exists only in tests that called answerEveryRequestWith.
        if (broken != null) {
            broken.stop(0);
        }
    }

    /** From now on the app's requests reach a server that answers every one with this status and body. */
    protected void answerEveryRequestWith(int status, String body) throws Exception {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body gives length 0, which HttpServer sends chunked with no bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        broken.start();
        // The property now points away from the data server. That server keeps running until
        // stopServer.
        System.setProperty("lannetor.api", "http://127.0.0.1:" + broken.getAddress().getPort());
    }

    /** Logs the data file's first user in, as the login screen does, and returns the user. */
    protected JsonObject login() {
        // The token is written into the server's own data object, so the server and the cached
        // user agree on it.
        JsonObject user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("token", "test-token");
        ACacheUtlis.getInstance().saveReqeustUser(RuntimeEnvironment.getApplication(), user.toString());
        // The login flag is stored as the string "true".
        SPUtils.getInstance().put(Constants.isLogin, "true");
        return user;
    }

    /** A user's pull up on a refresh layout whose list is at its bottom (load more). */
    protected static void pullUp(View refresh) {
        // The finger moves upward, from y 400 to y 100.
        pull(refresh, 400, 100);
    }

    /** A user's pull down on a refresh layout whose list is at its top (refresh). */
    protected static void pullDown(View refresh) {
        pull(refresh, 100, 400);
    }

    private static void pull(View refresh, int fromY, int toY) {
        // All three events share one timestamp and x = 100. Only the vertical distance of 300 px
        // makes the gesture.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s in 20 ms steps. idle runs the main-thread tasks posted by network
        // callbacks, such as runOnUiThread.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the test instead of hanging when the condition never holds.
        fail("condition not reached in time");
    }
}
