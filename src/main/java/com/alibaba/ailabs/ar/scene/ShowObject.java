/*
 * Parses one show object from JSON with opt getters, so missing fields take defaults instead of
 * throwing: empty strings, type 0, zero coordinates and sizes, and a null action when no action
 * object is present.
 */
package com.alibaba.ailabs.ar.scene;

import org.json.JSONObject;

/**
 * 场景里的一个展示对象。type：0图片，1视频，2声音，3文字，4图片，5模型。
 * 位置和大小以目标图片的像素为单位，action为点击时的动作（可以没有）。
 */
public class ShowObject {

    private final String id;
    public final int type;
    public final String sourceUrl;
    public final float x;
    public final float y;
    public final float z;
    public final float width;
    public final float height;
    public final ShowObjectAction action;

    public ShowObject(JSONObject json) {
        // An absent id becomes the empty string, so several id-less objects share one map key and
        // overwrite one another.
        id = json.optString("id");
        type = json.optInt("type");
        sourceUrl = json.optString("source");
        x = (float) json.optDouble("x", 0);
        y = (float) json.optDouble("y", 0);
        z = (float) json.optDouble("z", 0);
        width = (float) json.optDouble("width", 0);
        height = (float) json.optDouble("height", 0);
        JSONObject actionJson = json.optJSONObject("action");
        action = actionJson == null ? null : new ShowObjectAction(actionJson);
    }

    public String getShowObjectID() {
        return id;
    }
}
