/*
 * Drives the AR frame loop on the GL thread. On each draw it initializes the MagicAR camera and
 * projection when Session asks, takes the newest Frame from Session, and passes its 2D track
 * results through TrackLoop. Only if those report no tracking does it pass the frame's 3D detected
 * object. Each outcome updates QuickResponseCode, ArStateMachine and the listener callbacks; then
 * new camera pixels go to MagicAR and the Game updates. Listeners are held weakly, and the
 * renderer also fronts video and audio playback controls that are paused, resumed and destroyed
 * through it.
 */
package com.alibaba.ailabs.ar.core;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.alibaba.ailabs.ar.activity.ArApplication;
import com.alibaba.ailabs.ar.media.MediaAudioControl;
import com.alibaba.ailabs.ar.media.MediaControl;
import com.alibaba.ailabs.ar.result.callback.OnFpsCallback;
import com.alibaba.ailabs.ar.result.callback.OnMediaCallback;
import com.alibaba.ailabs.ar.result.callback.OnRecognizeCallback;
import com.alibaba.ailabs.ar.result.callback.OnWebViewCallback;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.ailabs.ar.utils.FPSUtil;
import com.alibaba.aivex.Game;
import com.alibaba.aivex.MagicAR;
import com.taobao.tbarmagic.nativeWrapper.AIRObjectDetector;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * ImageTarget的渲染，包括Flovor和Java渲染，根据参数控制是否渲染camera数据
 */
public class ArRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = ArRenderer.class.getSimpleName();

    /**
     * When true, onDrawFrame stops passing camera pixels to MagicAR; set through
     * setStopCameraRendering, which also tells Session to stop preview.
     */
    private boolean stopCameraRendering = false;
    private Session session = Session.getInstance();

    /**
     * Assigned from outside; surface setup and per-frame updates are skipped while it is null.
     */
    public Game game = null;
    /**
     * Held weakly so registering a listener does not keep it alive; each use checks get() before
     * calling.
     */
    private WeakReference<OnRecognizeCallback> onRecognizeCallback = null;
    private WeakReference<OnMediaCallback> onMediaCallback = null;
    private WeakReference<OnWebViewCallback> onWebViewCallback = null;
    private WeakReference<OnFpsCallback> onFpsCallbackWeakReference = null;

    private TrackLoop trackLoop;

    /**
     * Keeps the most recent frame; when Session has nothing new, results are evaluated again
     * against this copy.
     */
    private Frame lastFrame = new Frame();

    private MediaControl mediaControl = new MediaControl();
    private MediaAudioControl mediaAudioControl = new MediaAudioControl();

    public ArRenderer(String tempPath) {
        // TrackLoop receives this renderer and the temp path.
        trackLoop = new TrackLoop(this, tempPath);
    }

    public void startSerialize() {
        if (trackLoop != null) {
            trackLoop.clearContent();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        /**rendering data to create entity para*/
        ArLog.d(TAG, "jni onSurfaceCreated");
        // A new surface needs the engine initialized again, so the flag makes the next onDrawFrame
        // call initDrawEngine.
        if (game != null) {
            game.init();
            session.setEngineShouldBeInit(true);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (game != null) {
            game.resize(width, height);

            // Re-initialization is skipped while objects are moving onto the screen, so the resize
            // then keeps the current view parameters.
            if (!isCurrentShowObjsMoveOnScreen()) {
                session.setEngineShouldBeInit(true);
            }
        }
    }

    /**
     * 修改引擎初始化步骤到绘制线程
     */
    public void initDrawEngine() {
        // Returns early, leaving the init flag set, until Session has a non-zero FOV and camera
        // size; onDrawFrame retries on every frame.
        if (session.getFov() == 0 || session.getCameraWidth() == 0 || session.getCameraHeight() == 0) {
            return;
        }
        // View, projection and camera parameters are set together, then the flag is cleared so
        // this runs once per request.
        resetViewParam();
        setFov(session.getFov());
        MagicAR.cameraParams(session.getOrientation(),
                session.getCameraWidth(), session.getCameraHeight(), false);
        session.setEngineShouldBeInit(false);
        Log.i(TAG, "initDrawEngine: " + session.getFov() + ", " + session.getCameraWidth() + ", " + session.getCameraHeight());
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Engine setup runs here, before anything else is done for the frame.
        if (session.isEngineShouldBeInit() ) {
            initDrawEngine();
        }
        if (trackLoop != null) {
            //处理后处理过程中的touch响应事件
            trackLoop.updateTouchAction();
        }

        onUpdateMediaControlPad();

        // A null result leaves lastFrame unchanged.
        Frame newFrame = session.update();
        if (newFrame != null) {
            lastFrame.setFrameData(newFrame);
        }

        if (trackLoop != null) {
            trackLoop.handleRescan();
        }

        // update main ar recognize result
        if (!handleARRecognizeResult(lastFrame.trackResults) && !handleAIRRecognizeResult(lastFrame.detectedObject)) {
            handleNoResultFound();
        }

        // Pixels go to MagicAR only for a fresh frame and only while camera rendering is on.
        if (!stopCameraRendering && newFrame != null) {
            MagicAR.cameraData(lastFrame.cameraData, lastFrame.width, lastFrame.height);
        }

        if (game != null) {
            game.update();
            if (ArApplication.fpsEnable) {
                FPSUtil.getInstance().renderFpsProfile();
            }
        }
        // FPS values reach the listener once per drawn frame.
        updateFPS();
    }

    private boolean handleAIRRecognizeResult(DetectedObject detectedObject) {

        // Returns true only while TrackLoop reports the 3D state as tracking.
        boolean isTracking = false;
        boolean update = trackLoop.updateAIRResult(detectedObject);
        // On an update, code recognition is enabled again and a rescan is requested before
        // listeners hear onDisappearAIR.
        if (update) {
            QuickResponseCode.getInstance().setStopRecognize(false);
            //try 2d progress if current is 3d track progress
            setRescan();
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onDisappearAIR();
            }
        }

        // On the first successful 3D track, code recognition is stopped while the object is
        // followed.
        if (trackLoop.is3DFirstTrackingSuccess()) {
            QuickResponseCode.getInstance().setStopRecognize(true);
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onFirstTrackAIR(detectedObject);
            }
        }

        if (trackLoop.is3DStateTracking()) {
            // callback for modelName调用
            isTracking = true;
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onTrackingAIR(detectedObject);
            }
        }

        return isTracking;
    }

    /**
     * do recognized action and tracking result, and update on ui
     */
    private boolean handleARRecognizeResult(TrackResult[] ret) {
        // Returns doARTrackResult's value, which decides whether onDrawFrame also tries the 3D
        // path.
        boolean update = trackLoop.updateTrackResult(ret);
        if (update) {
            //判断中间目标是否有GLTF资源
            if (!isCurrentShowObjsModel() && isCurrentTargetAlwaysShow()
                    && ArStateMachine.getInstance().isCurrentStateReadyToMoveOnScreen()) {
                // The target moves to the screen only when it has no model, is set to always show,
                // and the state machine is ready; otherwise a miss is sent and the machine is
                // reset.
                ArStateMachine.getInstance().dispatch("move_on_screen");
            } else { //没有ToScreen页面显示资源，都要丢失目标不再更新
                ArStateMachine.getInstance().sendMissEvent();
                ArStateMachine.getInstance().reset();
            }
            // Code recognition is enabled again on every update, whichever branch ran.
            QuickResponseCode.getInstance().setStopRecognize(false);
            //判断当前状态为中间马上显示，而且资源只有model，不需要移动到屏幕上
            if (trackLoop.isCurrentTargetAlwaysShow() && !trackLoop.isCurrentShowObjsModel()) {
                //隐藏水印
                MagicAR.showWaterMask(false);
                //停止camera的renderer以及摄像头
                setStopCameraRendering(true);
                ARServiceControl.getInstance().setHasCameraData(false);

                trackLoop.lostFocus(0);
            } else { //包含播放资源都不会进入此处
                //当前target不需要居中马上显示，或者说除模型之外的资源需要move to screen
                trackLoop.handleModelMoveOnScreenAction();
            }

            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onDisappearNFT();
            }
        }

        if (trackLoop.is2DFirstTrackingSuccess()) {
            // On the first 2D track the state machine gets detect_success, code recognition stops
            // and the native 3D detector is reset.
            ArStateMachine.getInstance().dispatch("detect_success");
            QuickResponseCode.getInstance().setStopRecognize(true);
            AIRObjectDetector.nativeAIRReset();
            // callback for modelName调用
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                // Uses ret[0], so a first 2D track is expected only when ret holds at least one
                // result.
                onRecognizeCallback.get().onFirstTrackNFT(ret[0]);
            }
        }
        // Tips are sent on every call, including action 0 when ret is null.
        handleTipsForNearOrFar(ret);
        return trackLoop.doARTrackResult();
    }

    /**
     * if track result is null, should call handleNoResultFound to judge status and
     * execute some behavior to loop track task
     */
    private void handleNoResultFound() {
        // The callback gets 1 when TrackLoop reports no result found, otherwise 0.
        int firstTime = trackLoop.isNoResultFound() ? 1 : 0;
        if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
            onRecognizeCallback.get().onRecognizeNoResult(firstTime);
        }
    }

    /**
     * do tips accroding to scale of nearest item.
     *
     * @param ret ,current result
     */
    private void handleTipsForNearOrFar(TrackResult[] ret) {
        // Only ret[0] is checked. Scale 2.5 gives 2 (too close), 0.5 gives 1 (too far), and values
        // from 0.6 to 2 inclusive give 0, which listeners also receive.
        int action = 0;
        if (ret != null) {
            // 2: too close, 1: too far
            if (ret[0].track_scale > 2) {
                action = 2;
            } else if (ret[0].track_scale < 0.6F) {
                action = 1;
            }
        }
        if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
            onRecognizeCallback.get().onRecognizeNearFarTips(action);
        }
    }

    /**
     * set stop rendering camera data.
     */
    public void setStopCameraRendering(boolean stop) {
        stopCameraRendering = stop;
        // Session is told to stop or restart preview together with the renderer flag.
        session.stopPreview(stop);
    }

    public boolean isStopCameraRendering() {
        return stopCameraRendering;
    }

    public boolean isStateTracking() {
        // True if either the 2D or the 3D state is tracking; false when there is no TrackLoop.
        return null != trackLoop && (trackLoop.is3DStateTracking() || trackLoop.is2DStateTracking());
    }

    public boolean isCurrentShowObjsVideo() {
        return trackLoop != null ? trackLoop.isCurrentShowObjsVideo() : false;
    }

    public boolean isCurrentShowObjsMoveOnScreen() {
        return trackLoop != null ? trackLoop.isCurrentShowObjsMoveOnScreen() : false;
    }

    public boolean isCurrentShowObjsModel() {
        return trackLoop != null ? trackLoop.isCurrentShowObjsModel() : false;
    }

    public boolean isCurrentTargetAlwaysShow() {
        return trackLoop != null ? trackLoop.isCurrentTargetAlwaysShow() : false;
    }

    public MediaControl getMediaControl() {
        return mediaControl;
    }

    public TrackLoop getTrackLoop() {
        return trackLoop;
    }

    public MediaAudioControl getMediaAudioControl() {
        return mediaAudioControl;
    }

    public void setDisplayModeFor2D(int mode) {
        if (null != trackLoop) {
            trackLoop.setDisplayModeFor2D(mode);
        }
    }

    public void pauseMediaPlay() {
        if (null != mediaControl) {
            mediaControl.pause();
        }
        if (null != mediaAudioControl) {
            mediaAudioControl.pause();
        }
    }

    public void setMediaPlayEnterBackground(boolean enterBackground) {
        if (null != mediaControl) {
            mediaControl.setEnterBackground(enterBackground);
        }
        if (null != mediaAudioControl) {
            mediaAudioControl.setEnterBackground(enterBackground);
        }
    }

    public void resumeMediaPlay() {
       // Each player resumes only if it is paused, and is then marked as back in the foreground.
       if (mediaControl.isPause()) {
           mediaControl.resume();
           mediaControl.setEnterBackground(false);
       }
       if (mediaAudioControl.isPause()) {
           mediaAudioControl.resume();
           mediaAudioControl.setEnterBackground(false);
       }
    }
    public void stopMediaPlay() {
        if (null != mediaControl) {
            mediaControl.stop();
        }
        if (null != mediaAudioControl) {
            mediaAudioControl.stop();
        }
    }

    public void destroyMediaPlay() {
        // Both fields are set to null, so the null-checked pause, stop and background methods do
        // nothing afterwards.
        if (null != mediaControl) {
            mediaControl.destory();
            mediaControl = null;
        }

        if (null != mediaAudioControl) {
            mediaAudioControl.destory();
            mediaAudioControl = null;
        }
    }

    /**
     * put 2d target center on the screen center, and put 3d target on the
     * up/down of the screen according to different style
     */
    public void resetViewParam() {
        // Eye at the origin looking toward z = -1000 with up along negative x; initDrawEngine
        // sends this to MagicAR on each engine init.
        float[] eye = {0.0f, 0.0f, 0.0f};
        float[] center = {0.0f, 0.0f, -1000.0f};
        float[] up = {-1.0f, 0.0f, 0.0f};
        Log.i(TAG, "resetViewParam: reset called");
        MagicAR.viewParams(eye, center, up);
    }

    /**
     * set fov to magic interface of api
     */
    public void setFov(float fov) {
        // A zero FOV is ignored, so an unset value does not reach the projection; otherwise 1 and
        // 10000 are passed as the remaining projection arguments.
        if (fov == 0) {
            return;
        }
        MagicAR.setProjection(fov, 1, 10000);
    }

    /**
     * 可监听识别反馈接口
     */
    public boolean setOnRecognizeCallback(OnRecognizeCallback recognizeCb) {
        // Only the first registration is kept and later calls return false, even after the first
        // listener has been collected, because the reference object itself stays non-null.
        if (onRecognizeCallback == null) {
            onRecognizeCallback = new WeakReference<>(recognizeCb);
            return true;
        }
        return false;
    }

    /**
     * 可监听媒体播放状态监听接口
     */
    public boolean setOnMediaCallback(OnMediaCallback mediaCb) {
        // Same first-wins rule as the recognition listener.
        if (onMediaCallback == null) {
            onMediaCallback = new WeakReference<>(mediaCb);
            return true;
        }
        return false;
    }

    /**
     * 可监听WebView显示
     */
    public boolean setOnWebViewCallback(OnWebViewCallback webViewCb) {
        if (onWebViewCallback == null) {
            onWebViewCallback = new WeakReference<>(webViewCb);
            return true;
        }
        return false;
    }

    /**
     * 可监听识别帧率
     */
    public void setOnFPSCallback(OnFpsCallback onFPSCallback) {
        // Unlike the other setters, this replaces any earlier listener on each call.
        onFpsCallbackWeakReference = new WeakReference<OnFpsCallback>(onFPSCallback);
    }

    public void loadWebView(String title, String url) {
        // Has no effect when no listener is registered or it has been collected.
        if (onWebViewCallback != null && onWebViewCallback.get() != null) {
            onWebViewCallback.get().onWebViewLoad(title, url);
        }
    }

    public void setRescan() {
        if (trackLoop != null) {
            trackLoop.setRescan();
        }
    }

    public void initTrackHandler(Handler handler) {
        // The same handler goes to TrackLoop and to the video player's status reporting.
        if (trackLoop != null) {
            trackLoop.initHandler(handler);
        }
        if (mediaControl != null) {
            mediaControl.initStatusHandler(handler);
        }
    }

    private void onUpdateMediaControlPad() {
        // Called on every draw so the listener can refresh its media controls.
        if (onMediaCallback != null && onMediaCallback.get() != null) {
            onMediaCallback.get().onUpdateMediaControlPad();
        }
    }

    private void updateFPS() {
        if (ArApplication.fpsEnable) {
            // Reports camera, camera-plus-algorithm and render FPS, and only when profiling is
            // enabled in ArApplication.
            if (null != onFpsCallbackWeakReference && null != onFpsCallbackWeakReference.get()) {
                onFpsCallbackWeakReference.get().onCameraFPS(FPSUtil.getInstance().getCameraFPS());
                onFpsCallbackWeakReference.get().onCameraWithAlgorithmFPS(FPSUtil.getInstance().getCameraWithAlgorithmFPS());
                onFpsCallbackWeakReference.get().onRenderFPS(FPSUtil.getInstance().getRenderFPS());
            }
        }
    }
}
