/*
 * Hosts the AR scene in an OpenGL ES 2.0 surface with an alpha channel. It builds an ArRenderer
 * and its native Game, then forwards lifecycle steps and touch input to the GL thread through
 * queueEvent. onPause records whether the camera preview was drawing and whether a marker was
 * tracked before it forces camera rendering off, and onResume restores that camera state. Teardown
 * of the native game is queued only once. The remaining public methods pass straight through to
 * the renderer and return null or false when it is absent.
 */
package com.alibaba.ailabs.ar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.alibaba.ailabs.ar.R;
import com.alibaba.ailabs.ar.core.ArRenderer;
import com.alibaba.ailabs.ar.media.MediaControl;
import com.alibaba.ailabs.ar.result.callback.OnFpsCallback;
import com.alibaba.ailabs.ar.result.callback.OnMediaCallback;
import com.alibaba.ailabs.ar.result.callback.OnRecognizeCallback;
import com.alibaba.ailabs.ar.result.callback.OnWebViewCallback;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.aivex.Game;
import com.alibaba.aivex.Platform;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ARSurfaceView extends GLSurfaceView {
    private static final String TAG = ARSurfaceView.class.getSimpleName();

    // GL
    protected ArRenderer mRenderer = null;

    public ARSurfaceView(Context context) {
        super(context);
        init();
    }

    public ARSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The context version and config chooser are set before setRenderer, because GLSurfaceView
     * rejects those calls once a renderer is installed.
     */
    private void init() {
        ArLog.d(TAG, "initRenderer");
        // 创建渲染器
        mRenderer = new ArRenderer(getContext().getCacheDir().getPath());

        /***************** 以下是OpenGL的初始化配置 ***************/
        // 创建OpenGL ES 2.0 context
        setEGLContextClientVersion(2);

        //深度测试开启
        setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 24, 8, 2));

        // An RGBA_8888 surface matches the 8-bit alpha the config chooser requests, so the
        // transparent background can show through.
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(mRenderer);
        //透明背景
        setBackgroundResource(R.color.colorTrans);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // The Game is built only after mRenderer exists, because createNativeGame stores it on the
        // renderer.
        createNativeGame();
    }

    /**
     * Builds the Game only when a renderer exists and holds no game yet, so a repeated call logs
     * an error instead of replacing a live game.
     */
    private void createNativeGame() {
        //创建native game对象
        if (null != mRenderer && null == mRenderer.game) {
            mRenderer.game = new Game(getContext());
        } else {
            Log.e(TAG, "createNativeGame failed as mRenderer == null or mRenderer.game != null");
        }
    }

    // 当SurfaceView创建的时候，调用此函数
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ArLog.d(TAG, ">>>>> surfaceCreated <<<<<");
        super.surfaceCreated(holder);
    }

    // 当SurfaceView的视图发生改变的时候，调用此函数
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        ArLog.d(TAG, ">>>>> SurfaceChanged <<<<<");
        super.surfaceChanged(holder, format, w, h);
    }

    // 当SurfaceView销毁的时候，调用此函数
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ArLog.d(TAG, ">>>>> surfaceDestroyed <<<<<");
        super.surfaceDestroyed(holder);
    }

    /**
     * True means camera rendering was on at the last pause. It starts true so that a resume with
     * no earlier pause leaves camera rendering enabled.
     */
    private boolean lastFrameCameraRenderState = true;
    private boolean lastFrameMarkerTrackingState = false;

    @Override
    public void onResume() {
        ArLog.d(TAG, ">>>>> onResume");
        super.onResume();
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        // Game.resume is queued so that it runs on the GL thread, like every other call into the
        // game.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mRenderer && null != mRenderer.game) {
                    mRenderer.game.resume();
                }
            }
        });

        if (null != mRenderer) {
            // The flag stores "was rendering", so it is negated to get the stop setting.
            mRenderer.setStopCameraRendering(!lastFrameCameraRenderState);
            mRenderer.resumeMediaPlay();
        }

        ArLog.d(TAG, "<<<<< onResume");
    }

    @Override
    public void onPause() {
        ArLog.d(TAG, ">>>>> onPause");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mRenderer && null != mRenderer.game) {
                    mRenderer.game.pause();
                }
            }
        });
        if (null != mRenderer) {
            mRenderer.pauseMediaPlay();
            // The camera and tracking state must be read before setStopCameraRendering(true)
            // below, or the saved state would always say stopped.
            lastFrameCameraRenderState = !mRenderer.isStopCameraRendering();
            lastFrameMarkerTrackingState = mRenderer.isStateTracking();
            mRenderer.setStopCameraRendering(true);
        }
        // Rendering drops to on-demand while paused, and onResume switches it back to continuous.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        ArLog.d(TAG, "<<<<< onPause");
    }

    /**
     * GLSurfaceView has no onStop, so this runs only if the host calls it. It pauses the game
     * again and marks media playback as gone to the background.
     */
    public void onStop() {
        ArLog.d(TAG, ">>>>> onStop");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mRenderer && null != mRenderer.game) {
                    mRenderer.game.pause();
                }
            }
        });
        if (null != mRenderer) {
            mRenderer.setMediaPlayEnterBackground(true);
        }
        ArLog.d(TAG, "<<<<< onStop");
    }

    public void onDestroy() {
        ArLog.d(TAG, ">>>>> onDestroy");
        // Game teardown is only queued here, so startSerialize and destroyMediaPlay below run on
        // the calling thread and may finish before the queued teardown does.
        destroyGL();
        if (null != mRenderer) {
            mRenderer.startSerialize();
            mRenderer.destroyMediaPlay();
        }
        ArLog.d(TAG, "<<<<< onDestroy");
    }

    private boolean isGLDestroy = false;
    /**
     * The isGLDestroy flag makes this queue the pause, destroy and null-out at most once. Later
     * calls do nothing even if the queued task has not run yet.
     */
    public void destroyGL() {
        if (!isGLDestroy) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (null != mRenderer && null != mRenderer.game) {
                        mRenderer.game.pause();
                        mRenderer.game.destroy();
                        mRenderer.game = null;
                    }
                }
            });
            isGLDestroy = true;
        }
    }

    /**
     * True when the camera was rendering and no marker was tracked at the last onPause. Before any
     * pause, both defaults make this true.
     */
    public boolean isLastStateRenderingAndMarkerNotTracking() {
        return this.lastFrameCameraRenderState && !this.lastFrameMarkerTrackingState;
    }

    /****************触屏事件start*********************/
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // All pointers are copied, but only the ACTION_DOWN and ACTION_UP cases read these arrays,
        // and only at index 0.
        final int pointerCount = ev.getPointerCount();
        final int[] pointerIds = new int[pointerCount];
        final float[] pointsX = new float[pointerIds.length];
        final float[] pointsY = new float[pointerIds.length];

        for (int i = 0; i < pointerCount; i++) {
            pointerIds[i] = ev.getPointerId(i);
            pointsX[i] = ev.getX(i);
            pointsY[i] = ev.getY(i);
        }
        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever finger caused them.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                final int id = ev.getPointerId(0);
                final float x = pointsX[0];
                final float y = pointsY[0];
                // The values are copied into finals before queueing because the runnable runs
                // later on the GL thread, after the framework may have recycled the MotionEvent.
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Platform.actionDown(id, x, y);
                    }
                });
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int id = ev.getPointerId(0);
                final float x = pointsX[0];
                final float y = pointsY[0];
                queueEvent(new Runnable() {
                    @Override
                    public void run() {

                        Platform.actionUp(id, x, y);
                    }
                });
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer index lives in the high action bits. For example, a second finger
                // going down gives action 0x0105, and 0x0105 >> 8 yields index 1.
                final int id = ev.getPointerId(ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                final float x = ev.getX(ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                final float y = ev.getY(ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Platform.actionPointerUp(id, x, y);
                    }
                });
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int id = ev.getPointerId(ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                final float x = ev.getX(ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                final float y = ev.getY(ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Platform.actionPointerDown(id, x, y);
                    }
                });
                break;
            }

            // ACTION_MOVE, ACTION_CANCEL and other actions are not forwarded to Platform.
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }
    /****************触屏事件end*********************/

    public MediaControl getVideoControl() {
        // These accessors fall back to null or false when no renderer exists, so callers cannot
        // tell that case apart from a real false.
        return (null != mRenderer) ? mRenderer.getMediaControl() : null;
    }

    public boolean isCurrentShowObjsVideo() {
        return (null != mRenderer) ? mRenderer.isCurrentShowObjsVideo() : false;
    }

    public boolean isCurrentShowObjsMoveOnScreen() {
        return (null != mRenderer) ? mRenderer.isCurrentShowObjsMoveOnScreen() : false;
    }

    public boolean isCurrentShowObjsModel() {
        return (null != mRenderer) ? mRenderer.isCurrentShowObjsModel() : false;
    }

    public boolean isCurrentTargetAlwaysShow() {
        return (null != mRenderer) ? mRenderer.isCurrentTargetAlwaysShow() : false;
    }

    public void initTrackHandler(Handler handler) {
        if (null != mRenderer) {
            mRenderer.initTrackHandler(handler);
        }
    }

    public boolean setOnRecognizeCallback(OnRecognizeCallback callback) {
        return (null != mRenderer) ? mRenderer.setOnRecognizeCallback(callback) : false;
    }

    public boolean setOnMediaCallback(OnMediaCallback callback) {
        return (null != mRenderer) ? mRenderer.setOnMediaCallback(callback) : false;
    }

    public boolean setOnWebViewCallback(OnWebViewCallback callback) {
        return (null != mRenderer) ? mRenderer.setOnWebViewCallback(callback) : false;
    }

    public void setOnFPSCallback(OnFpsCallback callback) {
        if (null != mRenderer) {
            mRenderer.setOnFPSCallback(callback);
        }
    }

    public void setDisplayModeFor2D(int mode) {
        if (null != mRenderer) {
            mRenderer.setDisplayModeFor2D(mode);
        }
    }

    /**
     * Returns to scanning: it asks the renderer to rescan, turns camera rendering back on and
     * stops any media.
     */
    public void turnBack() {
        if (null != mRenderer) {
            mRenderer.setRescan();
            mRenderer.setStopCameraRendering(false);
            mRenderer.stopMediaPlay();
        }
    }

    /**
     * Picks an EGL config by filling the shared attribute list from the constructor values. It
     * tries depth 24 and then 16, and halves the sample count on each failure.
     */
    public static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        protected int mRedSize;
        protected int mGreenSize;
        protected int mBlueSize;
        protected int mAlphaSize;
        protected int mDepthSize;
        protected int mStencilSize;
        protected int mSamples;

        /**
         * EGL_OPENGL_ES2_BIT is the EGL renderable-type bit for ES 2.0 contexts.
         */
        private static int EGL_OPENGL_ES2_BIT = 4;
        /**
         * Key/value pairs ending in EGL_NONE. The values at odd indices 1 through 15 are
         * overwritten by chooseConfig, and the array is static, so every chooser instance shares
         * it.
         */
        private static int s_configAttribs[] =
                {
                        EGL10.EGL_SAMPLE_BUFFERS, 1,
                        EGL10.EGL_SAMPLES, 4,
                        EGL10.EGL_DEPTH_SIZE, 24,
                        EGL10.EGL_RED_SIZE, 8,
                        EGL10.EGL_GREEN_SIZE, 8,
                        EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8,
                        EGL10.EGL_STENCIL_SIZE, 8,
                        // Requires that setEGLContextClientVersion(2) is called on the view.
                        EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                        EGL10.EGL_NONE
                };

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int samples) {
            mRedSize = r;
            mGreenSize = g;
            mBlueSize = b;
            mAlphaSize = a;
            mDepthSize = depth;
            mStencilSize = stencil;
            mSamples = samples;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            // 依次尝试各深度值；失败时将EGL_SAMPLES逐次减半重试
            int[] availableDepthSizes = new int[]{24, 16};
            EGLConfig[] configs = new EGLConfig[1];
            boolean result = false;
            for (int index = 0; index < availableDepthSizes.length; index++) {
                // Sample buffers and samples are reset at the start of each depth pass, because
                // the halving loop below leaves them reduced.
                s_configAttribs[1] = (this.mSamples > 0 ? 1 : 0);
                s_configAttribs[3] = this.mSamples;
                // The depth falls back to 16 only when 24 was requested. Any other requested depth
                // is tried unchanged on both passes.
                s_configAttribs[5] = this.mDepthSize == 24 ? availableDepthSizes[index] : mDepthSize;
                s_configAttribs[7] = mRedSize;
                s_configAttribs[9] = mGreenSize;
                s_configAttribs[11] = mBlueSize;
                s_configAttribs[13] = mAlphaSize;
                s_configAttribs[15] = mStencilSize;

                // Success needs both a true return and at least one matching config.
                if (egl.eglChooseConfig(display, s_configAttribs, configs, 1, num_config) && (num_config[0] > 0)) {
                    result = true;
                    break;
                }

                // Trace with mSamples 2: first 2 samples fail, then count 1 tries one sample, then
                // count 0 tries no multisampling and the loop ends. The next depth pass starts
                // again at 2 samples.
                if (this.mSamples > 0){
                    int count = this.mSamples;
                    while (count > 0) {
                        count = count / 2;
                        s_configAttribs[1] = (count > 0 ? 1 : 0);
                        s_configAttribs[3] = count;

                        boolean isConfigSelected = egl.eglChooseConfig(display, s_configAttribs, configs, 1, num_config) && (num_config[0] > 0);
                        if (isConfigSelected) {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        break;
                    }
                }
            }

            // When no depth and sample combination matches, no config is returned and the failure
            // is thrown instead.
            if (!result) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            // The output array has room for one, so this is the first match EGL ranked.
            return configs[0];
        }
    }

}
