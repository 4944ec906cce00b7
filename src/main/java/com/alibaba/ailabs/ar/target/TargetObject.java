/*
 * Wraps a target's config JSON and caches its width, which is 1 when the field is absent.
 */
package com.alibaba.ailabs.ar.target;

import org.json.JSONObject;

/**
 * 一个识别目标的配置：原始JSON和目标图片的宽度（像素）
 */
public class TargetObject {

    public final JSONObject jsonObject;
    public final int width;

    public TargetObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.width = jsonObject.optInt("width", 1);
    }
}
