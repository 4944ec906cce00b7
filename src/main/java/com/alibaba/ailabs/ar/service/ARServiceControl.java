/*
 * Wraps two native libraries behind one lazily created singleton: a handle-based image tracking
 * service and a static object detector. createARService starts both under serviceLock, and
 * destroyARService stops and deletes them. In between, postTask feeds camera frames and the
 * getters read results only while the state is SERVICE_RUNNING. setFocusRegion and setWidthHeight
 * may arrive in either order. Once both have arrived, recalculateFocusRegion turns the on-screen
 * focus box into camera-pixel crop values. Those values feed Session, the detector, the tracker
 * and onDetectRequest, which JPEG-encodes a cropped frame and posts it with DetectRequest.
 */
package com.alibaba.ailabs.ar.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Log;

import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.request.DetectRequest;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;
import com.alibaba.ailabs.ar.result.track3d.Track3DResult;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.taobao.tbarmagic.nativeWrapper.AIRObjectDetector;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Proxy of the C++ module.
 */
public class ARServiceControl {
    private static final String TAG = ARServiceControl.class.getSimpleName();
    /**
     * Static, so it guards service creation, deletion, frame posting and JPEG encoding across
     * instances, including the background thread in loadLocalTargetAsync.
     */
    private static final Object serviceLock = new Object();
    /**
     * Moves UNINITIALIZED to RUNNING in createARService, then RUNNING to PAUSED to UNINITIALIZED
     * in destroyARService; every result getter checks for RUNNING.
     */
    private STATE state = STATE.SERVICE_UNINITIALIZED;
    private String mParContent = "";
    private String mExternDir = "";
    private boolean isInit = false;
    /**
     * Native service handle; 0 means no service exists, and every native call that takes a handle
     * is guarded by a non-zero check.
     */
    private long nativeService = 0;
    private boolean enableDetectRequest = false;
    private boolean moveOnScreen = false;
    private boolean isCameraReady = false;
    private boolean isFocusReady = false;
    /**
     * Until recalculateFocusRegion runs, these four hold the view-space box passed to
     * setFocusRegion; afterwards they hold the camera-space crop, overwritten in place.
     */
    private int focusX = 0;
    private int focusY = 0;
    private int focusWidth = 0;
    private int focusHeight = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private float scaleRatio = 1.0f;
    /**
     * Divisor applied to every size sent to native code; it becomes 2 when the crop exceeds 600
     * pixels on a side and is not set back to 1 anywhere here.
     */
    private int deflateRatio = 1;

    int cameraWidth;
    int cameraHeight;

    private static boolean libraryReady = false;

    private static ARServiceControl INSTANCE = null;

    static {
        // If either load throws, libraryReady stays false; when the first library fails, the
        // second is never attempted.
        try {
            System.loadLibrary("ImageArSdk1.0");
            System.loadLibrary("AIRObjectDetection");
            libraryReady = true;
        } catch (Throwable e) {
            ArLog.d("jni_onload", "load library err:" + e.getMessage());
        }
    }

    public static boolean isLibraryReady() {
        return libraryReady;
    }

    public enum STATE {
        SERVICE_UNINITIALIZED,
        SERVICE_RUNNING,
        SERVICE_PAUSED
    }

    /**
     * Lazily creates the single shared instance; synchronized on the class so concurrent first
     * calls get the same object.
     */
    public synchronized static ARServiceControl getInstance() {
        if (INSTANCE == null)
            INSTANCE = new ARServiceControl();
        return INSTANCE;
    }

    /**
     * Only clears the static reference; nothing here stops or deletes the native service.
     */
    public synchronized static void deleteInstance() {
        INSTANCE = null;
    }

    /**
     * Only the first call records the directory; later calls are ignored until destroy clears
     * isInit.
     */
    public synchronized void init(String externDir) {
        if (isInit) {
            return;
        }
        mExternDir = externDir;
        isInit = true;
    }

    public boolean isARServiceReady() {
        return nativeService != 0L;
    }

    public void createARService(float camera_angle) {
        // Acts only from SERVICE_UNINITIALIZED, so repeated calls while running are no-ops. The
        // native service is created and started only when no handle exists. The detector is
        // started with a cascade config file under the extern directory, with detection disabled
        // first.
        synchronized (serviceLock) {
            if (state == STATE.SERVICE_UNINITIALIZED) {
                if (nativeService == 0L) {
                    nativeService = createARService(0, camera_angle, mParContent, mExternDir);
                    startARService(nativeService);
                    ArLog.d(TAG, "start ImageAR SDK " + nativeService);
                }
                AIRObjectDetector.nativeDisableDetection();
                int ret = AIRObjectDetector.nativeAIRStart(mExternDir + "/cascadeClassConfig.xml");
                ArLog.d(TAG, "start AIR SDK " + ret);
                state = STATE.SERVICE_RUNNING;
            }
        }
    }

    public void loadLocalTargetAsync() {
        if (nativeService != 0L) {
            // Loads on a new thread and re-checks the handle under serviceLock, because
            // destroyARService may delete the service between the outer check and the thread
            // running.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (serviceLock) {
                        if (nativeService != 0L) {
                            loadLocalTarget(nativeService);
                        }
                    }
                }
            }).start();
        }
    }

    public void destroyARService() {
        // The stop call happens outside serviceLock. Setting PAUSED first makes postTask and the
        // getters refuse new work while the service winds down.
        if (nativeService != 0L) {
            state = STATE.SERVICE_PAUSED;
            stopARService(nativeService);
            ArLog.d(TAG, "stop ImageAR SDK");
        }
        // Deletion happens only if the stop path above set PAUSED; the detector is stopped and the
        // handle reset to 0 so isARServiceReady reports false.
        synchronized (serviceLock) {
            if (state == STATE.SERVICE_PAUSED) {
                state = STATE.SERVICE_UNINITIALIZED;
                AIRObjectDetector.nativeAIRStop();
                if (nativeService != 0L) {
                    deleteARService(nativeService);
                    nativeService = 0L;
                    ArLog.d(TAG, "delete ImageAR SDK");
                }
            }
        }
    }

    public DetectedObject detectAirService(byte[] frame) {
        // A zero focus size means setFocusRegion has not supplied a box. The frame is assumed to
        // be the crop, sized focusWidth by focusHeight after dividing by deflateRatio.
        if (focusWidth == 0 || focusHeight == 0)
            return null;
        ArrayList<DetectedObject> detectOut = new ArrayList<>();
        AIRObjectDetector.nativeAIRDetect(frame, focusWidth / deflateRatio, focusHeight / deflateRatio, System.currentTimeMillis(), detectOut);
        ArLog.d(TAG, "detectAirService: " + focusWidth+", "+ focusHeight);
        // Only the first detected object is returned; an empty result gives null.
        if (detectOut != null && detectOut.size() != 0) {
            return detectOut.get(0);
        }
        return null;
    }

    public void setAIRDetectObject(AIRRecognizeResult result, byte[] frame) {
        if (result != null) {
            // Wraps the recognition result in a DetectedObject sized to the downscaled crop, so
            // the detector can continue from the recognized position in this frame.
            int ret = AIRObjectDetector.nativeAIRSetDetectObjectPosition(new DetectedObject(result, focusWidth / deflateRatio, focusHeight / deflateRatio), frame, focusWidth / deflateRatio, focusHeight / deflateRatio);
            ArLog.d(TAG, "setAIRDetectObject: " + ret+", "+focusWidth+", "+focusHeight);
        }
    }

    /**
     * Clears init and detection flags before tearing down the native service; a second call
     * without init does nothing.
     */
    public synchronized void destroy() {
        if (!isInit) {
            return;
        }
        enableDetectRequest = false;
        isInit = false;
        destroyARService();
    }

    public int setTrackFrameParam() {
        // Returns 0 without calling native code until the crop is computed and a service exists.
        // Camera size and crop origin are divided by deflateRatio, so a 1280x720 camera with ratio
        // 2 is sent as 640x360.
        if (isFocusReady && nativeService != 0L) {
            return setTrackFrameParam(nativeService, cameraWidth / deflateRatio, cameraHeight / deflateRatio, focusX / deflateRatio, focusY / deflateRatio);
        }
        return 0;
    }

    public boolean setFocusRegion(int x, int y, int width, int height, int viewW, int viewH) {
        // Rejects negative origins and non-positive sizes. Clearing isFocusReady lets
        // recalculateFocusRegion convert the new view-space box; if the camera size is not known
        // yet, conversion waits for setWidthHeight.
        if (x < 0 || y < 0 || width <= 0 || height <= 0) {
            return false;
        }
        ArLog.d(TAG, "setFocusRegion:" + "focusWidth=" + width + ",focusHeight=" + height);
        focusX = x;
        focusY = y;
        focusWidth = width;
        focusHeight = height;
        viewWidth = viewW;
        viewHeight = viewH;
        isFocusReady = false;
        recalculateFocusRegion();
        return true;
    }

    private void recalculateFocusRegion() {
        // Needs both camera size and focus box. The isFocusReady guard matters because the focus
        // fields are overwritten in place: converting twice would scale already-converted values
        // again.
        if (!isCameraReady) {
            return;
        }
        if (isFocusReady) {
            return;
        }
        if (focusHeight == 0 || focusWidth == 0) {
            Log.i(TAG, "recalculateFocusRegion: width = 0, height = 0");
            return;
        }
        float scaleX = 0.0f; // 取景框总宽除以图像宽度
        float scaleY = 0.0f; // 取景框总高除以图像高度
        int tmpWidth = 0; // 转换后的总宽
        int tmpHeight = 0; // 转换后的总高度
        float scale = 0.0f;// 总宽缩放倍数
        float tmpX = 0.0f;
        float tmpY = 0.0f;

        // With orientation 0, view height is compared with camera width and view width with camera
        // height, so screen axes are treated as swapped relative to the camera image.
        if (Session.getInstance().getOrientation() == 0) {
            scaleX = viewHeight * 1.0f / (cameraWidth);
            scaleY = viewWidth * 1.0f / (cameraHeight);
        } else {
            scaleX = viewWidth * 1.0f / (cameraWidth);
            scaleY = viewHeight * 1.0f / (cameraHeight);
        }

        // The larger ratio scales the camera image to cover the whole view; the overflow on the
        // other axis is added to the focus offset on that axis.
        scale = Math.max(scaleX, scaleY);

        // Example, orientation 1, camera 1280x720, view 1080x1920: scaleX 0.84375, scaleY 2.6667,
        // so scale 2.6667. That gives tmpWidth 3413, tmpHeight 1920, and the else branch adds 3413
        // - 1080 = 2333 to focusX.
        tmpWidth = Math.round(cameraWidth * scale);
        tmpHeight = Math.round(cameraHeight * scale);
        if (Session.getInstance().getOrientation() == 0) {
            if (scale == scaleX) {
                tmpX = focusY;
                tmpY = focusX + tmpHeight - viewWidth;
            } else {
                tmpX = focusY + tmpWidth - viewHeight;
                tmpY = focusX;
            }
        } else {
            if (scale == scaleX) {
                tmpX = focusX;
                tmpY = focusY + tmpHeight - viewHeight;
            } else {
                tmpX = focusX + tmpWidth - viewWidth;
                tmpY = focusY;
            }
        }
        scaleRatio = scale;
        focusX = Math.round(tmpX);
        focusY = Math.round(tmpY);
        ArLog.d(TAG, "recalculateFocusRegion0: " + focusX + ", " + focusY + ", " + focusWidth + ", " + focusHeight + ", " + scale);
        // Divides back into camera pixels. Continuing the example with focus box (100, 400,
        // 880x880): tmpX 2433 becomes focusX 912, and focusY 400 becomes 150.
        focusX = (int) (focusX / scale);
        focusY = (int) (focusY / scale);
        // Sizes are floored to multiples of 32; in the example 880 / 2.6667 = 330, which becomes
        // 320. Under orientation 0, width and height are exchanged.
        if (Session.getInstance().getOrientation() == 1) {
            focusWidth = (int) ((focusWidth / scale)) / 32 * 32;
            focusHeight = (int) ((focusHeight / scale)) / 32 * 32;
        } else {
            int tmpFocusWidth = focusWidth;
            focusWidth = (int) ((focusHeight / scale)) / 32 * 32;
            focusHeight = (int) ((tmpFocusWidth / scale)) / 32 * 32;
        }
        // 更大则降采样
        if (focusWidth > 600 || focusHeight > 600) {
            deflateRatio = 2;
        }
        ArLog.d(TAG, "recalculateFocusRegion1: " + focusX + ", " + focusY + ", " + focusWidth + ", " + focusHeight + ", " + deflateRatio);
        // Publishes the final crop and downscale factor to Session, then marks the focus as ready
        // so tracking and detect requests may proceed.
        Session.getInstance().setCropData(focusX, focusY, focusWidth, focusHeight, deflateRatio);
        isFocusReady = true;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public float getDeflateRatio() {
        return deflateRatio;
    }

    public void setWidthHeight(int width, int height) {
        // Marks the camera as known and retries the focus conversion in case setFocusRegion came
        // first.
        cameraWidth = width;
        cameraHeight = height;
        isCameraReady = true;
        recalculateFocusRegion();
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public TrackResult[] getTrackResult() {
        // Each result getter returns null, and the clear call returns 1, unless a service exists
        // and is running.
        if (nativeService == 0L || state != STATE.SERVICE_RUNNING) {
            return null;
        }
        return getArTrackResult(nativeService);
    }

    public Track3DResult[] get3DTrackResult() {
        if (nativeService == 0L || state != STATE.SERVICE_RUNNING) {
            return null;
        }
        return get3DTrackResult(nativeService);
    }

    public AIRRecognizeResult[] getAIRRecognizeResult() {
        if (nativeService == 0L || state != STATE.SERVICE_RUNNING) {
            return null;
        }
        return getAIRRecognizeResult(nativeService);
    }

    public String getChladniResult() {
        if (nativeService == 0L || state != STATE.SERVICE_RUNNING) {
            return null;
        }
        return getChladniResult(nativeService);
    }

    public byte[] getAIRRecognizeFrame() {
        if (nativeService == 0L || state != STATE.SERVICE_RUNNING) {
            return null;
        }
        return getAIRRecognizeFrame(nativeService);
    }

    public int clearAIRRecognizeResults() {
        if (nativeService == 0L || state != STATE.SERVICE_RUNNING) {
            return 1;
        }
        return clearAIRRecognizeResults(nativeService);
    }

    public  void postTask(byte[] frame, boolean doTrack) {
        // Holding serviceLock keeps addFrame and doTrackFrame from interleaving with service
        // deletion. Frames arriving while not running are dropped.
        synchronized (serviceLock) {
            ArLog.d(TAG, "postTask: " + state.ordinal());
            if (state == STATE.SERVICE_RUNNING) {
                addFrame(frame);
                doTrackFrame(nativeService, System.currentTimeMillis(), doTrack);
                ArLog.d(TAG, "TimoTracking postTask: " + doTrack);
            }
        }
    }

    public boolean enableDetectRequest(boolean enable) {
        enableDetectRequest = enable;
        return true;
    }

    public boolean isEnableDetectRequest() {
        // Reports requests as enabled only when they are switched on and the screen is not being
        // moved.
        return enableDetectRequest && !moveOnScreen;
    }

    public void notifyARServiceMoveOnScreen(boolean isMoving) {
        moveOnScreen = isMoving;
    }

    public String onDetectRequest(byte[] frame, String localTargets, int requestType) {
        try {
            ArLog.d(TAG, "onDetectRequest: " + !isFocusReady + (!enableDetectRequest) + moveOnScreen);
            // Returns "" while the crop is unknown, requests are disabled, or the screen is
            // moving.
            if (!isFocusReady || !enableDetectRequest || moveOnScreen) {
                return "";
            }
            ArLog.d(TAG, "onDetectRequest: run : " + !isFocusReady + ", " + (!enableDetectRequest) + ", " + moveOnScreen);
            ByteArrayOutputStream baos = null;
            synchronized (serviceLock) {
                if (state == STATE.SERVICE_RUNNING) {
                    YuvImage yuv_image = null;
                    if (frame != null) {
                        // The NV21 frame is wrapped with width focusHeight/deflateRatio and height
                        // focusWidth/deflateRatio, then compressed as a whole at JPEG quality 75.
                        yuv_image = new YuvImage(frame, ImageFormat.NV21, focusHeight / deflateRatio, focusWidth / deflateRatio, null);
                    }
                    baos = new ByteArrayOutputStream();
                    // When the frame is null or has a non-positive size, only an error is logged
                    // and baos stays empty, so the request below carries an empty image.
                    if (yuv_image != null && yuv_image.getWidth() > 0 && yuv_image.getHeight() > 0) {
                        yuv_image.compressToJpeg(new Rect(0, 0, yuv_image.getWidth(), yuv_image.getHeight()), 75, baos);
                    } else {
                        Log.e(TAG, "onDetectRequest: compress to jpeg failed");
                    }
                }
            }
            // baos stays null when the service was not running, giving "". The network post
            // happens outside serviceLock, and a failed post also gives "".
            if (baos != null) {
                DetectRequest request = new DetectRequest();
                request.img_data = baos.toByteArray();
                request.cached_targets = localTargets;
                try {
                    return request.doPost();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void saveYuvImage(ByteArrayOutputStream baos, String filename) {
        if (baos != null) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // Decodes the JPEG bytes held by baos into a Bitmap and writes it through saveBitmap.
            SoftReference<Bitmap> bitmapSoftReference = new SoftReference<>(BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, newOpts));
            Bitmap bitmap = bitmapSoftReference.get();

            saveBitmap(bitmap, filename);
        }

    }

    private Bitmap rotateBitmap(Bitmap bitmap, float rotateDegree) {
        // Returns a new bitmap rotated by rotateDegree, with filtering enabled; the input bitmap
        // is not modified.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    public void saveBitmap(Bitmap bitmap, String fileName) {
        // Writes under the external storage root, deleting any existing file of that name first.
        // The image is saved as JPEG at quality 90, and I/O errors are only printed.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            ArLog.d("ping", "saveBitmap:" + file.getAbsolutePath());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public native int initCameraBuffer(int width, int height);

    public native int setHasCameraData(boolean flag);

    /**
     * Native entry points. Those taking a long expect the handle returned by createARService and
     * are called only while it is non-zero.
     */
    private native long createARService(int initState, float camera_angle, String parName, String externDir);

    private native int deleteARService(long service);

    private native int loadLocalTarget(long service);

    private native int startARService(long service);

    private native int pauseARService(long service);

    private native int stopARService(long service);

    private native int doTrackFrame(long service, long timestamp, boolean doTracking);

    private native TrackResult[] getArTrackResult(long service);

    private native Track3DResult[] get3DTrackResult(long service);

    private native AIRRecognizeResult[] getAIRRecognizeResult(long service);

    private native String getChladniResult(long service);

    private native byte[] getAIRRecognizeFrame(long service);

    private native int clearAIRRecognizeResults(long service);

    private native int addFrame(byte[] data);

    private native int setTrackFrameParam(long service, int cameraWidth, int cameraHeight, int cropX, int cropY);
}
