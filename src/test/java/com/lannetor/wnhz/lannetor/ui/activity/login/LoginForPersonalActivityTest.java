/*
 * Drives the personal login screen end to end against the test server. Each test builds the
 * activity, types a phone number and password, and taps login. It then checks what reached the
 * server's data, the local user cache and shared preferences.
 */
package com.lannetor.wnhz.lannetor.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginForPersonalActivityTest extends AppTest {

    /**
     * Builds and resumes a fresh activity, fills both fields and clicks login. The returned
     * activity may still be waiting for the server's answer.
     */
    private LoginForPersonalActivity loginWith(String phone, String password) throws Exception {
        LoginForPersonalActivity activity = Robolectric.buildActivity(LoginForPersonalActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheServersToken() throws Exception {
        LoginForPersonalActivity activity = loginWith("13800000001", "123456");
        // The screen finishes itself after a successful login, so finishing marks the end of the
        // round trip.
        waitFor(activity::isFinishing);
        String token = ACacheUtlis.getInstance().getReqeustUser(activity).getToken();
        assertNotNull(token);
        assertEquals(token, server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString());
        assertEquals("true", SPUtils.getInstance().getString(Constants.isLogin));
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() throws Exception {
        LoginForPersonalActivity activity = loginWith("13800000001", "");
        waitFor(() -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        // An empty password is caught before any request is made, so the seeded user still has no
        // token field.
        assertFalse(server.db.getAsJsonArray("users").get(0).getAsJsonObject().has("token"));

        activity = loginWith("13800000001", "wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        // A refused login leaves the screen open and caches no token.
        assertNull(ACacheUtlis.getInstance().getReqeustUser(activity).getToken());
    }
}
