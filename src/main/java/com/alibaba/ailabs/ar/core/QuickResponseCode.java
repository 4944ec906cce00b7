/*
 * Scans camera frames for QR and medicine codes on its own background thread and reports the first
 * hit to a registered callback. init starts the thread, postTask queues a frame, and the worker
 * decodes it at the focus size read from ARServiceControl. After one successful decode recognition
 * stops, and further frames are dropped until setStopRecognize(false) or destroy.
 */
package com.alibaba.ailabs.ar.core;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;

public class QuickResponseCode {

    private static QuickResponseCode INSTANCE = null;
    private static final String TAG = "QuickResponseCode";

    private HandlerThread handlerThread = null;
    private Handler handler = null;
    private QuickResponseCodeCallBack callBack = null;
    private boolean stopRecognize = false;

    public interface QuickResponseCodeCallBack {
        void onResult(MaResult result);
    }

    public static QuickResponseCode getInstance() {
        synchronized (QuickResponseCode.class) {
            if (INSTANCE == null) {
                INSTANCE = new QuickResponseCode();
            }
            return INSTANCE;
        }
    }

    public void init() {
        // Calling init again tears down the previous thread first, so only one worker exists at a
        // time.
        if (handlerThread != null) {
            destroy();
        }

        handlerThread = new HandlerThread("quick-response-code");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (stopRecognize) {
                    return;
                }

                if (msg.what == 45) {
                    byte[] data = (byte[])msg.obj;
                    // Focus dimensions are divided by the deflate ratio and truncated to int. For
                    // example, a 640 by 480 focus area with ratio 2 gives a 320 by 240 image, and
                    // the posted data must match that size.
                    int focus_width = (int) (ARServiceControl.getInstance().getFocusWidth() / ARServiceControl.getInstance().getDeflateRatio());
                    int focus_height = (int) (ARServiceControl.getInstance().getFocusHeight() / ARServiceControl.getInstance().getDeflateRatio());

                    if (focus_width > 0 && focus_height > 0) {
                        YuvImage image = new YuvImage(data, ImageFormat.NV21, focus_width, focus_height, null);
                        MaResult result;
                        // Parsers are registered again for every frame before decoding.
                        MaAnalyzeAPI.registerResultParser(new MaBarParSer());
                        MaAnalyzeAPI.registerResultParser(new MaQrParSer());
                        result = MaAnalyzeAPI.decode(image, new Rect(0, 0, focus_width, focus_height), MaType.QR, MaType.MEDICINE);
                        // The callback runs on the worker thread, not the caller's; the flag is
                        // set first so frames queued behind this one are skipped.
                        if (result != null && callBack != null && !stopRecognize) {
                            setStopRecognize(true);
                            callBack.onResult(result);
                        }
                    }
                }

                super.handleMessage(msg);
            }
        };
    }

    public void setStopRecognize(boolean stop) {
        this.stopRecognize = stop;
    }

    public void destroy() {
        if (handlerThread != null) {
            // quit discards messages still queued, so a frame posted just before destroy is never
            // decoded.
            handlerThread.quit();
            handlerThread = null;
            handler = null;
            stopRecognize = false;
        }
    }

    public void postTask(byte[] data) {
        if (handlerThread != null && handler != null && !stopRecognize) {
            Message msg = Message.obtain(handler);
            msg.obj = data;
            msg.what = 45;
            handler.sendMessage(msg);
        }
    }

    public boolean setCallBack(QuickResponseCodeCallBack call) {
        callBack = call;
        return true;
    }

}
