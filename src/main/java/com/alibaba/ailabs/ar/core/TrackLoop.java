/*
 * Runs the per-frame AR tracking for one renderer. It takes 2D image track results and 3D
 * detections, moves each through its own IDLE/TRACKING/MISSED state, and, while a target or a
 * locked-on-screen target exists, sends events to the shared ArStateMachine singleton. The machine
 * calls back through ARTrackLoopAction to download the target config, parse it into TargetManager
 * and Scene, then update pose and content every frame. updateContent pushes images, video, audio
 * and models to the Scene and media controls, and fetches audio asynchronously. setRescan only
 * raises a flag, which handleRescan later uses to reset everything. Toast requests go to an
 * optional Handler as message codes.
 */
package com.alibaba.ailabs.ar.core;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Message;

import com.alibaba.ailabs.ar.download.DownloaderManager;
import com.alibaba.ailabs.ar.result.track.TrackContentManager;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.scene.Scene;
import com.alibaba.ailabs.ar.scene.ShowObject;
import com.alibaba.ailabs.ar.scene.ShowObjectAction;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.target.TargetManager;
import com.alibaba.ailabs.ar.target.TargetObject;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.ailabs.ar.utils.FiniteStateMachine;
import com.alibaba.aivex.MagicAR;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 每帧跟踪的主循环。
 */

public class TrackLoop {

    public static final int TRACK_TYPE_AR = 1;
    public static final int TRACK_TYPE_3D = 2;
    /**
     * Each of these is created in initArStateMachine and registered with the shared
     * ArStateMachine, and each forwards to exactly one do*Action method of this loop.
     */
    private ARTrackLoopAction detectSuccessAction, downloadConfigAction, parseConfigAction, targetUpdateAction, targetMissAction;
    private static final String TAG = "TrackLoop";
    /**
     * Set at most once through initHandler, and while it is null the three toast methods send
     * nothing.
     */
    private Handler handler = null;

    public TrackLoop(ArRenderer render, String tempPath) {
        this.render = render;
        m2DTrackState = TrackState.IDLE;
        m3DTrackState = TrackState.IDLE;

        // Holds downloaded configs, bitmaps and model paths keyed by target and show object, and
        // is cleared by handleRescan and clearContent.
        contentManager = new TrackContentManager(tempPath);

        // Eye at the origin looking down -Z with up vector -X, which gives a view turned a quarter
        // turn about Z from the usual +Y-up camera.
        Matrix.setLookAtM(mAdjustViewMatrix, 0,
                0f, 0f, 0f,
                0f, 0f, -1f,
                -1f, 0f, 0f);

        // The listener keeps only a weak reference, so a download still in flight does not keep
        // this loop reachable.
        audioListener = new AudioDownloadListener(this);


        // The callbacks are registered at construction, so the state machine can call back into
        // this instance from the first frame.
        initArStateMachine();
    }


    //判断跟踪失败
    public boolean isStateMissedAfterTracking(TrackState state) {
        // MISSED lasts for only one update before returning to IDLE, so this is true on exactly
        // one frame after tracking is lost.
        return (state == TrackState.MISSED);
    }

    //2D跟踪状态机.
    public void update2DTrackState(boolean trackSuccess) {
        // The transitions are IDLE to TRACKING on success, TRACKING to MISSED on failure, and
        // MISSED to IDLE on the next call whatever the input. For example, inputs true, true,
        // false, true give TRACKING, TRACKING, MISSED, IDLE, so a success right after a loss costs
        // one extra frame before TRACKING again.
        switch (m2DTrackState) {
            case IDLE:
                m2DTrackState = (trackSuccess == true) ? TrackState.TRACKING : TrackState.IDLE;

                break;
            case TRACKING:
                m2DTrackState = (trackSuccess == true) ? TrackState.TRACKING : TrackState.MISSED;
                break;
            case MISSED:
                m2DTrackState = TrackState.IDLE;
                break;
            default:
                break;
        }
    }

    //3D跟踪状态机.
    public void update3DTrackState(boolean trackSuccess) {
        // Same transitions as the 2D machine, kept in separate state so 3D detection never affects
        // 2D tracking.
        switch (m3DTrackState) {
            case IDLE:
                m3DTrackState = (trackSuccess == true) ? TrackState.TRACKING : TrackState.IDLE;
                break;
            case TRACKING:
                m3DTrackState = (trackSuccess== true) ? TrackState.TRACKING : TrackState.MISSED;
                break;
            case MISSED:
                m3DTrackState = TrackState.IDLE;
                break;
            default:
                break;
        }
    }


    /**
     * Polls the scene each frame, and a null action means nothing was touched.
     */
    public void updateTouchAction() {
        ShowObjectAction action = scene.getTouchAction();
        if (action == null) {
            return;
        }

        switch (action.type) {
            // Scene switch: the toast stays until a new image, video or model texture cancels it
            // in updateContent, and playing video and audio are stopped so old media does not
            // carry over.
            case 11: // 切换场景
                targetManager.switchScene(action.to);

                showSwitchSceneToast();

                render.getMediaControl().stop();
                render.getMediaAudioControl().stop();

                scene.lostFocus(0);
                break;
            case 12: // 打开网页
                if (action.to != null && action.to.length() > 1) {
                    String target = action.to;
                    if (target.indexOf("http") == -1) {
                        target = "http://" + action.to;
                    }

                    render.loadWebView("详情", target);
                }

                break;
        }
    }

    /**
     * A static nested class holding a weak reference, so only onCompleted does anything and every
     * other callback is ignored.
     */
    private static class AudioDownloadListener implements DownloaderManager.DownloadListener {
        private WeakReference<TrackLoop> trackLoopWeakReference;

        public AudioDownloadListener(TrackLoop trackLoop) {
            trackLoopWeakReference = new WeakReference<TrackLoop>(trackLoop);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onCompleted(boolean cached, long size, String url, String localUrl) {
            if (trackLoopWeakReference != null && trackLoopWeakReference.get() != null) {
                trackLoopWeakReference.get().completeAudioDownloadListener(localUrl);
            } else {
                // Reached when the loop has already been collected, and the finished file is then
                // not applied.
                ArLog.i(TAG, "onCompleted: AudioDownloadListener error");
            }
        }

        @Override
        public void onError(int errorCode, String error) {

        }

        @Override
        public void onPaused(boolean isPreCacheTask) {

        }

        @Override
        public void onCanceled() {

        }

        @Override
        public void onProgress(long readNum, long netWorkSpeed) {

        }
    }


    /**
     * Compares the last name of the finished download with the name recorded when the download
     * began. A download that finishes after the audio target has changed, or after a rescan has
     * reset mCurrentAudioUrl, is therefore not played.
     */
    private void completeAudioDownloadListener(String audioUrlOrRelativePath) {
        String curName = DownloaderManager.getInstance().getLastNameFromUrl(audioUrlOrRelativePath);
        ArLog.d(TAG, "completeAudioDownloadListener: " + curName + ", " + mCurrentAudioUrl);
        if (mCurrentAudioUrl.equals(curName)) {
            render.getMediaAudioControl().setAudio(audioUrlOrRelativePath, false, null);
        }
    }


    void updateContent() {
        String sceneID = targetManager.getCurrentSceneID();
        // True when either the target name or the scene id differs from the previous call. After
        // handleRescan clears both last values, the first call with a real target refreshes the
        // show objects.
        boolean updateModel = !(mCurrentTargetName.equals(mLastTargetName) && sceneID.equals(mLastSceneID));
        mLastTargetName = mCurrentTargetName;
        mLastSceneID = sceneID;


        // May be null, and then only the move-on-screen notification at the end runs.
        Map<String, ShowObject> showObjects = targetManager.getCurrentShowObjects();

        //目标或场景变化时，更新展示对象
        if (updateModel) {
            contentManager.updateShowObjects(mCurrentTargetName, showObjects);
        }

        if (showObjects != null) {
            // Refreshed on every call that has show objects, and isNoResultFound measures its
            // timeout from this time.
            lastTargetTime = System.currentTimeMillis();

            // Reset before the loop, so each flag ends true only if at least one object of that
            // type is present in this call.
            isCurrentShowObjsVideo = false;
            isCurrentShowObjsModel = false;

            for (ShowObject showObject : showObjects.values()) {
                switch (showObject.type) {
                    // Image, text and type 4 objects are all drawn as bitmap textures. getBitmap
                    // returns null until the content is ready, so the texture is tried again on
                    // each call.
                    case 0:    // IMAGE
                    case 3:    // TEXT
                    case 4:
                        {
                            Bitmap bitmap = contentManager.getBitmap(showObject.getShowObjectID());
                            if (bitmap != null) {
                                if (scene.updateImageNodeTexture(showObject.getShowObjectID(), bitmap)) {
                                    cancelSwitchSceneToast();
                                }
                            }
                        }
                        break;
                    case 1:   // VIDEO
                        {
                            isCurrentShowObjsVideo = true;
                            // A video node gets a 100 by 100 external OES texture. A nonzero id is
                            // bound to the media control along with the video source, while
                            // updateTextureImage runs on every call to pull the latest frame.
                            int textureID = scene.updateVideoNodeTexture(showObject.getShowObjectID(), 100, 100, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                            if (textureID != 0) {
                                MagicAR.setObjectVisible(showObject.getShowObjectID(), true);
                                cancelSwitchSceneToast();
                                render.getMediaControl().setShowObjectTexture(showObject.getShowObjectID(), textureID);
                                render.getMediaControl().setVideo(showObject.sourceUrl, 1);
                            }
                            render.getMediaControl().updateTextureImage();
                        }
                        break;
                    case 2: // audio
                        {
                            // A nonzero id starts the audio download, and the file is handed to
                            // the audio control later in completeAudioDownloadListener, not here.
                            int textureID = scene.updateAudioNodeTexture(showObject.getShowObjectID());
                            if (textureID != 0) {
                                mCurrentAudioUrl = DownloaderManager.getInstance().getLastNameFromUrl(showObject.sourceUrl);
                                DownloaderManager.getInstance().startDownload(showObject.sourceUrl, audioListener);
                            }
                        }
                        break;
                    case 5: // model
                        {
                            isCurrentShowObjsModel = true;
                            String modelPath = contentManager.getModelPath(showObject.getShowObjectID());
                            if (modelPath != null && !"".equals(modelPath)) {
                                // The last argument is false while locked on screen. A result of 0
                                // cancels the switch-scene toast, 1 shows nothing, and any other
                                // value shows the load-failed toast.
                                int loaded = scene.updateModel(showObject, modelPath, !isMoveOnScreen);
                                if (loaded == 0) {
                                    cancelSwitchSceneToast();
                                } else if (loaded != 1) {
                                    showModelLoadingFailedToast();
                                }
                            }
                        }
                        break;
                }
            }
        }

        // Sent on every call, even when there are no show objects.
        ARServiceControl.getInstance().notifyARServiceMoveOnScreen(isMoveOnScreen);
    }

    /**
     * Video objects are always made visible, and all other objects only when displayMode is 0. For
     * example, displayMode 1 hides images and models but keeps video showing.
     */
    public void setDisplayModeFor2D(int displayMode) {

        Map<String, ShowObject> showObjects = targetManager.getCurrentShowObjects();
        if (showObjects != null) {
            for (ShowObject showObject : showObjects.values()) {
                if (showObject.type == 1) {
                    MagicAR.setObjectVisible(showObject.getShowObjectID(), true);
                } else {
                    MagicAR.setObjectVisible(showObject.getShowObjectID(), displayMode == 0);
                }
            }

            scene.lostFocus(displayMode);

        }
    }

    /**
     * Only marks the rescan, and the reset itself waits for the next handleRescan call.
     */
    public void handleModelMoveOnScreenAction() {
        //停掉正在播放的声音和视频, 需要重新扫描
        render.getMediaControl().stop();
        render.getMediaAudioControl().stop();

        setRescan();
    }


    public void lostFocus(int displayMode) {
        if (scene != null) {
            scene.lostFocus(displayMode);
        }
    }

    /**
     * Set by setRescan and cleared only inside handleRescan once the reset is done.
     */
    private boolean mReScan = false;

    /**
     * Only the first element is ever read, through mCurrentTrackResult.
     */
    private TrackResult[] mCurrentTrackResults = null;
    private TrackResult mCurrentTrackResult = null;

    private boolean isCurrentShowObjsVideo = false;
    private boolean isCurrentShowObjsModel = false;

    private float[] mAdjustViewMatrix = new float[16];
    private TargetManager targetManager = new TargetManager();
    private Scene scene = new Scene();
    private ArRenderer render = null;

    private String mCurrentTargetName = "";
    private String mLastTargetName = "";
    private String mLastSceneID = "";

    private TrackState m2DTrackState;
    private TrackState m3DTrackState;


    /**
     * Starts at construction time, so the no-result timeout first counts from when the loop was
     * created.
     */
    private long lastTargetTime = System.currentTimeMillis();

    /* 声音下载时缓存 */
    private String mCurrentAudioUrl = ""; //当前声音的url
    private AudioDownloadListener audioListener;
    private TrackContentManager contentManager;

    /**
     * The Success flags are true only on a frame where the state was IDLE before a success, and
     * the Failed flags are true only on the MISSED frame.
     */
    private boolean is2DFirstTrackSuccess = false;
    private boolean is2DFirstTrackFailed = false;
    private boolean is3DFirstTrackSuccess = false;
    private boolean is3DFirstTrackFailed = false;

    //标识锁定出来
    private boolean isMoveOnScreen = false;


    //是否 always show
    public boolean isCurrentShowObjsMoveOnScreen() {
        return isMoveOnScreen;
    }

    /**
     * @return 当前追踪的对象中是否有视频
     */
    public boolean isCurrentShowObjsVideo() {
        return isCurrentShowObjsVideo;
    }

    public boolean isCurrentShowObjsModel() {
        return isCurrentShowObjsModel;
    }

    public boolean isCurrentTargetAlwaysShow() {
        if (targetManager != null) {
            return targetManager.isCurrentTargetAlwaysShow();
        }
        return false;
    }


    /**
     * Returns true only on the frame where 2D tracking turns to MISSED. With a null or empty array
     * the state moves with failure, but the stored result is kept, and only handleRescan clears
     * it.
     */
    public boolean updateTrackResult(TrackResult[] trackResults) {
        if (trackResults != null && trackResults.length > 0) {
            mCurrentTrackResults = trackResults;
            mCurrentTrackResult = mCurrentTrackResults[0];

            ArLog.d(TAG, "updateTrackResult :" + mCurrentTrackResult.targetName);
            mCurrentTargetName = mCurrentTrackResult.targetName;

            // Read before the state is updated, so it is true when the previous state was IDLE. A
            // success on the MISSED frame gives false, because MISSED goes to IDLE first.
            is2DFirstTrackSuccess = (m2DTrackState == TrackState.IDLE) ? true : false;

            if (trackResults.length > 0) {

                update2DTrackState(true);

            } else {
                update2DTrackState(false);
            }

        } else {
            is2DFirstTrackSuccess = false;
            update2DTrackState(false);
        }

        is2DFirstTrackFailed = isStateMissedAfterTracking(m2DTrackState);

        if (is2DFirstTrackFailed) {

            // Locks the content on screen at the moment of loss if the current target is
            // always-show, so doARTrackResult keeps updating it without a track result.
            isMoveOnScreen = isCurrentTargetAlwaysShow();
        }

        return is2DFirstTrackFailed;

    }
    /**
     * 3D version of updateTrackResult: it uses only whether something was detected, stores no
     * result and never sets the move-on-screen lock.
     */
    public boolean updateAIRResult(DetectedObject detectedObject) {


        if (detectedObject != null) {
            is3DFirstTrackSuccess = (m3DTrackState == TrackState.IDLE) ? true : false;
            update3DTrackState(true);
        } else {
            is3DFirstTrackSuccess = false;
            update3DTrackState(false);
        }

        is3DFirstTrackFailed = isStateMissedAfterTracking(m3DTrackState);
        return is3DFirstTrackFailed;
    }

    public boolean is2DFirstTrackingSuccess() {
        return is2DFirstTrackSuccess;
    }


    public boolean is2DStateTracking() {
        return (m2DTrackState == TrackState.TRACKING) ? true : false;
    }



    public boolean is3DFirstTrackingSuccess() {
        return is3DFirstTrackSuccess;
    }

    public boolean is3DStateTracking() {
        return (m3DTrackState == TrackState.TRACKING) ? true : false;
    }


    /**
     * Must be called from the frame loop for setRescan to take effect, and returns true on the
     * frame a reset happened. Scene nodes are cleared before the target and content data, camera
     * rendering is resumed, the native scene is reset and the draw engine restarted, and the flag
     * is cleared only after all of this.
     */
    public boolean handleRescan() {
        if (mReScan) {
            /* 状态清零 */
            isMoveOnScreen = false;
            mCurrentTrackResults = null;
            mCurrentTrackResult = null;
            m2DTrackState = TrackState.IDLE;
            m3DTrackState = TrackState.IDLE;

            mCurrentAudioUrl = "";
            mCurrentTargetName = "";
            mLastSceneID = "";
            mLastTargetName = "";

            // 清理渲染数据和目标数据。
            scene.clearNodes();
            targetManager.clear();
            contentManager.handleRescan();

            render.setStopCameraRendering(false);

            MagicAR.resetScene();
            render.initDrawEngine();

            mReScan = false;

            return true;
        }

        return false;
    }

    /*
     * return 处理结果:
     * false: 当前帧既没有追踪到图片, 也不处于锁定状态
     * true: 找到了
     */
    public boolean doARTrackResult() {


        boolean trackResultHandled = false;

        if (mCurrentTrackResult != null) {
            // Once the config download has finished, "parse" is sent before "update_self" in the
            // same frame, so parsing can happen right away.
            FiniteStateMachine.State detectArState = ArStateMachine.getInstance().getCurrentState();
            if (detectArState != null) {
                if ("download_config_finish".equalsIgnoreCase(detectArState.key)) {
                    ArStateMachine.getInstance().dispatch("parse");
                }
            }
            //检测到目标对象
            ArStateMachine.getInstance().dispatch("update_self");
            trackResultHandled = true;
        }

        // Locked mode sends its own event with no track result needed. When both a result and the
        // lock exist, both events are sent in the same frame.
        if (isMoveOnScreen) {
            //锁定状态
            ArStateMachine.getInstance().dispatch("update_move_on_screen");
            trackResultHandled = true;
        }

        return trackResultHandled;
    }

    public boolean isNoResultFound() {

        // Returns true from 8 s after the last target with show objects. After 12 s the timer
        // restarts. For example, with the last target at t=0, t=9 s gives true, t=13 s gives true
        // and restarts the timer, then false until t=21 s.
        if ((System.currentTimeMillis() - lastTargetTime) > 8000) {
            if ((System.currentTimeMillis() - lastTargetTime) > 12000) {
                //再等4秒
                lastTargetTime = System.currentTimeMillis();
            }
            return true;

        }
        return false;
    }

    public void setRescan() {
        mReScan = true;
    }

    public void clearContent() {
        contentManager.clear();
    }

    public void showSwitchSceneToast() {
        if (handler != null) {
            // This file uses three message codes: 1 for model load failure, 2 to show the
            // switch-scene toast and 3 to cancel it.
            Message msg = Message.obtain(handler, 2);
            handler.sendMessage(msg);
        }
    }

    public void cancelSwitchSceneToast() {
        if (handler != null) {
            Message msg = Message.obtain(handler, 3);
            handler.sendMessage(msg);
        }
    }

    private void showModelLoadingFailedToast() {
        if (handler != null) {
            Message msg = Message.obtain(handler, 1);
            handler.sendMessage(msg);
        }
    }

    /**
     * Only the first non-null handler is kept, and later calls are ignored.
     */
    public void initHandler(Handler handler) {
        if (this.handler == null) {
            this.handler = handler;
        }
    }




    /**
     * On detection success the "download" event is sent, which leads to doDownloadConfigAction.
     */
    private void doDetectSuccessAction() {
        ArStateMachine.getInstance().dispatch("download");
    }

    /**
     * Requests the config for the current target name. The result is read later by the parse and
     * update actions through getTargetConfig.
     */
    private void doDownloadConfigAction() {
        if (contentManager != null && mCurrentTrackResult != null) {
            contentManager.updateConfigTask(mCurrentTrackResult.targetName, 1);
        }
    }

    /**
     * If the config is not available yet, the method returns without sending "updating", and
     * doARTrackResult sends "parse" again on later frames while the state is
     * download_config_finish. Scene scale is tracked width over config width, for example 200 /
     * 400 = 0.5.
     */
    private void doParseConfigAction() {
        if (contentManager == null || targetManager == null) {
            return;
        }
        TargetObject targetObject = contentManager.getTargetConfig(mCurrentTrackResult.targetName);
        if (targetObject == null || targetObject.jsonObject == null) {
            ArLog.d(TAG, "doTrackResult: targetObject null return");
            return;
        }
        targetManager.setTargetConfig(targetObject);
        if (targetManager.getSceneDirty()) {
            scene.updateScene(targetManager.getCurrentShowObjects(), mCurrentTrackResult.width * 1.0f / targetObject.width);
            targetManager.setSceneDirty(false);
        }
        ArStateMachine.getInstance().dispatch("updating");
    }

    /**
     * Runs every frame in the updating state. It reapplies the config and rebuilds the scene only
     * when it is marked dirty. It follows the tracked pose unless locked on screen, keeps the
     * locked layout when locked, and then refreshes all content.
     */
    private void doUpdateAction() {
        if (contentManager == null || targetManager == null) {
            return;
        }
        TargetObject targetObject = contentManager.getTargetConfig(mCurrentTrackResult.targetName);
        if (targetObject == null || targetObject.jsonObject == null) {
            ArLog.i(TAG, "doTrackResult: targetObject null return");
            return;
        }
        targetManager.setTargetConfig(targetObject);
        if (targetManager.getSceneDirty()) {
            scene.updateScene(targetManager.getCurrentShowObjects(), mCurrentTrackResult.width * 1.0f / targetObject.width);
            targetManager.setSceneDirty(false);
        }

        if (mCurrentTrackResult != null) {
            if (!isMoveOnScreen) {
                scene.updateTargetPose(mCurrentTrackResult.pose);
            }
        }

        if (isMoveOnScreen) {
            scene.updateLostFocus();
        }

        updateContent();
    }


    /**
     * On target loss it only tells the AR service that nothing is locked on screen, and scene
     * content is left untouched.
     */
    private void doMissAction() {
        ARServiceControl.getInstance().notifyARServiceMoveOnScreen(false);
    }

    private void initArStateMachine() {
        detectSuccessAction = new ARTrackLoopAction(this, "detect_success");
        ArStateMachine.getInstance().setDetectSuccessAction(detectSuccessAction);

        downloadConfigAction = new ARTrackLoopAction(this, "download");
        ArStateMachine.getInstance().setDownloadConfigAction(downloadConfigAction);

        parseConfigAction = new ARTrackLoopAction(this, "parse");
        ArStateMachine.getInstance().setParseConfigAction(parseConfigAction);

        targetUpdateAction = new ARTrackLoopAction(this, "updating");
        ArStateMachine.getInstance().setUpdateAction(targetUpdateAction);

        targetMissAction = new ARTrackLoopAction(this, "miss_from_detect_success");
        ArStateMachine.getInstance().setMissAction(targetMissAction);
    }

    /**
     * Each instance is fixed to one action string at construction, and an unknown string does
     * nothing. The weak reference lets the singleton hold actions without keeping this loop alive.
     */
    private static class ARTrackLoopAction implements ArStateMachine.CustomArAction {
        private String actionType;
        private WeakReference<TrackLoop> trackLoopWeakReference;

        public ARTrackLoopAction(TrackLoop trackLoop, String action) {
            this.actionType = action;
            this.trackLoopWeakReference = new WeakReference<TrackLoop>(trackLoop);
        }

        @Override
        public void action() {
            if (trackLoopWeakReference != null && trackLoopWeakReference.get() != null) {
                switch (actionType) {
                    case "detect_success":
                        // 检测到目标对象
                        trackLoopWeakReference.get().doDetectSuccessAction();
                        break;
                    case "download":
                        // 下载配置的描述文件
                        trackLoopWeakReference.get().doDownloadConfigAction();
                        break;
                    case "parse":
                        // 解析下载完的描述文件
                        trackLoopWeakReference.get().doParseConfigAction();
                        break;
                    case "updating":
                        // 持续更新当前检测到的目标对象
                        trackLoopWeakReference.get().doUpdateAction();
                        break;
                    case "miss_from_detect_success":
                        // 目标消失了
                        trackLoopWeakReference.get().doMissAction();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 追踪状态
     */
    private enum TrackState {
        /**
         * MISSED is a one-frame state between TRACKING and IDLE.
         */
        IDLE/* 空闲 */, TRACKING/* 跟踪中 */, MISSED/* 丢失 */
    }
}
