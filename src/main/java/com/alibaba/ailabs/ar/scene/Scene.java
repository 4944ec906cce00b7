/*
 * Mirrors the current scene's show objects as MagicAR nodes and owns the GL textures and
 * model-load state tied to them. updateScene rebuilds the nodes, with clearNodes deleting the old
 * textures. After that, per-frame calls create each node's texture once and load each model once.
 * They also set either the tracked pose or, after lostFocus(0), the fixed SCREEN_POSE. The
 * textures, loadedModels and failedModels collections reset whenever the nodes are rebuilt.
 */
package com.alibaba.ailabs.ar.scene;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.alibaba.aivex.MagicAR;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 渲染场景：把当前场景的展示对象作为节点交给aivex引擎，在GL线程里为它们建立纹理、加载模型。
 * 构造时不做GL操作。
 */
public class Scene {

    /** 目标消失后内容固定在屏幕前方的位姿 */
    private static final float[] SCREEN_POSE = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, -600, 1};

    /**
     * Keyed by show object id, and used to map touches back to actions and to refuse textures for
     * unknown ids.
     */
    private final Map<String, ShowObject> nodes = new HashMap<>();
    private final Map<String, Integer> textures = new HashMap<>();
    private final Set<String> loadedModels = new HashSet<>();
    private final Set<String> failedModels = new HashSet<>();
    /**
     * -1 while the target is tracked; lostFocus sets it and updateTargetPose resets it.
     */
    private int displayMode = -1;

    /**
     * @return 自上次调用以来被点击的对象的动作，每个点击只返回一次
     */
    public ShowObjectAction getTouchAction() {
        String touched = MagicAR.popTouchedObject();
        // A touched id that is no longer in nodes, or an object without an action, yields null.
        ShowObject showObject = touched == null ? null : nodes.get(touched);
        return showObject == null ? null : showObject.action;
    }

    /**
     * 目标丢失：displayMode为0时内容移到屏幕前方，否则跟着目标
     */
    public void lostFocus(int displayMode) {
        this.displayMode = displayMode;
        updateLostFocus();
    }

    /** 内容在屏幕前方时，每帧保持它的位姿 */
    public void updateLostFocus() {
        // Only mode 0 sets SCREEN_POSE; other modes leave the last pose that was set.
        if (displayMode == 0) {
            MagicAR.setTargetPose(SCREEN_POSE);
        }
    }

    /**
     * 用当前场景的展示对象重建节点；scale为识别到的目标宽度和配置宽度之比
     */
    public void updateScene(Map<String, ShowObject> showObjects, float scale) {
        // Everything from the previous scene is dropped first, so a null map leaves an empty
        // scene.
        clearNodes();
        if (showObjects == null) {
            return;
        }
        for (ShowObject object : showObjects.values()) {
            nodes.put(object.getShowObjectID(), object);
            // Positions and sizes, z included, are scaled uniformly. For example, scale 0.5 turns
            // x 200 and width 400 into x 100 and width 200.
            MagicAR.addNode(object.getShowObjectID(), object.type, object.x * scale, object.y * scale, object.z * scale,
                    object.width * scale, object.height * scale);
        }
    }

    public void updateTargetPose(float[] pose) {
        // A fresh pose clears the lost-focus mode, so updateLostFocus stops overriding it.
        displayMode = -1;
        MagicAR.setTargetPose(pose);
    }

    /**
     * @return 这一帧是否为该节点建立了纹理
     */
    public boolean updateImageNodeTexture(String id, Bitmap bitmap) {
        // The upload happens only on the frame the texture is created, while createTexture still
        // has it bound. Later calls return false and ignore the bitmap.
        if (newNodeTexture(id, GLES20.GL_TEXTURE_2D) == 0) {
            return false;
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return true;
    }

    /**
     * @return 这一帧为该视频节点新建的纹理，没有新建时为0
     */
    public int updateVideoNodeTexture(String id, int width, int height, int target) {
        // target is passed through to glBindTexture, so a video node can use a texture target
        // other than GL_TEXTURE_2D.
        return newNodeTexture(id, target);
    }

    /**
     * @return 这一帧为该声音节点新建的纹理，没有新建时为0
     */
    public int updateAudioNodeTexture(String id) {
        return newNodeTexture(id, GLES20.GL_TEXTURE_2D);
    }

    /**
     * 为还没有纹理的节点新建一个（新建后保持绑定），交给引擎
     *
     * @return 新建的纹理，节点不存在或已有纹理时为0
     */
    private int newNodeTexture(String id, int target) {
        // Zero can signal "nothing created" because glGenTextures never returns 0 as a texture
        // name.
        if (textures.containsKey(id) || !nodes.containsKey(id)) {
            return 0;
        }
        int texture = createTexture(target);
        textures.put(id, texture);
        MagicAR.setNodeTexture(id, texture);
        return texture;
    }

    /**
     * @return 0已加载，1还在等待（文件未就绪或已失败），其它为这一帧加载失败
     */
    public int updateModel(ShowObject showObject, String path, boolean visible) {
        String id = showObject.getShowObjectID();
        if (loadedModels.contains(id)) {
            MagicAR.setObjectVisible(id, visible);
            return 0;
        }
        // Failed ids stay failed until clearNodes, so a bad file is not retried every frame. A
        // missing file counts as waiting.
        if (failedModels.contains(id) || !new File(path).exists()) {
            return 1;
        }
        // A non-zero result from loadModel gives -1 once, and 1 on every later frame.
        if (MagicAR.loadModel(id, path) != 0) {
            failedModels.add(id);
            return -1;
        }
        loadedModels.add(id);
        MagicAR.setObjectVisible(id, visible);
        return 0;
    }

    public void clearNodes() {
        // Deletes textures through GL, so this needs the same GL context current that created
        // them.
        for (int texture : textures.values()) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        nodes.clear();
        textures.clear();
        loadedModels.clear();
        failedModels.clear();
        MagicAR.resetScene();
    }

    /**
     * Leaves the new texture bound to target with linear filtering and edge clamping, which the
     * image upload right after it relies on.
     */
    private static int createTexture(int target) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(target, texture[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }
}
