/*
 * Delivers a single recognition result string to a registered callback through a Handler created
 * by init. postTask queues the string. The first non-null result stops recognition and fires the
 * callback, and later posts are dropped until setStopRecognize(false) or destroy clears the flag.
 */
package com.alibaba.ailabs.ar.core;

import android.os.Handler;
import android.os.Message;

public class ChladniCode {

    private static ChladniCode INSTANCE = null;
    private static final String TAG = "ChladniCode";

    private Handler handler = null;
    private ChladniCodeCallBack callBack = null;
    private boolean stopRecognize = false;

    public interface ChladniCodeCallBack {
        void onResult(String result);
    }

    public static ChladniCode getInstance() {
        synchronized (ChladniCode.class) {
            if (INSTANCE == null) {
                INSTANCE = new ChladniCode();
            }
            return INSTANCE;
        }
    }

    public void init() {
        // Built without a Looper argument, so messages are handled on the thread that called init,
        // which must have a Looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (stopRecognize) {
                    return;
                }

                if (msg.what == 46) {
                    String result = (String)msg.obj;
                    // The flag is set before the callback, so a result posted from inside onResult
                    // is dropped by postTask.
                    if (result != null && callBack != null && !stopRecognize) {
                        setStopRecognize(true);
                        callBack.onResult(result);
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
        if (handler != null) {
            // Clears queued results so none reach the callback after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            stopRecognize = false;
        }
    }

    public void postTask(String data) {
        if (handler != null && !stopRecognize) {
            Message msg = Message.obtain(handler);
            msg.obj = data;
            msg.what = 46;
            handler.sendMessage(msg);
        }
    }

    public boolean setCallBack(ChladniCodeCallBack call) {
        callBack = call;
        return true;
    }

}
