/*
 * Owns the single Android Camera used for AR. It opens a camera by facing, sets an NV21 preview
 * with continuous focus, attaches an offscreen SurfaceTexture and allocates one preview buffer
 * sized to the chosen resolution. Callers then start the preview and register a frame callback
 * that receives data in that buffer. They call startDetect to pass the field of view and preview
 * size to Session and, once, to set up the AR service. Every method that changes state is
 * synchronized on the instance, and closeDriver releases the camera, texture and buffer so
 * openDriver can run again.
 */
package com.alibaba.ailabs.ar.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理器
 */
public class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    /**
     * Tracks preview state so startPreview and stopPreview each act only once per change; it also
     * gates requestPreviewFrame and startDetect.
     */
    private boolean previewing;
    /**
     * Facing passed to openDriver, later handed to Session as the orientation in startDetect.
     */
    private int facing;


    /**
     * Single frame buffer shared with the preview callback, which queues it again after each
     * frame; openDriver reallocates it and closeDriver sets it to null.
     */
    public byte[] buffer;

    private static CameraManager mInstance;

    /**
     * Lazily creates the shared instance, checking again under the class lock so concurrent first
     * calls get one object.
     */
    public static CameraManager getInstance() {
        if (mInstance == null) {
            synchronized (CameraManager.class) {
                if (mInstance == null) {
                    mInstance = new CameraManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开相机
     */
    public synchronized void openDriver(int facing) throws IOException {
        // 判断是否打开过相机
        if (camera != null) {
            // A second open fails until closeDriver has released the current camera.
            throw new IOException("camera already open");
        }
        this.facing = facing;
        // open returns null when no camera has this facing or every matching one failed to open.
        camera = OpenCameraInterface.open(facing);
        if (camera == null) {
            throw new IOException("camera open failed");
        }
        // 设置相机参数
        Camera.Parameters parameters = camera.getParameters();
        // 设置相机预览格式
        parameters.setPreviewFormat(ImageFormat.NV21);
        // Bounds for the preview size: getBestPreviewSize accepts at most h (800) wide by w (480)
        // high.
        int h = 800;
        int w = 480;
        // 设置预览大小
        Camera.Size bestPreviewSize = getBestPreviewSize(parameters.getSupportedPreviewSizes(), w, h);
        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        ArLog.d(TAG, "Set preview size to " + bestPreviewSize.width + "x" + bestPreviewSize.height);
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            ArLog.d("Camera.Parameters.FOCUS set failed");
        }
        //配置相机参数
        camera.setParameters(parameters);
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        surfaceTexture = new SurfaceTexture(10);
        if (buffer != null) {
            buffer = null;
        }
        // NV21 uses 12 bits per pixel, so an 800x480 preview needs 800*480*12/8 = 576000 bytes.
        buffer = new byte[(parameters.getPreviewSize().width * parameters.getPreviewSize().height
                * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8)];
        Log.i(TAG, "openDriver: buffer init finish");
        camera.setPreviewTexture(surfaceTexture);
        // Publishes the actual preview size, which may be smaller than the 800x480 bound, for the
        // rest of the pipeline.
        Session.getInstance().setCameraParam(parameters.getPreviewSize().width,
                parameters.getPreviewSize().height);
    }

    /**
     * 关闭相机
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so that a later openDriver followed by startPreview starts the new camera's
            // preview.
            previewing = false;
            surfaceTexture.release();
            surfaceTexture = null;
            buffer = null;
        }
    }

    /**
     * 开启相机预览
     */
    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * 停止相机预览
     */
    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求相机预览数据
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        // In buffer mode, frames are delivered only while a buffer is queued. This queues the
        // single buffer, and CameraPreviewCallback queues it again after each frame; nothing
        // happens if the camera is closed or not previewing.
        if (camera != null && previewing) {
            ArLog.i(TAG, "requestPreviewFrameBuffer: " + buffer);
            camera.addCallbackBuffer(buffer);
            camera.setPreviewCallbackWithBuffer(callback);
        }
    }


    /**
     * Runs only while previewing. Every call pushes orientation, horizontal FOV and the ready flag
     * into Session, but the AR service is created and configured only if it is not already ready;
     * throws if the camera returns no parameters.
     */
    public synchronized void startDetect() throws IOException {
        if (camera != null && previewing) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                throw new IOException("camera get parameters null");
            }
            int cameraWidth = parameters.getPreviewSize().width;
            int cameraHeight = parameters.getPreviewSize().height;
            float fov = parameters.getHorizontalViewAngle();

            Session.getInstance().setOrientation(facing);

            Session.getInstance().setFov(fov);
            Session.getInstance().setEngineReady(true);
            if (!ARServiceControl.getInstance().isARServiceReady()) {
                // Converts horizontal to vertical FOV using the preview aspect: 60 degrees at
                // 800x480 gives 2*atan(tan(30°)*480/800) ≈ 38.2 degrees.
                float verticalFov = (float) (2 * Math.atan(Math.tan(fov / 2 * Math.PI / 180) * cameraHeight
                        / cameraWidth) * 180f / Math.PI);
                ARServiceControl.getInstance().createARService(verticalFov);
                ARServiceControl.getInstance().setWidthHeight(
                        cameraWidth, cameraHeight);

                int cropWidth = Session.getInstance().getCropWidth();
                int cropHeight = Session.getInstance().getCropHeight();
                int scale = Session.getInstance().getDeflateRatio();
                ArLog.i(TAG, "startDetect: " + verticalFov + ", " + cropWidth + ", " + cropHeight + ", " + scale + ", " + cameraWidth + ", " + cameraHeight);
                // Integer division, so a 640x480 crop with ratio 2 gives a 320x240 buffer.
                ARServiceControl.getInstance().initCameraBuffer(cropWidth / scale, cropHeight / scale);
                ARServiceControl.getInstance().loadLocalTargetAsync();
            }
        }
    }

    /**
     * 根据设备分辨率获取最佳的相机预览分辨率
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> supportPreviewSizes, int width, int height) {
        // Keeps the last size that is at most height wide and width high and no smaller in either
        // dimension than the current best; from 640x480, 800x480, 1280x720 it picks 800x480. If
        // none fits, index stays 0 and the first listed size is returned; an empty list throws
        // from get(0).
        ArLog.d(TAG, "adjust width = " + height + ", height = " + width);
        int bestW = 0;
        int bestH = 0;
        int index = 0;
        for (int i = 0; i < supportPreviewSizes.size(); i++) {
            Camera.Size size = supportPreviewSizes.get(i);
            ArLog.d(TAG, "camera support size width= " + size.width + ", height= " + size.height);
            // A fitting size smaller in either dimension than the current best is skipped, so the
            // result can depend on list order: 720x480 then 800x450 keeps 720x480, while the
            // reverse order keeps 800x450.
            if (size.width <= height && size.height <= width && size.width >= bestW && size.height >= bestH) {
                bestW = size.width;
                bestH = size.height;
                index = i;
            }
        }
        ArLog.i(TAG, "get Best preview size width= " + supportPreviewSizes.get(index).width + ", height= " + supportPreviewSizes.get(index).height + ", index= " + index);
        return supportPreviewSizes.get(index);
    }

    /**
     * 执行手电筒的打开或者关闭
     */
    public synchronized boolean onFlashStatusChanged(boolean isFlashOn) {
        // Returns true only when the camera is open and lists torch mode; otherwise nothing
        // changes and false is returned.
        if (this.camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // 判断设备是否支持手电筒打开
            if (parameters != null && parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                if (isFlashOn) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }
}
