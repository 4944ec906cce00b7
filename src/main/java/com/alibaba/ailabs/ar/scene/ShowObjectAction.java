/*
 * Reads an action's type (0 if absent) and its to string, which stays null when the key is
 * missing.
 */
package com.alibaba.ailabs.ar.scene;

import org.json.JSONObject;

/**
 * 点击展示对象时的动作：type 11切换到场景to，12打开网页to
 */
public class ShowObjectAction {

    public final int type;
    public final String to;

    public ShowObjectAction(JSONObject json) {
        type = json.optInt("type");
        to = json.optString("to", null);
    }
}
