/*
 * Receives each preview frame in the buffer CameraManager queued and passes it to Session unless
 * paused. It then queues that shared buffer again so the camera can deliver the next frame.
 */
package com.alibaba.ailabs.ar.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.alibaba.ailabs.ar.activity.ArApplication;
import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.FPSUtil;

import java.io.ByteArrayOutputStream;

public class CameraPreviewCallback implements Camera.PreviewCallback {
    private static final String TAG = "CameraPreviewCallback";
    /**
     * When true, frames still arrive and the buffer is still queued again, but Session gets
     * nothing.
     */
    private boolean stopPreview;

    private int count = 0;
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (ArApplication.fpsEnable) {
            FPSUtil.getInstance().cameraFpsProfile();
        }
        if (!stopPreview) {
            Session.getInstance().prepare(data);
        }
        if (camera != null) {
            // Without this, buffer-mode preview stops delivering frames after the first one.
            camera.addCallbackBuffer(CameraManager.getInstance().buffer);
        }
    }

    public void setStopPreview(boolean stopPreview) {
        this.stopPreview = stopPreview;
    }


    /**
     * Encodes the frame as an 800x480 NV21 image to JPEG at quality 75 and hands it to
     * saveYuvImage as <count>.jpg; with null data an empty stream is still passed on.
     */
    private void testImage(byte[] data) {
        count += 1;
        YuvImage yuvImage = null;
        if (data != null) {
            yuvImage = new YuvImage(data, ImageFormat.NV21, 800, 480, null);
        }
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        if (yuvImage != null && yuvImage.getWidth() > 0 && yuvImage.getHeight() > 0) {
            yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()),
                    75, fos);
        }
        ARServiceControl.getInstance().saveYuvImage(fos, count + ".jpg");
    }
}
