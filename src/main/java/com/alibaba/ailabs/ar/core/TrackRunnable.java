/*
 * Runs the per-frame AR tracking loop on a worker thread. The camera side calls prepare() with
 * each NV21 preview buffer, which copies it into a pooled array, queues it and wakes the worker.
 * run() takes the frame, crops it and may downsample it into finalFrame, then hands it to
 * ARServiceControl and the QR decoder. It gathers 2D, 3D and recognition results, asks for 3D
 * object detection only when no 2D result exists, and queues a Frame for a consumer that polls
 * getFrame(). setCropParam needs to run before the first crop, because buffer sizes are fixed
 * then.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.activity.ArApplication;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.result.track3d.AIRRecognizeResult;
import com.alibaba.ailabs.ar.result.track3d.Track3DResult;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.ailabs.ar.utils.FPSUtil;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * AR跟踪线程
 */
public class TrackRunnable
        implements Runnable {
    private static final String TAG = TrackRunnable.class.getSimpleName();

    private ARServiceControl serviceControl = ARServiceControl.getInstance();

    /**
     * Frames handed over by prepare() and consumed by run(); prepare() clears it whenever two or
     * more are waiting, so the worker stays on a recent frame.
     */
    private ConcurrentLinkedQueue<byte[]> inputQueue = new ConcurrentLinkedQueue<>();
    /**
     * Frames waiting for getFrame(); run() clears it when more than one is waiting, so a slow
     * consumer sees at most two.
     */
    private ConcurrentLinkedQueue<Frame> outputQueue = new ConcurrentLinkedQueue<>();
    /**
     * Running count of input frames discarded by prepare(); it is only logged.
     */
    private int dropFrame = 0;

    /**
     * Sent with each post to the service. run() sets it false after 3D detection returns an
     * object, so the next frame is posted with tracking off, and sets it true in every other case.
     */
    private boolean enableARTracking = true;
    /**
     * Monitor the worker waits on while the input queue is empty; prepare() notifies it.
     */
    private Object lock = null;
    /**
     * volatile because pause() and resume() are called from a different thread than run().
     */
    private volatile boolean stopTracking = false;
    public boolean switch3D = true;
    public boolean switchQRC = true;
    public boolean switchChladniCode = false;

    private int cropX = 0;
    private int cropY = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * Values above 1 make cropTrackFrame downsample both axes by this factor; 1 keeps the crop at
     * full size.
     */
    private int deflateRatio = 1;//缩放为原来的1/n
    private int cameraWidth = 0;
    private int cameraHeight = 0;
    /**
     * Full-size NV21 crop of width*height*3/2 bytes, allocated on the first crop.
     */
    private byte[] cropFrame = null;
    /**
     * Downsampled crop, allocated only when deflateRatio is above 1.
     */
    private byte[] cropDefalteFrame = null;
    /**
     * Points at whichever buffer holds the last stage's output; this is what is posted to the
     * services and used for 3D detection.
     */
    private byte[] finalFrame = null;

    private ByteArrayPool inputPool = new ByteArrayPool(2);
    private ByteArrayPool outputPool = new ByteArrayPool(2);

    public TrackRunnable() {
        lock = new Object();
    }

    /**
     * Stores the crop rectangle in camera pixels, the downsampling factor and the full camera
     * frame size used to index the source NV21 buffer.
     */
    public void setCropParam(int cropX, int cropY, int cropWidth, int cropHeight, int deflateRatio, int cameraWidth, int cameraHeight) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.deflateRatio = deflateRatio;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;

        ArLog.i(TAG, "setCropParam: " + this.cropX + ", " + this.cropY + ", " + this.cropWidth + ", " + this.cropHeight + ", " + this.deflateRatio + ", " + cameraWidth + ", " + cameraHeight);
    }

    /**
     * Called for each camera preview buffer. The pools are sized from the first buffer's length,
     * and each later buffer is copied into a pooled array using buff.length.
     */
    public void prepare(byte[] buff) {
        if (inputPool != null) {
            inputPool.initOnce(buff.length);
        }
        if (outputPool != null) {
            outputPool.initOnce(buff.length);
        }

        // Two or more waiting frames mean the worker is behind, so they are counted as dropped and
        // discarded, leaving only the newest frame queued.
        if (inputQueue.size() > 1) {
            ArLog.d(TAG, "run: drop frame " + dropFrame + ", " + inputQueue.size() + ", " + outputQueue.size());
            dropFrame += inputQueue.size();
            inputQueue.clear();
        }
        if (inputPool != null) {
            // When the pool returns null this frame is skipped, but the worker is still woken.
            byte[] frameData = inputPool.next();
            if (frameData != null) {
                System.arraycopy(buff, 0, frameData, 0, buff.length);
                inputQueue.add(frameData);
            }
        }

        // Wakes run() if it is parked in lock.wait() on an empty queue.
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Returns false without touching any buffer if a crop value is negative. Otherwise it fills
     * cropFrame, and cropDefalteFrame when downsampling is on. Example: a 640x480 crop needs
     * 640*480*3/2 = 460800 bytes; with deflateRatio 2 the smaller buffer is 460800/4 = 115200
     * bytes.
     */
    public boolean cropTrackFrame(byte[] srcData) {
        ArLog.d(TAG, "cropTrackFrame: " + cropX + ", " + cropY + ", " + cropWidth + ", " + cropHeight);
        if (cropX < 0 || cropY < 0 || cropWidth < 0 || cropHeight < 0) {
            return false;
        }

        // Buffers and finalFrame are set up only once, so later changes to the crop size or ratio
        // do not resize them.
        if (cropFrame == null) {
            cropFrame = new byte[cropWidth * cropHeight * 3 / 2];

            if (deflateRatio > 1 && cropDefalteFrame == null) {
                cropDefalteFrame = new byte[cropWidth * cropHeight * 3 / 2 / (deflateRatio * deflateRatio)];
                finalFrame = cropDefalteFrame;
            } else {
                finalFrame = cropFrame;
            }
        }

        cutYuvNV21(srcData, cropX, cropY, cropWidth, cropHeight, cameraWidth, cameraHeight);

        if (cropDefalteFrame != null) {
            ArLog.d(TAG, "cropTrackFrame: deflate");
            deflateNV21(cropWidth, cropHeight, deflateRatio);
        }
        return true;
    }

    /**
     * Copies a width x height window out of a full NV21 frame into cropFrame. It first copies
     * height Y rows of width bytes, then the interleaved VU rows, which follow the
     * srcWidth*srcHeight Y plane and are half as many. An even startX keeps every copied row
     * aligned to whole V/U pairs.
     */
    private void cutYuvNV21(byte[] src, int startX, int startY, int width, int height, int srcWidth, int srcHeight) {
        // Y 分量
        int m = 0;
        for (int i = startY; i < (height + startY); i++) {
            System.arraycopy(src, (i * srcWidth) + startX, cropFrame, m * width, width);
            m++;
        }
        // CbCr 分量
        int srcUVWidth = srcWidth;
        int srcUVHeight = srcHeight;
        int uvW = width;
        final int w = width;
        final int h = height;
        int xUV = startX;
        int yUV = startY / 2;
        // U分量和V分量的起始位置
        m = 0;
        // Source UV row i starts at srcWidth*srcHeight + i*srcWidth, and each chroma row covers
        // two luma rows. Example: startY 100 and height 480 copy UV rows 50 to 289, which is 240
        // rows.
        for (int i = yUV; i < (height + startY) / 2; i++) {
            System.arraycopy(src, (srcUVWidth * srcUVHeight) + xUV + (i * srcUVWidth), cropFrame, w * h + (m * uvW), uvW);
            m++;
        }
    }

    /**
     * Downsamples cropFrame into cropDefalteFrame by keeping every scale-th sample. Example,
     * 640x480 with scale 2: Y keeps 240 rows of 320 samples, 76800 bytes. UV keeps chroma rows
     * 0,2,...,238 and every fourth byte column as a V/U pair, 120*160*2 = 38400 bytes, for 115200
     * bytes in total.
     */
    private boolean deflateNV21(int srcWidth, int srcHeight, int scale) {
        if (cropFrame == null || cropDefalteFrame == null) {
            return false;
        }

        //先deflate Y
        int offset = 0;
        for (int i = 0; i < srcHeight; i += scale) {
            for (int j = 0; j < srcWidth; j += scale) {
                cropDefalteFrame[offset++] = cropFrame[i * srcWidth + j];
            }
        }

        // Expected output length; the check in the UV loop stops writing pairs once offset reaches
        // it.
        int dstSize = srcWidth / scale * srcHeight / scale * 3 / 2;
        //再deflate UV
        for (int i = 0; i < (srcHeight / 2); i += scale) {
            for (int j = 0; j < srcWidth; j += 2 * scale) {
                if (offset < dstSize) {
                    cropDefalteFrame[offset++] = cropFrame[srcWidth * srcHeight + i * srcWidth + j];
                    cropDefalteFrame[offset++] = cropFrame[srcWidth * srcHeight + i * srcWidth + j + 1];
                }
            }
        }
        return true;
    }

    /**
     * Returns the oldest waiting Frame, or null when nothing new has been produced.
     */
    public Frame getFrame() {
        return outputQueue.poll();
    }

    /**
     * Stops only the posting to the services and the 3D detection; run() still copies frames and
     * publishes Frames with the results the service holds.
     */
    public void pause() {
        stopTracking = true;
    }

    public void resume() {
        stopTracking = false;
    }

    @Override
    public void run() {
        try {
            // Ends only through InterruptedException, whether the thread is interrupted while
            // waiting or between frames.
            while (true) {
                byte[] srcBuffer = inputQueue.poll();
                if (srcBuffer == null) {
                    // Parks until prepare() notifies; continue polls the queue again in case it is
                    // still empty.
                    synchronized (lock) {
                        lock.wait();
                    }
                    continue;
                }
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }

                // The consumer gets this full camera image from the output pool; the crop is only
                // read from it.
                byte[] rawBuffer = outputPool.next();
                System.arraycopy(srcBuffer, 0, rawBuffer, 0, srcBuffer.length);

                if (!stopTracking) {
                    serviceControl.setTrackFrameParam();

                    //裁剪数据
                    if (cropTrackFrame(rawBuffer)) {
                        // enableARTracking here holds the 3D detection outcome of the previous
                        // frame.
                        serviceControl.postTask(finalFrame, enableARTracking);

                        if (switchQRC) {
                            QuickResponseCode.getInstance().postTask(finalFrame);
                        }
                    }
                }

                // Results are read even while paused, so the consumer still receives the service's
                // latest state.
                int surfaceWidth = serviceControl.getCameraWidth();
                int surfaceHeight = serviceControl.getCameraHeight();
                TrackResult[] results = serviceControl.getTrackResult();
                Track3DResult[] results3D = serviceControl.get3DTrackResult();
                AIRRecognizeResult[] resultAIRs = serviceControl.getAIRRecognizeResult();

                if (switchChladniCode) {
                    ChladniCode.getInstance().postTask(serviceControl.getChladniResult());
                }

                //如果跟踪有结果，则不需要go 3d检测
                DetectedObject detectedObject = null;
                // Detection needs tracking not paused, switch3D on and a null 2D result. A
                // non-null DetectedObject turns AR tracking off for the next post. A null one
                // instead hands the first pending recognition result and its frame to the service
                // as the detect object, then clears the pending results.
                if (!stopTracking && switch3D && results == null) {
                    if (finalFrame != null) {
                        detectedObject = serviceControl.detectAirService(finalFrame);
                        if (detectedObject == null) {
                            AIRRecognizeResult[] detectedObjects = serviceControl.getAIRRecognizeResult();
                            byte[] recogizeData = serviceControl.getAIRRecognizeFrame();
                            if (detectedObjects != null && detectedObjects.length != 0 && recogizeData != null) {
                                serviceControl.setAIRDetectObject(detectedObjects[0], recogizeData);
                                serviceControl.clearAIRRecognizeResults();
                            }
                            enableARTracking = true;
                        } else {
                            enableARTracking = false;
                        }
                    } else {
                        enableARTracking = true;
                    }
                } else {
                    enableARTracking = true;
                }

                Frame outFrame = new Frame();
                outFrame.setFrameData(rawBuffer, surfaceWidth, surfaceHeight, results, results3D, detectedObject, resultAIRs);
                ArLog.d(TAG, "track runnable run: " + switch3D + ", " + surfaceWidth + ", " + surfaceHeight + ", " + results + "," + detectedObject);

                // Caps the queue at two Frames by dropping older ones when the consumer falls
                // behind.
                if (outputQueue.size() > 1) {
                    ArLog.d(TAG, "run: output drop");
                    outputQueue.clear();
                }
                outputQueue.add(outFrame);

                if (ArApplication.fpsEnable) {
                    FPSUtil.getInstance().cameraFpsWithAlgorithmProfile();
                }
            }
        } catch (InterruptedException ex) {
            // Allow thread to exit.
            clear();
        } finally {
            ArLog.d("Tracking thread " + Thread.currentThread().getId() + " interrupted");
            // Clears the interrupt flag, so code that runs later on this thread does not see it.
            Thread.interrupted();
        }
    }

    /**
     * Empties both queues and destroys both pools. It runs when the worker exits on interrupt, and
     * afterwards prepare() queues nothing because the pools are null.
     */
    public void clear() {
        inputQueue.clear();
        outputQueue.clear();
        if (inputPool != null) {
            inputPool.destroy();
            inputPool = null;
        }
        if (outputPool != null) {
            outputPool.destroy();
            outputPool = null;
        }
        ArLog.d(TAG, "clear: ok");
    }

    /**
     * Drops queued frames but keeps the pools, so tracking carries on with the next prepare().
     */
    public void clearBufferQueue() {
        inputQueue.clear();
        outputQueue.clear();
    }
}
