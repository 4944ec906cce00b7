/*
 * Plain stand-in for RongCloud IMKit (a chat service, not rebuilt here): there is no chat service behind it, so
 * the private chat it is asked to open does not open.
 */
package io.rong.imkit;

import android.content.Context;

public class RongIM {

    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
    }
}
