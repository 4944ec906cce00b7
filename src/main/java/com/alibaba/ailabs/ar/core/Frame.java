/*
 * Carries one camera image with its size and the tracking, 3D tracking, detection and recognition
 * results computed for it. Both setFrameData overloads assign references only, so the arrays are
 * shared with the source rather than copied. Neither overload writes timestamp.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;
import com.alibaba.ailabs.ar.result.track3d.Track3DResult;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

public class Frame {

    private static final String TAG = "Frame";

    public byte[] cameraData = null;
    public int width = 0;
    public int height = 0;
    /**
     * Package-private, unlike the other fields, so only code in this package can read or set it.
     */
    double timestamp = 0;
    public TrackResult[] trackResults = null;
    public Track3DResult[] track3DResults = null;
    public DetectedObject detectedObject = null;
    public AIRRecognizeResult[] airRecognizeResults = null;

    public void setFrameData(Frame frame) {
        // A source frame with null fields clears the matching fields here.
        this.cameraData = frame.cameraData;
        this.width = frame.width;
        this.height = frame.height;
        this.trackResults = frame.trackResults;
        this.track3DResults = frame.track3DResults;
        this.detectedObject = frame.detectedObject;
        this.airRecognizeResults = frame.airRecognizeResults;
    }

    public void setFrameData(byte[] data, int width, int height, TrackResult[] results, Track3DResult[] results3d, DetectedObject detectedObject, AIRRecognizeResult[] airRecognizeResults) {
        this.cameraData = data;
        this.width = width;
        this.height = height;
        this.trackResults = results;
        this.track3DResults = results3d;
        this.detectedObject = detectedObject;
        this.airRecognizeResults = airRecognizeResults;
    }

}
