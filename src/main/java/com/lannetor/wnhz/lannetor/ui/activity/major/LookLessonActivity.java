/*
 * Plays the sections of one lesson and lets the user mark the lesson as wanted, download it or
 * share it. onCreate binds the views, reads the cached user token and the lid, tid and nid extras,
 * then posts a request whose response is parsed on the UI thread. That response fills a two-column
 * section grid and loads the first section into the video player. An UpdateSmallSelectionPlay
 * event later swaps the video and stores its index in position, which the collect and uncollect
 * callbacks use to update the matching list item. The first section's test_time, converted to
 * seconds, is pushed to PlayerTimeControl after loading and again on every configuration change.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonSmallSectionBean;
import com.lannetor.wnhz.lannetor.bean.PlayerTimeControl;
import com.lannetor.wnhz.lannetor.bean.UpdateSmallSelectionPlay;
import com.lannetor.wnhz.lannetor.bean.WantLearnBean;
import com.lannetor.wnhz.lannetor.common.login.Wx.WeiXinUtils;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Base64Utils;
import com.lannetor.wnhz.lannetor.common.utils.ImageUtils;
import com.lannetor.wnhz.lannetor.common.utils.NetStateUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;
import com.lannetor.wnhz.lannetor.ui.activity.BasicActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.main.DownloadActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.SmallSlectionRecyclerAdapter;
import com.lannetor.wnhz.lannetor.widget.SharePopWindow;
import com.smarttop.library.utils.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the click listener for the back, collect, download and share views; buttons inside the
 * share popup go to itemsOnClick instead.
 */
public class LookLessonActivity extends BasicActivity implements View.OnClickListener {

    @BindView(R.id.JZVideoPlayer)
    NJZVideoPlayer JZVideoPlayer;
    @BindView(R.id.linear_share_lesson)
    LinearLayout linearShareLesson;
    @BindView(R.id.linear_collect_lesson)
    LinearLayout linearCollectLesson;
    @BindView(R.id.linear_download_lesson)
    LinearLayout linearDownloadLesson;
    @BindView(R.id.recycler_lesson_period)
    RecyclerView recyclerLessonPeriod;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.image_collection)
    ImageView imageCollection;
    /**
     * Created only after a successful section load, so it stays null before then, and onDestroy
     * checks for that.
     */
    private SmallSlectionRecyclerAdapter adapter;
    /**
     * Stays null when no cached user exists, and every request method here returns early in that
     * case.
     */
    private String token;
    private String lid;

    /**
     * Section list from the server; entry 0 is the one loaded into the player first.
     */
    private List<LessonSmallSectionBean.DataBean> dataBeans;

    /**
     * Reflects whether the section now playing is collected, and decides whether a collect click
     * cancels or saves.
     */
    private boolean isCollected = false;
    /**
     * Index of the section now playing; the default 0 matches the first entry that handleFirstData
     * plays, and events overwrite it.
     */
    private int position;
    /**
     * Duration in seconds parsed from the first section's test_time; it stays 0 until the list
     * loads.
     */
    private int test_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_lesson);
        //显示通知栏
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this,R.color.title_green);

        // Registered before any request starts, so events posted once the grid exists reach
        // onReceiveUpdateSmallSelectionPlayEvent.
        EventBus.getDefault().register(this);
        // Must run before initData, which uses recyclerLessonPeriod, and before setListener and
        // initView, which touch bound views.
        ButterKnife.bind(this);
        initData();

        setListener();
        initView();
        // The section response is delivered through runOnUiThread, which queues it behind
        // onCreate, so this back-end is set before handleFirstData calls setUp.
        Jzvd.setMediaInterface(new JZMediaIjkplayer());

    }


    private void initData() {
        // The layout manager is set now; the adapter is attached only when the response arrives.
        recyclerLessonPeriod.setLayoutManager(new GridLayoutManager(this, 2));
        ACacheUtlis instance = ACacheUtlis.getInstance();
        if (instance != null) {
            UserBean reqeustUser = instance.getReqeustUser(this);
            if (reqeustUser != null) {
                token = reqeustUser.getToken();
            }
        }
        // Any missing extra is null here, which makes getSmallSectionList skip the request.
        lid = getIntent().getStringExtra("lid");
        String tid = getIntent().getStringExtra("tid");
        String nid = getIntent().getStringExtra("nid");

        getSmallSectionList(lid, tid, nid);
    }

    /**
     * 设置点击事件监听
     */
    private void setListener() {
        ivBack.setOnClickListener(this);
        linearCollectLesson.setOnClickListener(this);
        linearDownloadLesson.setOnClickListener(this);
        linearShareLesson.setOnClickListener(this);
    }


    /**
     * 获取小节数据
     *
     * @param lid 课程id
     * @param tid 章 id
     * @param nid 节Id
     */
    private void getSmallSectionList(String lid, String tid, String nid) {
        // Any missing id or token cancels the load, but only a missing token tells the user to log
        // in.
        if (lid == null || tid == null || nid == null || token == null) {
            if (token == null) {
                Toast.makeText(this, "请登录后查看", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        FormBody.Builder builder = new FormBody.Builder();
        // The server identifies the section group by lesson, chapter and section ids plus the user
        // token.
        FormBody body = builder.add("token", token)
                .add("lid", lid)
                .add("tid", tid)
                .add("nid", nid)
                .build();
        final Request request = new Request.Builder().url("https://api.lessons.example/Api/Api/Lesson_formThreadtopList?")
                .post(body)
                .build();
        // OkHttp runs these callbacks on a worker thread, so anything that touches views is
        // wrapped in runOnUiThread.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("数据请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleData(response);
            }
        });
    }

    /**
     * Called on the OkHttp worker thread; non-2xx responses and empty bodies are dropped without
     * any message.
     */
    private void handleData(Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // Read here, off the main thread, because string() pulls the whole body from the
                // network.
                final String json = body.string();
                //处理数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The re field selects the outcome: "1" loads the list, "0" shows info,
                        // "-1" shows info and opens the login screen; any other value does
                        // nothing.
                        LessonSmallSectionBean bean = new Gson().fromJson(json, LessonSmallSectionBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getRe())) {
                                dataBeans = bean.getData();
                                if (dataBeans != null && dataBeans.size() > 0) {
                                    LessonSmallSectionBean.DataBean dataBean = dataBeans.get(0);
                                    handleFirstData(dataBean);
                                    //处理时间
                                    String test_time = dataBean.getTest_time();
                                    String[] split = test_time.split(":");
                                    int hour = Integer.parseInt(split[0]);
                                    int minute = Integer.parseInt(split[1]);
                                    int secend = Integer.parseInt(split[2]);

                                    if (hour != 0){
                                        hour = hour * 60 * 60;
                                    }
                                    if (minute != 0)
                                        minute = minute * 60;

                                    // Stored on the field rather than the local String of the same
                                    // name, so onConfigurationChanged can resend it.
                                    LookLessonActivity.this.test_time  = hour + minute + secend;

                                    // Shared through PlayerTimeControl, so code outside this
                                    // activity can read the duration.
                                    PlayerTimeControl.getmPlayTime().setTest_time(LookLessonActivity.this.test_time);
                                }
                                // Built even when the list is empty, so the grid always receives
                                // an adapter once re is "1".
                                adapter = new SmallSlectionRecyclerAdapter(dataBeans, LookLessonActivity.this);
                                for (LessonSmallSectionBean.DataBean data : dataBeans){
                                    LogUtil.e("LookLessonActivity","runOnUiThread:"+data.getN_name());
                                }
                                recyclerLessonPeriod.setAdapter(adapter);
                            } else if ("0".equals(bean.getRe())) {
                                ToastUtil.showToast(bean.getInfo());
                            } else if ("-1".equals(bean.getRe())) {
                                ToastUtil.showToast(bean.getInfo());
                                // Opens login on top of this activity instead of finishing it.
                                startActivity(new Intent(LookLessonActivity.this, LoginForPersonalActivity.class));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取第一个数据的信息
     *
     * @param dataBean
     */
    private void handleFirstData(LessonSmallSectionBean.DataBean dataBean) {
        //处理数据
        String tv_url = dataBean.getTv_url();
        // After Base64 decoding, the first 3 and last 5 characters are removed; a 20-character
        // decoded string keeps indices 3 to 14, which is 12 characters, and anything shorter than
        // 8 throws.
        String decode = Base64Utils.decode(tv_url);
        String videoUrl = decode.substring(3, decode.length() - 5);
        LogUtil.e("LookLessonActivity", videoUrl);
        // Building a thumbnail from a remote video blocks, so it runs on its own thread and hands
        // the bitmap to handler.
        new Thread() {
            public void run() {
                Bitmap bitmap = ImageUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }.start();

        // setUp only prepares the player; whether it starts depends on the network check below.
        JZVideoPlayer.setUp(videoUrl, "", 0);

        // Autoplay happens on Wi-Fi, or on another network only when the isAllowFluxWatch
        // preference is true, in which case a toast notes that mobile data is in use.
        if (NetStateUtils.getNetWorkStatus(this) == ConnectivityManager.TYPE_WIFI){
            JZVideoPlayer.startVideo();
        }else if (NetStateUtils.getNetWorkStatus(this) != ConnectivityManager.TYPE_WIFI && preferences.getBoolean("isAllowFluxWatch", false)) {
            JZVideoPlayer.startVideo();
            ToastUtil.showToast("当前正在使用流量播放视频哦");
        }
        //设置收藏已收藏
        if ("1".equals(dataBean.getIs_collect())) {
            isCollected = true;
            imageCollection.setImageResource(R.mipmap.have_want_learn_xin);
        } else {
            isCollected = false;
            imageCollection.setImageResource(R.mipmap.icon_want);
        }
    }

    /**
     * Created as a field, so it is tied to the main thread's looper, and thumbnail bitmaps arrive
     * where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    // A null bitmap, when no thumbnail could be made, leaves the player's default
                    // thumbnail in place.
                    JZVideoPlayer.thumbImageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    /**
     * Marks the lesson (id = lid, type 2) as wanted on the server; cancleWantCollection uses the
     * same endpoint with del=1.
     */
    private void saveWateLearn() {
        if (token == null || lid == null) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder.add("token", token)
                .add("type", "2")
                .add("id", lid)
                .build();
        Request.Builder reqBuilder = new Request.Builder().url("https://api.lessons.example/Api/Api/Lesson_userStart?")
                .post(body);

        OkHttpUtils.getOkHttpClient().newCall(reqBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("数据请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleWantLearnData(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("数据请求出现异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread through runOnUiThread so it can change the icon and adapter; an
     * IOException while reading the body is turned into a toast by the caller.
     */
    private void handleWantLearnData(Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                WantLearnBean wantLearnBean = new Gson().fromJson(json, WantLearnBean.class);
                if (wantLearnBean != null) {
                    if ("1".equals(wantLearnBean.getRe())) {
                        ToastUtil.showToast(wantLearnBean.getInfo());
                        imageCollection.setImageResource(R.mipmap.have_want_learn_xin);
                        isCollected = true;
                        // position comes from the last play event, so the bounds check keeps a
                        // stale index from touching the list.
                        if (dataBeans != null && position < dataBeans.size()) {
                            dataBeans.get(position).setIs_collect("1");
                            adapter.notifyItemChanged(position);
                        }
                    } else if ("0".equals(wantLearnBean.getRe())) {
                        ToastUtil.showToast(wantLearnBean.getInfo());
                    }
                }
            }
        }
    }

    //取消收藏
    private void cancleWantCollection() {
        // Unlike saveWateLearn, only the token is checked, so lid is sent as it stands.
        if (token == null) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder.add("token", token)
                .add("type", "2")
                .add("id", lid)
                .add("del", "1")
                .build();
        Request.Builder reqBuilder = new Request.Builder().url("https://api.lessons.example/Api/Api/Lesson_userStart?")
                .post(body);
        OkHttpUtils.getOkHttpClient().newCall(reqBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("数据请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleCancleWantLearnData(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("数据请求出现异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors handleWantLearnData: on success it shows the empty icon, clears isCollected and
     * marks the current list item as "0".
     */
    private void handleCancleWantLearnData(Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                WantLearnBean wantLearnBean = new Gson().fromJson(json, WantLearnBean.class);
                if (wantLearnBean != null) {
                    if ("1".equals(wantLearnBean.getRe())) {
                        ToastUtil.showToast(wantLearnBean.getInfo());
                        imageCollection.setImageResource(R.mipmap.icon_want);
                        isCollected = false;
                        if (dataBeans != null && position < dataBeans.size()) {
                            dataBeans.get(position).setIs_collect("0");
                            adapter.notifyItemChanged(position);
                        }
                    } else if ("0".equals(wantLearnBean.getRe())) {
                        ToastUtil.showToast(wantLearnBean.getInfo());
                    }
                }
            }
        }
    }

    /**
     * Switches playback to another section and takes its collected state from the event, so the
     * collect button matches that section.
     */
    @Subscriber
    public void onReceiveUpdateSmallSelectionPlayEvent(UpdateSmallSelectionPlay event) {
        if (event != null) {
            position = event.getPosition();
            JZVideoPlayer.setUp(event.getVideoUrl(), "", 0);
            JZVideoPlayer.startVideo();
            isCollected = event.isCollected();
            if (isCollected) {
                imageCollection.setImageResource(R.mipmap.have_want_learn_xin);
            } else {
                imageCollection.setImageResource(R.mipmap.icon_want);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the back press itself, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the activity leaves the foreground, so playback does not
        // continue in the background.
        Jzvd.releaseAllVideos();
    }

    /**
     * Hides the player's battery, retry and back controls; the activity's own iv_back handles
     * leaving.
     */
    private void initView() {
        JZVideoPlayer.batteryLevel.setVisibility(View.GONE);
        JZVideoPlayer.mRetryLayout.setVisibility(View.GONE);
        JZVideoPlayer.backButton.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        // Also unregisters the adapter, but only when one was created.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
        super.onDestroy();
    }

    /**
     * Kept as a field so itemsOnClick can dismiss it; each share click creates a new popup.
     */
    SharePopWindow mPopwindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_share_lesson:
                // The Tencent instance is created once, on the first share click, and reused for
                // both share targets.
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(QQAppID, LookLessonActivity.this);
                }

                //实例化SharePopWindow
                mPopwindow = new SharePopWindow(LookLessonActivity.this, itemsOnClick);
                //显示窗口
                mPopwindow.showAtLocation(v,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

                break;

            case R.id.linear_collect_lesson:
                if (isCollected) {
                    cancleWantCollection();
                } else {
                    saveWateLearn();
                }
                break;

            case R.id.linear_download_lesson:
                Intent intent = new Intent();
                intent.setClass(this, DownloadActivity.class);
                // Passes only the lesson id; chapter and section ids are not forwarded.
                intent.putExtra("lid",lid);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    //分享微信P
    /**
     * @param boo true表示分享到朋友圈，false表示分享到朋友
     */
    public void share(boolean boo) {
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = "www.baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "分享标题";
        msg.description = "分享描述";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());  //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = boo ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WeiXinUtils.getInstance().getWxApi().sendReq(req);
    }

    //分享QP
    private Tencent mTencent;
    private int shareType = 1;

    /**
     * Blocking download and decode of an image; it must run off the main thread and returns null
     * on an IOException or when the stream cannot be decoded.
     */
    public static Bitmap bmpFromURL(URL url) {
        Bitmap bit = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bit = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs in finally, so the connection closes whether or not decoding succeeded.
                conn.disconnect();
            }
        }
        return bit;
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // Cancel toasts are skipped when shareType is 5.
            if (shareType != 5) {
                ToastUtil.showToast("QQShareActivity.this: onCancel: ");
            }
        }

        @Override
        public void onComplete(Object o) {
            ToastUtil.showToast("LookLessonActivity.this: onComplete: " + o.toString());
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showToast("LookLessonActivity.this: onError: " + e.errorMessage);
        }
    };

    /**
     * App id given to Tencent.createInstance when the share button is first pressed.
     */
    private String QQAppID = "YOUR_QQ_APP_ID";
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed and its background alpha set back to 1 before any share request
            // starts.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(LookLessonActivity.this, 1f);
            Bundle params;
            switch (v.getId()) {
                case R.id.weixinghaoyou:
                    share(false);
                    Toast.makeText(LookLessonActivity.this, "微信好友", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.pengyouquan:
                    share(true);
                    Toast.makeText(LookLessonActivity.this, "朋友圈", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.qqkongjian:
                    Bundle params2 = new Bundle();
                    params2.putInt("cflag", 1);
                    params2.putString("title", "标题");
                    params2.putString("summary", "摘要");
                    params2.putString("targetUrl", "https://post.example/share");
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    //必须是应用可以直接访问的路径，相对路径无效
                    imgUrlList.add("http://f.hiphotos.baidu.com/image/h%3D200/sign=6f05c5f929738bd4db21b531918a876c/6a600c338744ebf8affdde1bdef9d72a6059a702.jpg");
                    params2.putStringArrayList("imageUrl", imgUrlList);
                    params2.putString("appName", "CSDN");
                    mTencent.shareToQzone(LookLessonActivity.this, params2, qqShareListener);
                    Toast.makeText(LookLessonActivity.this, "QQ空间", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.qqhaoyou:
                    params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", "标题");
                    params.putString("summary", "摘要");
                    params.putString("targetUrl", "http://blog.example/share");
                    //设置预览缩略图URL字符串
                    params.putString("imageUrl", "http://avatar.example/share.jpg");
                    //手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
                    params.putString("appName", "CSDN");
                    mTencent.shareToQQ(LookLessonActivity.this, params, qqShareListener);
                    Toast.makeText(LookLessonActivity.this, "QQ好友", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with either of these two request codes go to the Tencent SDK, which reports them
        // through qqShareListener; other codes are ignored here.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }
    //-------------------------------------取值test_time
    //-------------------------------------取值test_time
    //-------------------------------------取值test_time
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

            Log.e("LookLesson", "------------"+newConfig.uiMode);
            // Sends the stored duration again after each configuration change, for example a
            // rotation this activity handles itself; before the list loads, the value is 0.
            PlayerTimeControl.getmPlayTime().setTest_time(test_time);

    }
}
