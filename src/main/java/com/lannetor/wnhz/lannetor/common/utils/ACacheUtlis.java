/*
 * Persists the logged-in user as JSON text under one key in a private preferences file, and reads
 * it back with Gson.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;

/**
 * 缓存登录的用户
 */
public class ACacheUtlis {

    private static final ACacheUtlis instance = new ACacheUtlis();
    private static final String FILE = "acache";
    private static final String KEY_USER = "user";

    public static ACacheUtlis getInstance() {
        return instance;
    }

    /**
     * 保存登录的用户
     */
    public void saveReqeustUser(Context context, String userJson) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_USER, userJson).apply();
    }

    /**
     * @return 保存的用户；未登录时是token为null的用户
     */
    public UserBean getReqeustUser(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_USER, null);
        // When no JSON is stored, this returns a fresh UserBean rather than null, so callers need
        // no null check.
        return json == null ? new UserBean() : new Gson().fromJson(json, UserBean.class);
    }
}
