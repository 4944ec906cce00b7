/*
 * Runs a camera-based AR scanning screen. It checks credentials and device support, then builds a
 * camera surface, a sweeping scan line and four corner markers around a centred focus region, a
 * network banner, video controls and download progress, and passes the focus rectangle to the
 * recognition service. Recognition, media, web-view and frame-rate callbacks from the camera view
 * post their view changes with runOnUiThread. They switch the screen between scanning (scan line
 * running, corners at rest) and tracking (corners animated, sound and vibration, scan line
 * stopped). Lifecycle methods start tracking in onResume, stop it in onPause and onStop, and
 * destroy the shared singletons in onDestroy. A nested static handler turns numbered messages into
 * toasts.
 */
package com.alibaba.ailabs.ar.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ailabs.ar.R;
import com.alibaba.ailabs.ar.core.ArStateMachine;
import com.alibaba.ailabs.ar.core.ChladniCode;
import com.alibaba.ailabs.ar.core.QuickResponseCode;
import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.download.DownloaderManager;
import com.alibaba.ailabs.ar.media.MediaControl;
import com.alibaba.ailabs.ar.request.TopCommonHelper;
import com.alibaba.ailabs.ar.result.callback.OnFpsCallback;
import com.alibaba.ailabs.ar.result.callback.OnMediaCallback;
import com.alibaba.ailabs.ar.result.callback.OnRecognizeCallback;
import com.alibaba.ailabs.ar.result.callback.OnWebViewCallback;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.ailabs.ar.utils.AssetCopyUtil;
import com.alibaba.ailabs.ar.utils.HttpClientSslHelper;
import com.alibaba.ailabs.ar.utils.NetUtils;
import com.alibaba.ailabs.ar.utils.PermissionHelper;
import com.alibaba.ailabs.ar.utils.ScreenUtils;
import com.alibaba.ailabs.ar.view.FireEyeSurfaceView;
import com.alibaba.aivex.MagicAR;
import com.alibaba.aivex.Platform;
import com.taobao.ma.common.config.MaConfig;
import com.taobao.ma.core.Ma;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * onResume registers this instance with the camera view for all four callback interfaces on every
 * resume. The callback implementations are near the end of the class.
 */
public class ArActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        OnRecognizeCallback, OnMediaCallback, OnWebViewCallback, OnFpsCallback {
    private final static String TAG = "ArActivity";

    private LinearLayout toolbar_mos = null;
    private LinearLayout mediaControlPad = null;
    private Button playButton = null;
    private Button fullScreenButton = null;
    /**
     * Whether the video overlay is in its rotated full-screen mode. Only the full-screen button
     * flips it, on each press.
     */
    private boolean isVideoFullScreen = false;
    private TextView progressText = null;
    private SeekBar seekBar = null;
    private TextView durationText = null;

    private ObjectAnimator animator;
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    private Vibrator vibrator;
    private long[] vibratePattern = new long[]{5, 40}; // 间隔开 5ms,振动 40ms
    private AlertDialog unsupportDialog;
    private MediaPlayer soundEffect;
    private FireEyeSurfaceView cameraView;
    private RelativeLayout showCons;
    private ImageView tl, tr, bl, br;
    private TextView tips;
    private TextView nearFarTips;
    private TextView downloadProgress;
    private ImageView scanView;
    private Bitmap scanUp;
    private Bitmap scanDown;
    private FocusRegionAnimation focusRegionAnimation;
    /**
     * These defaults are overwritten by initFocusRegion from the screen size. The icon size and
     * the region rectangle are in pixels.
     */
    private int iconMeasure = 50;
    private int focusRegionX = 0;
    private int focusRegionY = 0;
    private int focusRegionWidth = 500;
    private int focusRegionHeight = 500;
    private LinearLayout fpsLinearLayout;
    private TextView fpsCamera;
    private TextView fpsAlgorithm;
    private TextView fpsRender;
    private LinearLayout toast;
    private TextView toastText;
    private RelativeLayout toastClose;
    private AlphaAnimation toastAnimation;
    /**
     * Last network type reported by NetUtils. It stays -1 until the first connectivity broadcast
     * arrives.
     */
    private int netType = -1;
    /**
     * Fallback status bar height in pixels. initFocusRegion replaces it with
     * ScreenUtils.getStatusBarHeight before using it.
     */
    private int statusHeight = 38;
    private int screenWidthPixels = 0;
    private int screenHeightPixels = 0;
    private float screenDensity = 0;

    /**
     * When true, the focus region is laid out over the full screen height instead of subtracting
     * the status bar, and leaving video full-screen keeps FLAG_FULLSCREEN set. initFocusRegion
     * reads it during onCreate, so setFullScreenActive must be called before then to move the
     * region.
     */
    private boolean fullScreenActive = false;

    /**
     * Status bar colour captured at start-up and restored when the move-on-screen toolbar hides.
     * It only changes from black on Lollipop and later.
     */
    private int statusBarColor=Color.BLACK;
    /**
     * Becomes false once setUIVisibility hides the overlay. While it is false, startScan,
     * showToast and hideToast return without doing anything.
     */
    private boolean uiVisible=true;

    /**
     * Reacts to connectivity changes by choosing the banner text and whether the AR service may
     * send detection requests.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            netType = NetUtils.getActiveNetworkInfo(getApplicationContext());
            // On mobile data the banner hides itself after 5 s and requests stay on. With no
            // network the banner stays until closed and requests are turned off. For any other
            // type, such as Wi-Fi, the banner is hidden and requests are on.
            if (netType == NetUtils.NETWORK_MOBILE) {
                showToast(R.string.ar_toast_not_wifi, true);
                ARServiceControl.getInstance().enableDetectRequest(true);
            } else if (netType == NetUtils.NETWORK_NONE) {
                showToast(R.string.ar_toast_no_network, false);
                ARServiceControl.getInstance().enableDetectRequest(false);
            } else {
                hideToast();
                ARServiceControl.getInstance().enableDetectRequest(true);
            }
        }
    };

    /**
     * Copies two bundled asset files into destPath on a new thread so onCreate does not wait on
     * disk I/O. Nothing here waits for the copy or checks its result.
     */
    private void initAirResource(final Context context, final String destPath) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                AssetCopyUtil assetCopyUtil = new AssetCopyUtil(context);
                assetCopyUtil.copyFile("AirDetect/cascadeClassConfig.xml", destPath + "/cascadeClassConfig.xml");
                assetCopyUtil.copyFile("Aivex/tmall_base.bin", destPath + "/tmall_base.bin");
            }
        }).start();
    }

    //显示camera权限
    private void showCamera() {
        // If permission is already held, the camera is connected at once. Otherwise the answer
        // arrives in onRequestPermissionsResult, and onResume calls this method again each time.
        if (PermissionHelper.hasCameraPermission(this)) {
            Log.i(TAG, "CAMERA permission has already been granted. Displaying camera preview.");
            Session.getInstance().connectCamera(0);
        } else {
            PermissionHelper.requestCameraPermission(this);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // requestCode and grantResults are ignored; the permission is simply checked again.
        // Without it, the app settings screen opens, a toast explains why, and the activity
        // finishes.
        if (!PermissionHelper.hasCameraPermission(this)) {
            PermissionHelper.launchPermissionSettings(this);
            Toast.makeText(this, R.string.ar_permission_inactive, Toast.LENGTH_LONG).show();
            finish();
            Log.i(TAG, "CAMERA permission was NOT granted.");
        }
    }

    /**
     * Only affects work done afterwards. initFocusRegion reads the flag once, and the full-screen
     * button reads it when leaving video full-screen.
     */
    public void setFullScreenActive(boolean active) {
        this.fullScreenActive = active;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ArLog.d(ArActivity.TAG, "onCreate start");
        super.onCreate(savedInstanceState);
        //  only support API level > kitkat
        setContentView(R.layout.activity_ar);

        // The entry value is set before the credential check. Without a valid top key and secret
        // the activity finishes straight away, and onDestroy then runs with most fields still
        // unset.
        TopCommonHelper.getInstance().setTopEntry(0);

        if (!TopCommonHelper.getInstance().checkTopParamValid()) {
            Log.e(TAG, "onCreate: You need to set top key and secret first");
            finish();
            return;
        } else {
            initAirResource(this, getCacheDir().getPath());
        }


        // Requires KitKat or later, a prepared native platform and a loaded AR library. Otherwise
        // a toast is shown and the activity finishes before any view or service is set up.
        if (!ArApplication.checkOsVersionSupportKITKAT() || !Platform.isPrepared() || !ARServiceControl.isLibraryReady()) {
            Toast.makeText(this, R.string.ar_toast_not_support, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        //  set screen always bright
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The AR service gets the cache directory, the same place initAirResource copies its files
        // to.
        ARServiceControl.getInstance().init(getCacheDir().getPath());

        // The calls below depend on their order. Screen size comes first because the toolbar and
        // focus-region maths read it. The toast views must exist before the network receiver can
        // call showToast. The scan view is set before initFocusRegion, and the camera view before
        // initHandler gives it the handler.
        initScreenParam();

        initToast();

        // On x86 devices this shows a dialog whose button closes the activity, but onCreate still
        // carries on with the rest of the setup.
        checkHardwareSupport();

        initCameraView();

        initNetworkReceiver();

        initMediaControlPad();

        initScanView();

        initFocusRegion();

        initEffectAndVibrator();

        initMoveOnScreenToolBar();

        initDownloaderManager();

        initFocusTest();

        initHandler();

        // Records the window's status bar colour before anything here changes it, so
        // hideToolBarMOS can put it back.
        initStatusBarColor();

        initTaobaoDecode();
        // The SSL helper is set up only when topEnv is not "online" (case-insensitive), while
        // onDestroy calls HttpClientSslHelper.destroy in every case.
        if(!"online".equalsIgnoreCase(TopCommonHelper.getInstance().topEnv)){
            HttpClientSslHelper.init(this);
        }

        initFPSProfiler();
    }

    /**
     * Configures the code-scanning library with the same top key used for requests and debug off,
     * then initialises the QR-code singleton that onDestroy destroys.
     */
    private void initTaobaoDecode() {

        MaConfig config = new MaConfig();
        config.appkey = TopCommonHelper.getInstance().getTopKey();
        config.utdid = null;
        config.isDebug = false;

        Ma.init(config);
        QuickResponseCode.getInstance().init();
    }
    /**
     * Called from every onResume, so the singleton's init and its enabling on the session happen
     * on each resume, not once per activity.
     */
    private void initChladniCode() {
        ChladniCode.getInstance().init();
        Session.getInstance().enableChladniCode(true);
    }

    private void initStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏 好像是Android 5.0 以上才行，不过5.0下面没必要设置....
            statusBarColor=getWindow().getStatusBarColor();
        }
    }

    /**
     * The handler reaches the activity only through a WeakReference, so messages still queued
     * after the activity is gone do not keep it in memory.
     */
    private void initHandler() {
        if (cameraView != null) {
            cameraView.initTrackHandler(new ARHandler(new WeakReference<>(this)));
        } else {
            Log.e(TAG, "initHandler: failed");
        }
    }

    /**
     * When enableFocusTest is set, adds a view filled with the toast colour at alpha 0.3 to the
     * root layout, with no explicit position or size.
     */
    private void initFocusTest() {

        if (enableFocusTest) {
            focusTest = new ImageView(this);
            focusTest.setImageDrawable(getResources().getDrawable(R.color.colorToast));
            focusTest.setAlpha(0.3f);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_main);
            layout.addView(focusTest);
        }
    }

    private void initEffectAndVibrator() {
        soundEffect = MediaPlayer.create(this, R.raw.sound);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Plays vibratePattern once; the repeat index -1 means the pattern does not loop.
     */
    private void vibrate() {

        vibrator.vibrate(vibratePattern, -1);
    }

    /**
     * Only the toolbar and FLAG_FULLSCREEN change here. Leaving video full-screen clears the flag
     * again unless fullScreenActive is set.
     */
    private void hideToolBarStatusBarAndNavigationBar() {

        setToolbarVisibility(View.INVISIBLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Both window flag changes must come before setStatusBarColor for the colour to apply. Below
     * Lollipop only the flags change.
     */
    private void setStatusBarColor(int color){
        Window window = getWindow();
        //需要清除FLAG_TRANSLUCENT_STATUS flag 才能设置状态颜色

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Enters move-on-screen mode: the normal toolbar is swapped for toolbar_mos and the status bar
     * turns black. The back controls of toolbar_mos lead to handleBackAction.
     */
    private void showToolBarMOS() {

        setStatusBarColor(getResources().getColor(android.R.color.black));

        setToolbarVisibility(View.INVISIBLE);

        toolbar_mos.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showToolBarMOS, using the colour saved by initStatusBarColor.
     */
    private void hideToolBarMOS() {

        setStatusBarColor(statusBarColor);

        setToolbarVisibility(View.VISIBLE);

        toolbar_mos.setVisibility(View.INVISIBLE);
    }

    /**
     * The back layout and the back button both run handleBackAction, so a touch anywhere on the
     * back area leaves move-on-screen mode.
     */
    private void initMoveOnScreenToolBar() {

        toolbar_mos = (LinearLayout) findViewById(R.id.toolbar_mos);

        // 设置返回
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_mos);
        LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams) backLayout.getLayoutParams();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });

        Button backButton = (Button) findViewById(R.id.button_mos);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });

        TextView text = (TextView) findViewById(R.id.text_mos);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        Log.i(TAG, "initMoveOnScreenToolBar: " + textParams.width + "," + backLayoutParams.leftMargin + "," + backLayoutParams.width);
        // Centres the title on the screen by subtracting the back area to its left. Example:
        // screen 1080, title width 300, back margin 20, back width 120 gives 540 − 150 − 20 − 120
        // = 250. The widths come from layout params, so these views need fixed widths in the
        // layout for the title to be centred.
        textParams.leftMargin = screenWidthPixels / 2 - textParams.width / 2 - backLayoutParams.leftMargin - backLayoutParams.width;
        text.setLayoutParams(textParams);

        toolbar_mos.setVisibility(View.INVISIBLE);
    }
    /**
     * Leaves move-on-screen mode. The state machine is told first; then the status bar and toolbar
     * come back, the scan line and corners restart, the video controls hide, the camera view turns
     * back, and tracking restarts with the watermark shown.
     */
    private void handleBackAction() {
        ArStateMachine.getInstance().dispatch("miss_from_move_on_screen");

        hideToolBarMOS();
        startScan();
        restoreFocusRegionAnimations();
        setMediaControlPadVisibility(View.INVISIBLE);
        if (cameraView != null) {
            cameraView.turnBack();
        }
        Session.getInstance().startTracking();
        // Magic show watermask
        MagicAR.showWaterMask(true);

    }

    /**
     * Opens WebViewActivity with title and url as intent extras; onWebViewLoad calls it.
     */
    public void loadWebView(String title,String url){
        Intent intent = new Intent(getApplicationContext(),WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private boolean isScanStart() {
        return scanStart;
    }

    /**
     * The scanStart flag stops start being called on an animator that is already running. The line
     * is still made visible even if the animator was already started.
     */
    private void startScan() {
        if(!uiVisible){
            return;
        }
        if (animator != null && !scanStart) {
            animator.start();
            scanStart = true;
        }
        if (scanView != null) {
            scanView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pause exists only from KitKat, hence the version check. Resetting scanStart lets the next
     * startScan call start again.
     */
    private void stopScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator.pause();
        }

        //  set scan flag end
        scanStart = false;

        if (scanView != null) {
            scanView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These members are Scan.
     * scanUp, scanDown should be set in initAnimator
     */
    private static final int SCAN_ANIMATION_DURATION = 2160; // ms
    /**
     * True between startScan and stopScan; it stops the animator being restarted mid-sweep.
     */
    private boolean scanStart = false;
    /**
     * These two fields let the update listener notice when the sweep reverses.
     */
    private boolean lastScanDirection = false;
    private float lastScanLinePos = 0;

    /**
     * Builds an endless sweep of scanView's translationY between start and end. Each pass lasts
     * SCAN_ANIMATION_DURATION, and REVERSE makes every second pass run back. Both arrow bitmaps
     * are decoded with inSampleSize 4, a quarter of the source width and height.
     */
    private void initAnimator(int start, int end) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 4;

        scanDown = BitmapFactory.decodeResource(getResources(), R.drawable.scan_down, opt);
        scanUp = BitmapFactory.decodeResource(getResources(), R.drawable.scan_up, opt);

        animator = ObjectAnimator.ofFloat(scanView, "translationY", start, end);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        lastScanLinePos = start;
        animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                // A rising value means the line is moving down the screen. The bitmap changes only
                // when the direction flips at the reversal points, not on every frame: scanDown
                // while moving down, scanUp while moving up.
                boolean direction = (value > lastScanLinePos) ? true : false;
                lastScanLinePos = value;

                if (direction != lastScanDirection) {
                    lastScanDirection = direction;
                    scanView.setImageBitmap(lastScanDirection ? scanDown : scanUp);
                }
            }
        };
        animator.addUpdateListener(animatorUpdateListener);
        animator.setDuration(SCAN_ANIMATION_DURATION);
    }

    /**
     * scanView should be set
     * focusRegion should be set
     * tips should be set
     * toast should be set
     * screenWidthPixels, screenHeightPixels should be set
     * statusHeight should be set
     */
    private void initFocusRegion() {

        showCons = (RelativeLayout) findViewById(R.id.showCons);

        int pixelWidth = screenWidthPixels;
        int pixelHeight = screenHeightPixels;
        ArLog.d(TAG, "initFocusRegion: " + pixelWidth + ", " + pixelHeight);

        statusHeight = ScreenUtils.getStatusBarHeight(this);
        // Outside full-screen mode the status bar height is removed from the usable height, so
        // every margin below is measured within the content area.
        if(!fullScreenActive){
            pixelHeight -= statusHeight;
        }
        // 默认矩形框, center
        // 1. 计算出width, height
        iconMeasure = (pixelWidth + pixelHeight) / 40;
        // Sizes scale with width plus height. Example: a 1080×1920 screen with a 63 px status bar
        // gives height 1857 and a sum of 2937. That makes iconMeasure 73, width 979 and height
        // 1174 (5874 / 5 with integer division). Both fit, so the clamps leave them unchanged.
        focusRegionWidth = (pixelWidth + pixelHeight) * 1 / 3;
        focusRegionHeight = (pixelWidth + pixelHeight) * 2 / 5;
        if (focusRegionWidth > pixelWidth) focusRegionWidth = pixelWidth;
        if (focusRegionHeight > pixelHeight) focusRegionHeight = pixelHeight;
        // 宽高取偶数
        focusRegionWidth = (focusRegionWidth % 2 == 0) ? focusRegionWidth : focusRegionWidth + 1;
        // Odd sizes are rounded up to even, so the halves passed to FocusRegionAnimation below are
        // exact. In the example, width 979 becomes 980 and height 1174 stays.
        focusRegionHeight = (focusRegionHeight % 2 == 0) ? focusRegionHeight : focusRegionHeight + 1;
        ArLog.d(TAG, "initFocusRegion iconMeasure=" + iconMeasure
                + ", focusRegionWidth=" + focusRegionWidth
                + ", pixelWidth " + pixelWidth);

        RelativeLayout.LayoutParams lp;
        // 2. 计算出左上角view的左边和上边的margin
        tl = new ImageView(this);
        tl.setImageDrawable(getResources().getDrawable(R.drawable.con1));
        RelativeLayout.LayoutParams tlParams = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        // The top-left corner sits at the region's origin: (1080 − 980) / 2 = 50 and (1857 − 1174)
        // / 2 = 341 in the example. These margins also become focusRegionX and focusRegionY, which
        // bubble placement uses.
        tlParams.leftMargin = (pixelWidth - focusRegionWidth) / 2;
        tlParams.topMargin = (pixelHeight - focusRegionHeight) / 2;
        showCons.addView(tl, tlParams);
        focusRegionX = tlParams.leftMargin;
        focusRegionY = tlParams.topMargin;

        // 3. 计算出右上角view的左边和上边的margin
        tr = new ImageView(this);
        tr.setImageDrawable(getResources().getDrawable(R.drawable.con2));
        lp = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        // Right-hand corners subtract iconMeasure so each icon ends at the region's right edge:
        // (1080 + 980) / 2 − 73 = 957 in the example.
        lp.leftMargin = (pixelWidth + focusRegionWidth) / 2 - iconMeasure;
        lp.topMargin = (pixelHeight - focusRegionHeight) / 2;
        showCons.addView(tr, lp);

        // 4. 计算出左下角view的左边和上边的margin
        bl = new ImageView(this);
        bl.setImageDrawable(getResources().getDrawable(R.drawable.con3));
        lp = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        lp.leftMargin = (pixelWidth - focusRegionWidth) / 2;
        // Bottom corners likewise end at the bottom edge: (1857 + 1174) / 2 − 73 = 1442 in the
        // example.
        lp.topMargin = (pixelHeight + focusRegionHeight) / 2 - iconMeasure;
        showCons.addView(bl, lp);

        // 5. 计算出右下角view的左边和上边的margin
        br = new ImageView(this);
        br.setImageDrawable(getResources().getDrawable(R.drawable.con4));
        lp = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        lp.leftMargin = (pixelWidth + focusRegionWidth) / 2 - iconMeasure;
        lp.topMargin = (pixelHeight + focusRegionHeight) / 2 - iconMeasure;
        showCons.addView(br, lp);

        // 6. 提示文字
        tips = new TextView(this);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        tips.setTextColor(getResources().getColor(android.R.color.white));
        tips.setGravity(Gravity.CENTER);
        showScanTips();
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The tip text sits above the top corners by one icon plus a quarter icon: 341 − 73 − 18 =
        // 250 in the example.
        lp.topMargin = tlParams.topMargin - iconMeasure - iconMeasure / 4;
        showCons.addView(tips, lp);

        //7、附近远处提示
        nearFarTips = (TextView) findViewById(R.id.nearFarTipsText);
        nearFarTips.setGravity(Gravity.CENTER);
        // The near/far text from the layout is given the same layout params object, so it is
        // placed at the same spot as the scan tip.
        nearFarTips.setLayoutParams(lp);

        ArLog.d(TAG, "initFocusRegion: " + tlParams.leftMargin + ", " + tlParams.topMargin + ", "
                + focusRegionWidth + ", " + focusRegionHeight
                + ", " + screenWidthPixels + ", " + screenHeightPixels);
        // 8. set
        if(fullScreenActive) {
            // The recognition service gets the same origin and size, with the screen height the
            // margins were computed from: the full height in full-screen mode, the height minus
            // the status bar otherwise.
            ARServiceControl.getInstance().setFocusRegion(tlParams.leftMargin, tlParams.topMargin,
                    focusRegionWidth, focusRegionHeight, screenWidthPixels, screenHeightPixels);
        } else {
            ARServiceControl.getInstance().setFocusRegion(tlParams.leftMargin, tlParams.topMargin,
                    focusRegionWidth, focusRegionHeight, screenWidthPixels, screenHeightPixels - statusHeight);
        }
        //用于获取图片的四角
        focusRegionAnimation = new FocusRegionAnimation(tl, tr, bl, br, tips,
                focusRegionWidth / 2, focusRegionHeight / 2);
    }

    /**
     * Both animation helpers do nothing until initFocusRegion has created focusRegionAnimation.
     */
    private void startFocusRegionAnimations() {

        if (focusRegionAnimation != null) {
            focusRegionAnimation.startAnimations();
        }
    }

    private void restoreFocusRegionAnimations() {

        if (focusRegionAnimation != null) {
            focusRegionAnimation.restoreAnimations();
        }
    }

    private int getFocusRegionX() {
        return focusRegionX;
    }

    private int getFocusRegionY() {
        return focusRegionY;
    }

    /**
     * Returns false and changes nothing until the overlay views exist. Otherwise it applies one
     * visibility to the corner layer, the near/far text, the scan line and the network banner.
     */
    public boolean setUIVisibility(int v) {
        if (showCons == null || nearFarTips == null || scanView == null) {
            return false;
        }

        showCons.setVisibility(v);
        nearFarTips.setVisibility(v);
        scanView.setVisibility(v);
        toast.setVisibility(v);
        uiVisible=(v==View.VISIBLE);

        return true;
    }

    private void initCameraView() {
        cameraView = (FireEyeSurfaceView) findViewById(R.id.camera_view);
    }

    /**
     * Caches pixel size and density from the resources' display metrics. They are used for the
     * layout maths and for the landscape control-bar offsets.
     */
    private void initScreenParam() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        this.screenDensity = dm.density;
        this.screenWidthPixels = dm.widthPixels;
        this.screenHeightPixels = dm.heightPixels;
    }

    /**
     * The banner starts hidden. showToast fades it in with toastAnimation, a one-second alpha
     * change from 0 to 1.
     */
    private void initToast() {
        toast = (LinearLayout) findViewById(R.id.network_toast);
        toastText = (TextView) findViewById(R.id.network_text);
        toastClose = (RelativeLayout) findViewById(R.id.network_close);
        toast.setVisibility(View.INVISIBLE);

        toastAnimation = new AlphaAnimation(0, 1);
        toastAnimation.setDuration(1000);

        toastClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the close area is consumed. On release it reports a click and
                // hides the banner.
                if (v.getId() == R.id.network_close) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            toast.setVisibility(View.INVISIBLE);
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示系统网络toast
     * @param stringId
     * @param timeout 为 true 时 5 秒后自动消失
     */
    public void showToast(int stringId, boolean timeout) {
        // Any pending auto-hide is cancelled first, so an older timer cannot hide this newer
        // banner. The banner is set INVISIBLE before the fade starts and VISIBLE after it, so each
        // call replays the fade. With timeout, the runnable sets it GONE 5000 ms later.
        if(!uiVisible){
            return;
        }
        mHandler.removeCallbacks(runnable);
        toast.setVisibility(View.INVISIBLE);
        toastText.setText(stringId);
        toast.setBackgroundColor(getResources().getColor(R.color.colorToast));
        toast.startAnimation(toastAnimation);
        toast.setVisibility(View.VISIBLE);
        if (timeout) {
            mHandler.postDelayed(runnable, 5000);
        }
        ArLog.d("ArActivity", "show Toast:" + getResources().getText(stringId));
    }

    /**
     * 显示系统网络toast
     * @param stringId
     * @param timeout 为 true 时 5 秒后自动消失
     * @param color 背景颜色资源
     */
    private void showToast(int stringId, boolean timeout, int color) {
        // Calls the two-argument form, which sets the default toast colour, then overrides the
        // background with the given colour resource.
        if(!uiVisible){
            return;
        }
        showToast(stringId, timeout);
        toast.setBackgroundColor(getResources().getColor(color));
    }

    private void hideToast() {
        if(!uiVisible){
            return;
        }
        toast.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after initCameraView, because the button and seek bar listeners fetch the video
     * control from cameraView when used.
     */
    private void initMediaControlPad() {

        mediaControlPad = (LinearLayout) findViewById(R.id.mediaControlPad);

        progressText = (TextView) findViewById(R.id.progressText);
        durationText = (TextView) findViewById(R.id.duration);

        initPlayButton();
        initFullScreenButton();
        initSeekBar();

        mediaControlPad.setVisibility(View.INVISIBLE);
    }

    private void initPlayButton() {
        playButton = (Button) findViewById(R.id.playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the underlying MediaPlayer's state: the play icon shows while paused,
                // the pause icon while playing.
                MediaControl mediaControl = cameraView.getVideoControl();
                if (mediaControl.getMediaPlayer().isPlaying()) {
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
                    mediaControl.pause();
                } else {
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                    mediaControl.resume();
                }
            }
        });
    }

    /**
     * Registers updateCallback with the downloader singleton. The progress text stays hidden until
     * a download whose key ends in "bin" starts.
     */
    private void initDownloaderManager() {
        downloadProgress = (TextView) findViewById(R.id.downloadTipsText);
        downloadProgress.setVisibility(View.INVISIBLE);

        DownloaderManager downloaderManager = DownloaderManager.getInstance();
        downloaderManager.init(this, updateCallback);
    }

    private void initFullScreenButton() {

        fullScreenButton = (Button) findViewById(R.id.fullScreen);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering video full-screen hides the bars, rotates the controls into the
                // landscape position, hides the move-on-screen toolbar and the banner, and sets 2D
                // display mode 1. Leaving reverses this with mode 0 but keeps FLAG_FULLSCREEN when
                // fullScreenActive is set.
                isVideoFullScreen = !isVideoFullScreen;
                if (isVideoFullScreen) {
                    fullScreenButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullreturn));
                    hideToolBarStatusBarAndNavigationBar();
                    moveMediaControlBarToLandscapeMode();
                    toolbar_mos.setVisibility(View.INVISIBLE);
                    if (toast != null) {
                        toast.setVisibility(View.INVISIBLE);
                    }
                    cameraView.setDisplayModeFor2D(1);
                } else {
                    fullScreenButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullscreen));
                    if(!fullScreenActive){
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    moveMediaControlBarToPortraitMode();
                    toolbar_mos.setVisibility(View.VISIBLE);

                    cameraView.setDisplayModeFor2D(0);
                }
            }
        });
    }

    private void initSeekBar() {

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. updateSeekBar sets progress from code with
                // fromUser false, so those updates do not loop back into a seek. Example: progress
                // 250 of max 1000 on an 80 000 ms video seeks to 20 000 ms.
                final float ratio = progress / (float) seekBar.getMax();
                MediaControl mediaControl = cameraView.getVideoControl();
                final int duration = mediaControl.getDuration();
                if (fromUser) {
                    mediaControl.getMediaPlayer().seekTo((int) (duration * ratio));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSeekBar((int) (duration * ratio));
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeks once more when the finger lifts, but skips the seek when the duration is
                // 0.
                final float ratio = seekBar.getProgress() / (float) seekBar.getMax();
                MediaControl mediaControl = cameraView.getVideoControl();
                final int duration = mediaControl.getDuration();
                if (duration != 0) {
                    mediaControl.getMediaPlayer().seekTo((int) (duration * ratio));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSeekBar((int) (duration * ratio));
                        }
                    });
                }
            }
        });
    }

    private void moveMediaControlBarToLandscapeMode() {
        if (mediaControlPad != null) {
            // The bar is rotated 90 degrees, then shifted left and up by margin times density plus
            // half its height, minus half the screen size. Example: density 3, bar height 150 and
            // a 1080×1920 screen give Y = 30 + 75 − 960 = −855 and X = 30 + 75 − 540 = −435.
            int height = mediaControlPad.getHeight();
            mediaControlPad.setRotation(90);

            int margin = 10;
            mediaControlPad.setTranslationY(margin * screenDensity + (height / 2) - screenHeightPixels / 2);
            mediaControlPad.setTranslationX(margin * screenDensity + (height / 2) - screenWidthPixels / 2);
        }
    }

    /**
     * Undoes the landscape rotation and both offsets.
     */
    private void moveMediaControlBarToPortraitMode() {

        if (mediaControlPad != null) {
            mediaControlPad.setRotation(0);
            mediaControlPad.setTranslationY(0);
            mediaControlPad.setTranslationX(0);
        }
    }

    private void updateProgressText(int position) {

        if (progressText != null) {
            progressText.setText(millisecondToTimeString(position));
        }
    }

    /**
     * Converts a position in ms to seek bar progress: 20 000 of 80 000 ms with max 1000 gives 250.
     * With a duration of 0 the bar is left unchanged, which avoids dividing by zero.
     */
    private void updateSeekBar(int position) {

        if (seekBar != null) {
            int duration = cameraView.getVideoControl().getDuration();
            int max = seekBar.getMax();
            if (duration != 0) {
                seekBar.setProgress((int) (((float) position / duration) * max));
            }
        }
    }


    /**
     * Formats as mm:ss, dropping fractions of a second and never capping minutes: 125 000 ms gives
     * "02:05" and 3 700 000 ms gives "61:40". Locale.US keeps ASCII digits whatever the device
     * locale.
     */
    private String millisecondToTimeString(int milliSeconds) {

        int seconds = milliSeconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private void updateDuration(int duration) {

        if (durationText != null) {
            durationText.setText(millisecondToTimeString(duration));
        }
    }

    private void setMediaControlPadVisibility(int visibility) {

        if (mediaControlPad != null) {
            mediaControlPad.setVisibility(visibility);
        }
    }

    /**
     * isShown also requires every ancestor to be visible, so when a parent is hidden this call
     * makes the pad VISIBLE.
     */
    public void onClickMediaControlPad() {

        if (mediaControlPad == null) {
            return;
        }

        if (mediaControlPad.isShown()) {
            mediaControlPad.setVisibility(View.INVISIBLE);
        } else {
            mediaControlPad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scan line is one sixth of the screen height tall and sweeps from fully above the top
     * edge down to the screen height. For example, 1920 px gives a 320 px line moving from −320 to
     * 1920.
     */
    private void initScanView() {
        scanView = (ImageView) findViewById(R.id.scan_line);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scanView.getLayoutParams();
        lp.height = ScreenUtils.getScreenHeight(this) / 6;
        scanView.setLayoutParams(lp);

        initAnimator(-1 * lp.height, ScreenUtils.getScreenHeight(this));
    }

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs at registration and the
     * banner reflects the network state at start-up.
     */
    private void initNetworkReceiver() {
        // 动态的向系统注册广播接收者,在AndroidMainfest.xml中是不需要配置广播接收者
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    //定义一个Handler
    private Handler mHandler = new Handler();

    /**
     * Auto-hide task that showToast posts on mHandler. mHandler is created with the activity on
     * the main thread, so this task runs on the UI thread.
     */
    private Runnable runnable = new Runnable() {
        //实现Runnable接口复写的方法
        @Override
        public void run() {
            toast.setVisibility(View.GONE);
        }
    };


    /**
     * The scan line and tracking stop before the camera view is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        stopScan();
        Session.getInstance().stopTracking();

        ArLog.d(TAG, "onPause start");

        if (cameraView != null) {
            cameraView.onPause();
        }
        ArLog.d(TAG, "onPause finish");
    }

    /**
     * showCamera runs first, so the camera is connected (or permission requested) before tracking
     * restarts. When isLastStateRenderingAndMarkerNotTracking holds, the scanning UI is restored
     * much as in handleBackAction. Callbacks are registered again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ArLog.d(TAG, "onResume start");

        //  request camera permission and connect the camera
        showCamera();
        if (cameraView != null && cameraView.isLastStateRenderingAndMarkerNotTracking()) {
            startScan();
            restoreFocusRegionAnimations();
            MagicAR.showWaterMask(true);
            setMediaControlPadVisibility(View.INVISIBLE);
        }
        if (cameraView != null) {
            cameraView.onResume();
            cameraView.setOnRecognizeCallback(this);
            cameraView.setOnMediaCallback(this);
            cameraView.setOnWebViewCallback(this);
            cameraView.setOnFPSCallback(this);
        }

        Session.getInstance().startTracking();

        initChladniCode();

        ArLog.d(TAG, "onResume finish");
    }

    /**
     * resetUIState makes the tip flag and the bubble start afresh after a restart. The camera is
     * disconnected here, and showCamera reconnects it in onResume.
     */
    @Override
    protected void onStop() {
        ArLog.d(TAG, "onStop start");
        super.onStop();

        stopScan();
        resetUIState();
        Session.getInstance().stopTracking();

        if (cameraView != null) {
            cameraView.onStop();
        }

        Session.getInstance().disconnectCamera();

        ArLog.d(TAG, "onStop finish");
    }

    /* api手动调用 */
    private boolean isDestroyManualCalled = false;
    /**
     * Tears down the AR service early and records that it did, so onDestroy does not destroy and
     * delete the service a second time.
     */
    public void destroyManual() {
        isDestroyManualCalled = true;
        ARServiceControl.getInstance().destroy();
        ARServiceControl.deleteInstance();
    }

    /**
     * This also runs when onCreate returned early. unregisterReceiver is wrapped in try/catch
     * because the receiver may never have been registered, and unregistering an unknown receiver
     * throws.
     */
    @Override
    protected void onDestroy() {
        ArLog.d(ArActivity.TAG, "onDestroy: start");
        //反注册广播接受者
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                ArLog.d(ArActivity.TAG, "onDestroy:" + e);
            }
        }

        if (soundEffect != null) {
            soundEffect.stop();
            soundEffect.release();
            soundEffect = null;
        }

        if (cameraView != null) {
            cameraView.onDestroy();
            cameraView = null;
        }

        // The update listener is removed and the field cleared, so the animator no longer refers
        // to scanView and the bitmaps after destruction.
        if (animator != null) {
            animator.end();
            animator.removeUpdateListener(animatorUpdateListener);
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        HttpClientSslHelper.destroy();
        if (!isDestroyManualCalled) {
            ARServiceControl.getInstance().destroy();
            ARServiceControl.deleteInstance();
        }

        // The singletons are destroyed after the camera view and the service, and the state
        // machine is reset last so a later launch does not inherit this run's state.
        QuickResponseCode.getInstance().destroy();
        ChladniCode.getInstance().destroy();
        Session.deleteInstance();

        ArStateMachine.getInstance().reset();

        ArLog.d(ArActivity.TAG, "onDestroy: finish");
        super.onDestroy();
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Hardware
    //
    //////////////////////////////////////////////////////////////////////////////////////

    private void checkHardwareSupport() {
        // Build.CPU_ABI is the primary ABI; only x86 and x86_64 trigger the dialog.
        String model = Build.CPU_ABI;
        if (model.equals("x86") || model.equals("x86_64")) {
            initUnsupportDialog(model);
            return;
        }
    }

    /**
     * The dialog's only button closes the activity, and touches outside the dialog do not dismiss
     * it.
     */
    private void initUnsupportDialog(String model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "unsupport CPU_ABIS:" + model
        ).setPositiveButton(R.string.ar_go_on, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        unsupportDialog = builder.create();
        unsupportDialog.setCanceledOnTouchOutside(false);
        unsupportDialog.show();
    }

    private DownloaderManager.UpdateCallback updateCallback = new DownloaderManager.UpdateCallback() {

        @Override
        public void onStart(final String updateTableKey) {

            // Only keys ending in "bin" drive the progress text. View changes are posted with
            // runOnUiThread because views may only be touched on the UI thread.
            if (updateTableKey.endsWith("bin")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updateDownloadProgressText("0%");
                        setDownloadProgressVisible(View.VISIBLE);
                    }
                });
            }
        }

        @Override
        public void onCanceled(String url) {

        }

        @Override
        public void onPaused(String url, boolean byUser) {

        }

        @Override
        public void onProgress(final String updateTableKey, final long current, final long total) {

            if (updateTableKey.endsWith("bin")) {
                // The percentage is computed in long arithmetic before the cast, so large byte
                // counts do not overflow. For example, 512 of 2048 bytes gives 51 200 / 2048 = 25,
                // shown as "25%".
                final int progress = (int) ((current * 100) / total);
                ArLog.d(TAG, "onProgress: Model " + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updateDownloadProgressText(progress + "%");
                    }
                });
            }
        }

        @Override
        public void onError(String url, int code, String error) {

        }

        @Override
        public void onCompleted(String updateTableKey, boolean success,
                                long totalBytes, String bizId, String path) {
            // The text is hidden whether or not the download succeeded.
            if (updateTableKey.endsWith("bin")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setDownloadProgressVisible(View.INVISIBLE);
                    }
                });
            }
        }
    };

    public void updateDownloadProgressText(String text) {

        downloadProgress.setText(text);
    }

    public void setDownloadProgressVisible(int visible) {

        if (downloadProgress != null) {
            downloadProgress.setVisibility(visible);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // bubble
    //
    //////////////////////////////////////////////////////////////////////////////////////
    private boolean bubbleReady = false;

    /**
     * bubbleReady makes repeat calls do nothing while a bubble exists. destroyBubble clears it,
     * and so does resetUIState in onStop.
     */
    private void createBubble() {

        if (bubbleReady) {
            return;
        }

        MagicAR.createBubble();

        updateBubbleText();

        bubbleReady = true;
    }

    private void destroyBubble() {

        if (!bubbleReady) {
            return;
        }

        MagicAR.destroyBubble();
        bubbleReady = false;
    }

    /**
     * Returns null here, so updateBubbleText returns without sending anything; a subclass can
     * override it to supply bubble images.
     */
    protected Bitmap[] getBubbleBitmaps() {

        return null;
    }

    protected int getMaxBubbleCount() {

        return MagicAR.getBubbleCount();
    }

    private void updateBubbleText() {

        Bitmap[] bitmaps = getBubbleBitmaps();

        if (bitmaps == null) {
            return;
        }

        for (int i = 0; i < bitmaps.length; ++i) {
            Bitmap bitmap = bitmaps[i];

            if (bitmap != null) {
                // rowBytes × height is the whole pixel buffer that copyPixelsToBuffer fills. The
                // raw bytes are passed on with the bitmap's width and height.
                int size = bitmap.getRowBytes() * bitmap.getHeight();

                ByteBuffer b = ByteBuffer.allocate(size);

                bitmap.copyPixelsToBuffer(b);
                byte[] bytes = b.array();

                MagicAR.updateBubbleText(bytes, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /**
     * Converts the tracked object's box into screen coordinates for the bubble anchor; its top and
     * bottom give screen x and its left gives screen y. Example: scale ratio 1.5 and deflate 2
     * give scale 3 and compress 2. With focus height 600, bottom 200, top 100, left 40 and region
     * origin (50, 341): offsetX = 300 − 200 = 100, x = 300 + 150 + 50 = 500, y = 120 + 341 = 461.
     */
    private void updateBubblePos(DetectedObject airObject) {

        if (!bubbleReady) {
            return;
        }

        float scale = ARServiceControl.getInstance().getScaleRatio() * ARServiceControl.getInstance().getDeflateRatio();
        float compress = ARServiceControl.getInstance().getDeflateRatio();

        float offsetX = ARServiceControl.getInstance().getFocusHeight() / compress - airObject.bottom_;
        int x = (int) (offsetX * scale + (airObject.bottom_ - airObject.top_) * scale / 2.f + getFocusRegionX());
        int y = (int) (airObject.left_ * scale) + getFocusRegionY();

        MagicAR.setBubbleAnchorPos(x, y);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Tips
    //
    //////////////////////////////////////////////////////////////////////////////////////
    private int lastNoResultFlag = 0;
    private int lastNearFarFlag = 0;

    /**
     * Flag 1 shows the no-result text; 0 and every other value show the scan prompt.
     */
    private void showResultTips(int recognizeResult) {

        switch (recognizeResult) {
            case 0:
                showScanTips();
                break;
            case 1:
                showNoResultTips();
                break;
            default:
                showScanTips();
                break;
        }
    }

    protected void setScanTips(int resId) {

        if (tips != null) {
            tips.setText(resId);
        }
    }
    /**
     * Show scan tip
     */
    public void showScanTips(){

            setScanTips(R.string.ar_scan_tips);

    }

    /**
     *Show no result tip
     */
    public void showNoResultTips(){

        setScanTips(R.string.ar_no_result);
    }

    /**
     * Update the result tips when the no-result flag changes
     * @param recognizeResult
     */
    private void resetNoResultTips(int recognizeResult) {

        // Posts only when the flag changes. The runnable reads lastNoResultFlag when it runs, so
        // if the flag changed again in the meantime the newer value is shown.
        if (recognizeResult != lastNoResultFlag) {
            lastNoResultFlag = recognizeResult;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showResultTips(lastNoResultFlag);
                }
            });
        }

    }

    /**
     * Show near or far tips
     * @param resultFlag
     */
    private void showNearFarTips(int resultFlag){

        switch (resultFlag){
            //object freely move
            case 0:
                resetNearFarTips();
                break;
            //camera moving near the object
            case 1:
                showNearTips();
                break;
            //camera moving far away from object
            case 2:
                showFarTips();
                break;
            default:
                resetNearFarTips();
        }

    }
    /**
     * Show quickly near or far tips
     * @param id
     */
    protected void setNearFarTips(int id){

        if(nearFarTips != null){
            nearFarTips.setText(id);
        }
    }
    /**
     * Reset near or far tips
     */
    private void resetNearFarTips(){
        if(nearFarTips !=null){
            nearFarTips.setText("");
        }
    }

    /**
     * Show near tip
     */
    public void showNearTips(){

        setNearFarTips(R.string.ar_too_near);
    }

    /**
     * Show far tip
     */
    public void showFarTips(){
        setNearFarTips(R.string.ar_too_far);
    }

    /**
     * Uses the same post-on-change scheme as resetNoResultTips, with lastNearFarFlag.
     */
    private void recognizeNearFarTips(int recognizeResult){

        if(recognizeResult != lastNearFarFlag){
            lastNearFarFlag = recognizeResult;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNearFarTips(lastNearFarFlag);
                }
            });
        }

    }
    /**
     * Setting lastNoResultFlag to −1 makes the next flag of 0 or 1 count as a change. Clearing
     * bubbleReady lets the next matching object create a bubble again.
     */
    private void resetUIState() {

        lastNoResultFlag = -1;
        bubbleReady = false;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //
    // Profiler
    //
    //////////////////////////////////////////////////////////////////////////////////////
    private int fpsCameraText;
    private int fpsAlgorithmText;
    private int fpsRenderText;


    /**
     * The overlay is shown and its text views looked up only when ArApplication.fpsEnable is set.
     * The callbacks below check both the flag and the view.
     */
    public void initFPSProfiler() {
        if (ArApplication.fpsEnable) {
            fpsLinearLayout = (LinearLayout) findViewById(R.id.fps);
            fpsLinearLayout.setVisibility(View.VISIBLE);
            fpsCamera = (TextView) findViewById(R.id.fps_camera);
            fpsAlgorithm = (TextView) findViewById(R.id.fps_algorithm);
            fpsRender = (TextView) findViewById(R.id.fps_render);
        }
    }

    /**
     * Each FPS callback posts a UI update only when the value changes. The runnable reads the
     * field when it runs, so it always shows the latest rate.
     */
    @Override
    public void onCameraFPS(int fps) {
        if (ArApplication.fpsEnable && fpsCamera != null) {
            if (this.fpsCameraText != fps) {
                this.fpsCameraText = fps;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fpsCamera.setText("Camera fps: " + fpsCameraText);
                    }
                });
            }
        }
    }

    @Override
    public void onCameraWithAlgorithmFPS(int fps) {
        if (ArApplication.fpsEnable && fpsAlgorithm != null) {
            if (this.fpsAlgorithmText != fps) {
                this.fpsAlgorithmText = fps;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fpsAlgorithm.setText("Algorithm Camera fps: " + fpsAlgorithmText);
                    }
                });
            }
        }
    }

    @Override
    public void onRenderFPS(int fps) {
        if (ArApplication.fpsEnable && fpsRender != null) {
            if (this.fpsRenderText != fps) {
                this.fpsRenderText = fps;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fpsRender.setText("Render fps: " + fpsRenderText);
                    }
                });
            }
        }
    }

    /**
     * The sound starts on the calling thread; the corner animation, the vibration and stopping the
     * scan line run on the UI thread.
     */
    @Override
    public void onFirstTrackNFT(TrackResult target) {

        //  start sound effect
        soundEffect.start();

        //  start NFT animation
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startFocusRegionAnimations();

                vibrate();

                stopScan();
            }
        });
    }

    /**
     * When isCurrentTargetAlwaysShow holds and isCurrentShowObjsModel does not, the content stays
     * on screen and move-on-screen mode starts. Otherwise the screen goes back to scanning and the
     * download text is hidden.
     */
    @Override
    public void onDisappearNFT() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //  move on screen
                if (cameraView.isCurrentTargetAlwaysShow() && !cameraView.isCurrentShowObjsModel()) {

                    showToolBarMOS();
                } else {

                    setDownloadProgressVisible(View.INVISIBLE);
                    restoreFocusRegionAnimations();
                    startScan();
                }
            }
        });
    }

    /**
     * Only a non-null object starts the feedback. A label equal to "tmjl" in any case also creates
     * the bubble, which onTrackingAIR then keeps positioned.
     */
    @Override
    public void onFirstTrackAIR(DetectedObject detectedObject) {

        if (detectedObject != null) {

            soundEffect.start();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startFocusRegionAnimations();

                    vibrate();

                    stopScan();
                }
            });

            // AIR PRODUCE FOR TAOBAO JIAOLV
            if (detectedObject.label_.equalsIgnoreCase("tmjl")) {
                createBubble();
            }
        }
    }

    @Override
    public void onTrackingAIR(DetectedObject detectedObject) {
        if (detectedObject != null) {
            // AIR tracking for TAOBAO JIAOLV
            if (detectedObject.label_.equalsIgnoreCase("tmjl")) {
                updateBubblePos(detectedObject);
            }
        }
    }

    /**
     * destroyBubble runs on the calling thread, outside the posted runnable, and does nothing when
     * no bubble exists.
     */
    @Override
    public void onDisappearAIR() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                restoreFocusRegionAnimations();
                startScan();
            }
        });

        destroyBubble();
    }

    @Override
    public void onRecognizeNoResult(final int noResultFlag) {

        resetNoResultTips(noResultFlag);
    }

    @Override
    public void onRecognizeNearFarTips(final int nearFarFlag) {

        recognizeNearFarTips(nearFarFlag);
    }

    private ImageView focusTest = null;
    private boolean enableFocusTest = false;

    @Override
    public void onUpdateMediaControlPad() {

        // Refreshes the duration, the time text and the seek bar only while the shown object is a
        // video in move-on-screen mode. All three values are read on the UI thread.
        if (cameraView.isCurrentShowObjsVideo() && cameraView.isCurrentShowObjsMoveOnScreen()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaControl mediaControl = cameraView.getVideoControl();
                    updateDuration(mediaControl.getDuration());
                    updateProgressText(mediaControl.getPosition());
                    updateSeekBar(mediaControl.getPosition());
                }
            });
        }
    }

    @Override
    public void onWebViewLoad(String title, String url) {
        loadWebView(title, url);
    }

    /**
     * The body is empty here, so the toolbar calls in this class change nothing unless a subclass
     * overrides this method.
     */
    public void setToolbarVisibility(int visibility){

    }

    //  handler class
    private static class ARHandler extends Handler {

        /**
         * Because the class is static and holds only a weak reference, pending messages do not
         * keep the activity alive.
         */
        private WeakReference<ArActivity> arActivityWeakReference = null;

        /**
         * Each of these toasts is made once and then reused, so repeated messages replace the
         * shown toast instead of stacking new ones.
         */
        private Toast switchSceneToast = null;
        private Toast mediaToast = null;

        public ARHandler(WeakReference<ArActivity> weakReference) {
            arActivityWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are ignored.
            if (arActivityWeakReference == null || arActivityWeakReference.get() == null) {
                return;
            }

            // Routes what codes 1 to 6 to the handlers below; code 6 takes its text from msg.obj
            // and is skipped when obj is null.
            switch (msg.what) {

                case 1:
                    handleModelLoadFailed();
                    break;

                case 2:
                    handleSwitchScene();
                    break;

                case 3:
                    handleCancelSwitchScene();
                    break;

                case 4:
                    handleMediaLoadingBegin();
                    break;

                case 5:
                    handleMediaLoadingEnd();
                    break;

                case 6:
                    if (msg.obj != null) {
                        handleMediaStateError(msg.obj.toString());
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Shows a centred long toast with a fixed message. It is created on first use and the same
         * instance is shown again later; code 3 cancels it.
         */
        private void handleSwitchScene() {

            if (arActivityWeakReference != null) {

                arActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (switchSceneToast == null) {
                            switchSceneToast = Toast.makeText(arActivityWeakReference.get(),
                                    "场景切换中", Toast.LENGTH_LONG);
                            switchSceneToast.setGravity(Gravity.CENTER, 0, 0);
                        }
                        switchSceneToast.show();
                    }
                });
            }
        }

        private void handleCancelSwitchScene() {

            if (switchSceneToast != null) {

                arActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switchSceneToast.cancel();
                    }
                });
            }
        }

        /**
         * Makes a new short centred toast on every call rather than reusing one.
         */
        private void handleModelLoadFailed() {
            arActivityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(arActivityWeakReference.get(), "资源格式错误", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

        /**
         * On later calls the existing toast is cancelled and its text set again before showing,
         * since code 6 may have replaced the text.
         */
        private void handleMediaLoadingBegin() {

            arActivityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaToast == null) {
                        mediaToast = Toast.makeText(arActivityWeakReference.get(),
                                "视频加载中", Toast.LENGTH_LONG);
                        mediaToast.setGravity(Gravity.CENTER, 0, 0);
                        mediaToast.show();
                    } else {
                        mediaToast.cancel();
                        mediaToast.setText("视频加载中");
                        mediaToast.show();
                    }
                }
            });
        }

        /**
         * There is nothing to cancel if loading never began.
         */
        private void handleMediaLoadingEnd() {

            if (mediaToast != null) {

                arActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaToast.cancel();
                    }
                });
            }
        }

        /**
         * Reuses the loading toast to show the error text with a short duration. If no loading
         * toast was ever created, the error is not shown.
         */
        private void handleMediaStateError(final String message) {

            arActivityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaToast != null) {
                        mediaToast.cancel();
                        mediaToast.setText(message);
                        mediaToast.setDuration(Toast.LENGTH_SHORT);
                        mediaToast.show();
                    }
                }
            });
        }
    }
}
