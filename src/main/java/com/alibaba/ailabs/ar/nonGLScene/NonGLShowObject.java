/*
 * Holds one display item read from JSON: its id, image, title, subtitle and an action made of a
 * type, an image and content.
 */
package com.alibaba.ailabs.ar.nonGLScene;

import org.json.JSONException;
import org.json.JSONObject;

/*
    nonGLShowObject 为非GL形式，由一张图和一个 message 组成

 */
public class NonGLShowObject {
    private static final String TAG = "NonGLShowObject";
    public static final String Action_TYPE_URL = "openUrl";
    public static final String Action_TYPE_READ = "read";

    public String id;
    public String imgURL;
    public String title;
    public String subTitle;
    public String actionType;
    public String actionImgURL;
    public String actionContent;



    /**
     * Returns false if id, imgUrl, title, subtitle, actionType or actionImg is missing, and fields
     * assigned before the failure keep their new values. actionContent is optional: optString
     * gives an empty string when it is absent.
     */
    public boolean parse(JSONObject data) {
        try {
            id = data.getString("id");
            imgURL = data.getString("imgUrl");

            title = data.getString("title");
            subTitle = data.getString("subtitle");
            actionType = data.getString("actionType");
            actionImgURL = data.getString("actionImg");
            actionContent = data.optString("actionContent");

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getId() {
        return id;
    }
}
