/*
 * Plain stand-in for the aivex render engine's MagicAR interface (a native engine, not rebuilt here): the calls
 * that would place and draw the scene do nothing, no object is ever touched, no model loads and there are no bubbles.
 */
package com.alibaba.aivex;

public class MagicAR {

    public static void cameraParams(int orientation, int width, int height, boolean frontCamera) {
    }

    public static void cameraData(byte[] data, int width, int height) {
    }

    public static void viewParams(float[] eye, float[] center, float[] up) {
    }

    public static void setProjection(float fov, float near, float far) {
    }

    public static void showWaterMask(boolean show) {
    }

    public static void resetScene() {
    }

    public static void addNode(String id, int type, float x, float y, float z, float width, float height) {
    }

    public static void setNodeTexture(String id, int texture) {
    }

    public static int loadModel(String id, String path) {
        return -1;
    }

    public static void setTargetPose(float[] pose) {
    }

    public static void setObjectVisible(String id, boolean visible) {
    }

    /** The object touched since the last call, or null. */
    public static String popTouchedObject() {
        return null;
    }

    public static void createBubble() {
    }

    public static void destroyBubble() {
    }

    public static int getBubbleCount() {
        return 0;
    }

    public static void updateBubbleText(byte[] pixels, int width, int height) {
    }

    public static void setBubbleAnchorPos(int x, int y) {
    }
}
