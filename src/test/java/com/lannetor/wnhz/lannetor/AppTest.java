package com.lannetor.wnhz.lannetor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import apiserver.ApiServer;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Base of the screen tests: a fresh API server stand-in per test, the app's requests pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer("stubs/apiserver/data.json", 0);
        server.start();
        System.setProperty("lannetor.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the data file's first user in, as the login screen does, and returns the user. */
    protected JsonObject login() {
        JsonObject user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("token", "test-token");
        ACacheUtlis.getInstance().saveReqeustUser(RuntimeEnvironment.getApplication(), user.toString());
        SPUtils.getInstance().put(Constants.isLogin, "true");
        return user;
    }

    /** A user's pull up on a refresh layout whose list is at its bottom (load more). */
    protected static void pullUp(View refresh) {
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }
}
