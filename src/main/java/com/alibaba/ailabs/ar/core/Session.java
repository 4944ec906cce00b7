/*
 * Owns the camera connection and a background tracking loop, and hands the latest processed Frame
 * to callers through update. startTracking creates a HandlerThread and posts a TrackRunnable on
 * it, seeded with the crop and camera size already stored here; later crop changes are forwarded
 * to the running loop. The enable and prepare calls only reach the loop while it exists, so they
 * have no effect before startTracking or after stopTracking. deleteInstance stops preview and
 * tracking and drops the shared instance.
 */
package com.alibaba.ailabs.ar.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ailabs.ar.camera.CameraManager;
import com.alibaba.ailabs.ar.camera.CameraPreviewCallback;
import com.alibaba.ailabs.ar.utils.ArLog;

import java.io.IOException;

public class Session {

    private static final String TAG = Session.class.getSimpleName();
    private static Session session = null;
    private CameraPreviewCallback cameraPreviewCallback = null;
    private HandlerThread trackingHandlerThread = null;
    private Handler trackingHandler = null;
    private TrackRunnable trackRunnable = null;
    private float fov = 0.0f;
    private int orientation = 0;
    private int cameraWidth = 0;
    private int cameraHeight = 0;
    private int cropX = 0;
    private int cropY = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private int deflateRatio = 1;
    private boolean engineShouldBeInit = false;
    private boolean engineReady = false;

    public Session() {
        cameraPreviewCallback = new CameraPreviewCallback();
    }

    /**
     * Synchronized on the class, as is deleteInstance, so creation and deletion cannot interleave.
     */
    public static synchronized Session getInstance() {
        if (session == null) {
            session = new Session();
        }

        return session;
    }

    public static synchronized void deleteInstance() {
        if (session != null) {
            session.destroy();
            session = null;
        }
        return;
    }

    private void destroy() {
        CameraManager.getInstance().stopPreview();
        stopTracking();
        cameraPreviewCallback = null;
    }

    /**
     * Returns whatever frame the tracking loop currently offers, or null when tracking is not
     * running.
     */
    public Frame update() {
        if (trackRunnable != null) {
            return trackRunnable.getFrame();
        }

        return null;
    }

    public void startTracking() {
        // Only one loop can exist; a second call while tracking does nothing.
        if (trackingHandlerThread == null && trackRunnable == null) {
            ArLog.d(TAG, "start new tracking thread");
            trackingHandlerThread = new HandlerThread("session-tracking");
            trackingHandlerThread.start();
            trackingHandler = new Handler(trackingHandlerThread.getLooper());
            trackRunnable = new TrackRunnable();
            // Crop and camera size must be set before this point, or the loop starts with the zero
            // defaults; deflateRatio defaults to 1.
            trackRunnable.setCropParam(cropX, cropY, cropWidth, cropHeight, deflateRatio, cameraWidth, cameraHeight);
            trackingHandler.post(trackRunnable);
        }
    }

    public void pauseTracking() {
        if (trackRunnable != null) {
            trackRunnable.pause();
        }
    }

    public void resumeTracking() {
        if (trackRunnable != null) {
            trackRunnable.resume();
        }
    }

    public void stopTracking() {
        // Pausing first stops the loop's work before its thread is interrupted and quit.
        pauseTracking();
        if (trackingHandlerThread != null && trackRunnable != null) {
            ArLog.d(TAG, "stop tracking thread");
            // Interrupt wakes the loop if it is blocked, removeCallbacks drops it if it has not
            // started yet, and quit ends the looper.
            trackingHandlerThread.interrupt();
            trackingHandler.removeCallbacks(trackRunnable);
            trackingHandlerThread.quit();

            trackRunnable = null;
            trackingHandler = null;
            trackingHandlerThread = null;
        }
    }

    public void enable3DTracking(boolean switch3D) {
        if (trackRunnable != null) {
            trackRunnable.switch3D = switch3D;
        }
    }

    public void enableQRC(boolean switchQRC) {
        if (trackRunnable != null) {
            trackRunnable.switchQRC = switchQRC;
        }
    }

    /**
     * Unlike the other toggles, reports whether the setting was applied, which is false when no
     * loop is running.
     */
    public boolean enableChladniCode(boolean switchChladniCode) {
        if (trackRunnable != null) {
            trackRunnable.switchChladniCode = switchChladniCode;
            return true;
        }
        return false;
    }

    public void connectCamera(int cameraId) {
        try {
            CameraManager.getInstance().openDriver(cameraId);
            CameraManager.getInstance().startPreview();
            // The same preview callback object is reused across connections; stopPreview(boolean)
            // toggles it without closing the camera.
            CameraManager.getInstance().requestPreviewFrame(cameraPreviewCallback);
            CameraManager.getInstance().startDetect();
        } catch (IOException e) {
            ArLog.e(TAG, "connectCamera: ", e);
        }
    }

    public void prepare(byte[] data) {
        if (trackRunnable != null) {
            trackRunnable.prepare(data);
        }
    }

    public void clearBufferQueueOfTrackRunnable() {
        if (trackRunnable != null) {
            trackRunnable.clearBufferQueue();
        }
    }

    public void stopPreview(boolean stopPreview) {
        if (cameraPreviewCallback != null) {
            ArLog.d("stop camera preview");
            cameraPreviewCallback.setStopPreview(stopPreview);
        }
    }

    public void disconnectCamera() {
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
    }

    public void setFov(float fov) {
        ArLog.i("set fov to " + fov);
        this.fov = fov;
    }

    public float getFov() {
        return fov;
    }

    public void setOrientation(int orientation) {
        ArLog.i("set orientation to " + orientation);
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCameraParam(int cameraWidth, int cameraHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public void setEngineShouldBeInit(boolean reset) {
        engineShouldBeInit = reset;
    }

    public void setEngineReady(boolean ready) {
        engineReady = ready;
    }

    public boolean isEngineReady() {
        return engineReady;
    }

    /**
     * True only when the engine is ready and a reinit has been requested; a request made earlier
     * stays stored until setEngineReady(true).
     */
    public boolean isEngineShouldBeInit() { return engineReady && engineShouldBeInit; }

    /**
     * Stores the crop so a later startTracking uses it, and also forwards it to a loop already
     * running, together with the camera size stored at this time.
     */
    public void setCropData(int cropX, int cropY, int cropWidth, int cropHeight, int ratio) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.deflateRatio = ratio;

        if (trackRunnable != null) {
            trackRunnable.setCropParam(cropX, cropY, cropWidth, cropHeight, ratio, cameraWidth, cameraHeight);
        }
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getDeflateRatio() {
        return deflateRatio;
    }

}
