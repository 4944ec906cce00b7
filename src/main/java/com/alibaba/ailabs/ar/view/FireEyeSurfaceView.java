/*
 * Extends the AR view so that a finger-down, while the renderer shows a video moving on screen,
 * asks the hosting ArActivity to open its media control pad. Every event still reaches the base
 * handler, which forwards it to the native game.
 */
package com.alibaba.ailabs.ar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.ailabs.ar.activity.ArActivity;

import java.lang.ref.WeakReference;

public class FireEyeSurfaceView extends ARSurfaceView {
    /**
     * Set only when the view is created from an ArActivity. For any other context it stays null
     * and the control-pad hook is skipped.
     */
    private WeakReference<ArActivity> arActivityWeakReference = null;

    public FireEyeSurfaceView(Context context) {
        super(context);
        if (context instanceof ArActivity) {
            arActivityWeakReference = new WeakReference<ArActivity>((ArActivity) context);
        }
    }

    public FireEyeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof ArActivity) {
            arActivityWeakReference = new WeakReference<ArActivity>((ArActivity) context);
        }
    }

    /****************触屏事件start*********************/
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /* 仅在视频显示于屏幕时响应按下 */
        if (null != mRenderer && mRenderer.isCurrentShowObjsVideo() && mRenderer.isCurrentShowObjsMoveOnScreen() && null != arActivityWeakReference) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    arActivityWeakReference.get().onClickMediaControlPad();
                    break;
                }
                default:
                    break;
            }
        }
        // Runs even after the control-pad click, so the native side also sees the touch.
        return super.onTouchEvent(ev);
    }
    /****************触屏事件end*********************/
}
