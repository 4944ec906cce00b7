/*
 * Builds a scene from JSON: it reads sceneId and sceneName, then parses each entry of the items
 * array into a NonGLShowObject stored by its id.
 */
package com.alibaba.ailabs.ar.nonGLScene;

import com.alibaba.ailabs.ar.utils.ArLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    nonGLScene 为非GL场景，该场景由一组 NonGLShowObject 构成

 */
public class NonGLScene {
    private static final String TAG = "NonGLScene";
    /**
     * Keyed by object id, so an item with a repeated id replaces the earlier one. parse never
     * clears the map, so repeated calls add to it.
     */
    private Map<String, NonGLShowObject> nonGLShowObjectMap = new HashMap<>();
    private String sceneID;
    private String sceneName;
    

    public void parse(JSONObject data) {
        try {
            sceneID = data.getString("sceneId");
            sceneName = data.getString("sceneName");

            JSONArray items = data.getJSONArray("items");
            int objectCount = items.length();
            for(int index = 0; index < objectCount; index++) {
                NonGLShowObject object = new NonGLShowObject();
                // An item that fails to parse is left out of the map but is still logged.
                if(object.parse(items.getJSONObject(index))) {
                    nonGLShowObjectMap.put(object.getId(), object);
                }
                ArLog.d(TAG, "parse: " + object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSceneID() {
        return sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public Map<String, NonGLShowObject> getNonGLShowObjectMap() {
        return nonGLShowObjectMap;
    }
}
