/*
 * Tracks the active target config and builds the current scene's show objects from its scenes
 * JSON. setTargetConfig installs a new target and switches to its default_scene. switchScene
 * rebuilds the ordered object map and raises sceneDirty, which callers read and reset through
 * getSceneDirty and setSceneDirty.
 */
package com.alibaba.ailabs.ar.target;

import com.alibaba.ailabs.ar.scene.ShowObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 当前目标和它的场景：配置里的 scenes 是场景id到展示对象数组的映射，default_scene 为开始的场景，
 * always_show 为目标消失后是否把内容移到屏幕上继续显示。
 */
public class TargetManager {

    private TargetObject target;
    private String currentSceneID = "";
    private Map<String, ShowObject> currentShowObjects;
    private boolean sceneDirty = false;

    /**
     * 每帧都会调用；只有目标真的换了才重新建立场景并标记为脏
     */
    public void setTargetConfig(TargetObject targetObject) {
        // Identity, not equality, decides sameness. Passing the same instance again does nothing,
        // while a re-parsed config for the same target restarts at its default scene.
        if (targetObject == null || targetObject == target) {
            return;
        }
        target = targetObject;
        switchScene(target.jsonObject.optString("default_scene", ""));
    }

    public void switchScene(String sceneID) {
        currentSceneID = sceneID == null ? "" : sceneID;
        currentShowObjects = null;
        JSONObject scenes = target == null ? null : target.jsonObject.optJSONObject("scenes");
        // An unknown scene id or a missing scenes object leaves currentShowObjects null but still
        // marks the scene dirty.
        JSONArray objects = scenes == null ? null : scenes.optJSONArray(currentSceneID);
        if (objects != null) {
            // LinkedHashMap keeps the JSON array order. With a duplicate id, the entry keeps the
            // first position but holds the last object's data.
            currentShowObjects = new LinkedHashMap<>();
            for (int i = 0; i < objects.length(); i++) {
                ShowObject showObject = new ShowObject(objects.optJSONObject(i));
                currentShowObjects.put(showObject.getShowObjectID(), showObject);
            }
        }
        sceneDirty = true;
    }

    public String getCurrentSceneID() {
        return currentSceneID;
    }

    public Map<String, ShowObject> getCurrentShowObjects() {
        return currentShowObjects;
    }

    public boolean isCurrentTargetAlwaysShow() {
        return target != null && target.jsonObject.optBoolean("always_show", false);
    }

    public boolean getSceneDirty() {
        return sceneDirty;
    }

    public void setSceneDirty(boolean sceneDirty) {
        this.sceneDirty = sceneDirty;
    }

    public void clear() {
        target = null;
        currentSceneID = "";
        currentShowObjects = null;
        sceneDirty = false;
    }
}
