/*
 * Plain stand-in for the native AIR object detector (com.taobao.tbarmagic, a native library, not rebuilt here):
 * it starts and stops, and finds nothing.
 */
package com.taobao.tbarmagic.nativeWrapper;

import java.util.ArrayList;

public class AIRObjectDetector {

    public static int nativeAIRStart(String configPath) {
        return 0;
    }

    public static void nativeAIRStop() {
    }

    public static void nativeAIRReset() {
    }

    public static void nativeDisableDetection() {
    }

    public static int nativeAIRDetect(byte[] frame, int width, int height, long timestamp, ArrayList<DetectedObject> out) {
        return 0;
    }

    public static int nativeAIRSetDetectObjectPosition(DetectedObject object, byte[] frame, int width, int height) {
        return 0;
    }
}
