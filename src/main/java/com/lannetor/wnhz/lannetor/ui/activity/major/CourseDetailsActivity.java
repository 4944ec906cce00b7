/*
 * Runs the course detail screen: a video player above a four-tab pager (introduction, catalog,
 * discussion, test) and a bottom bar with want-to-learn, consult and add-lesson actions. initStart
 * reads the lid extra and the cached token, builds the tab fragments and posts the lid to the
 * server. The JSON reply is parsed on the UI thread into a play URL and a test_time in seconds,
 * which is handed to PlayerTimeControl. The want-to-learn toggle and the add-lesson button rely on
 * state pushed in by EventBus subscribers: the collected flag, the lesson lid and the lid list.
 * OkHttp callbacks switch to the UI thread with runOnUiThread before they touch views or fields.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CourseVideoBean;
import com.lannetor.wnhz.lannetor.bean.LessonLidBean;
import com.lannetor.wnhz.lannetor.bean.PlayerTimeControl;
import com.lannetor.wnhz.lannetor.bean.WantLearnBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Base64Utils;
import com.lannetor.wnhz.lannetor.common.utils.Constants;
import com.lannetor.wnhz.lannetor.common.utils.DisplayUtil;
import com.lannetor.wnhz.lannetor.common.utils.ImageUtils;
import com.lannetor.wnhz.lannetor.common.utils.NetStateUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.presenter.Contart.HomeContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IHomeCourseDetailPresenter;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.main.SubmitOrderActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CourseVpAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.major.CatalogFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.DiscussFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.IntroduceFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.TestFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Implements TeachView but leaves its loading, error and presenter hooks empty; every request in
 * this screen goes straight through OkHttpUtils.
 */
public class CourseDetailsActivity extends BaseActivity<IHomeCourseDetailPresenter> implements HomeContart.TeachView {


    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.course_tab)
    TabLayout tabCourse;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.videoView)
    NJZVideoPlayer videoView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.text_wantLearn)
    TextView textWantLearn;
    @BindView(R.id.image_xin)
    ImageView imageXin;
    @BindView(R.id.liner_want_learn)
    LinearLayout linerWantLearn;
    @BindView(R.id.tv_add_lesson)
    TextView tvAddLesson;
    FragmentManager fm;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null when no user is cached, which blocks both want-to-learn requests.
     */
    private String token = null;
    /**
     * Mirrors the heart icon and decides whether a click on liner_want_learn adds or removes the
     * course.
     */
    private boolean hasCollected = false;
    /**
     * Intent extra key for the course id; the fragments read the same "lid" key as a literal.
     */
    public static final String LID = "lid";
    String lid;
    private String id_str;
    /**
     * Rebuilt on every add-lesson click from listBeanList, so it never keeps ids from an earlier
     * click.
     */
    private List<String> lidList;
    /**
     * Null until onReceiveLessonLidBean runs, and while it is null the add-lesson button does
     * nothing.
     */
    private String lessonLid;
    private List<LessonIntroductionEntity.ListBean> listBeanList;
    /**
     * Play URL cut out of the decoded tv_url; it is kept here after playVideo has been called with
     * it.
     */
    private String videoUrl;


    /**
     * Receives the video thumbnail from the background thread in playVideo (what == 0) and sets it
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    // The thread may finish after the views were unbound or the player rebuilt, so
                    // the target is checked before use.
                    if (videoView != null && videoView.thumbImageView != null) {
                        videoView.thumbImageView.setImageBitmap(bitmap);
                    }
                }
            }

        }
    };
    private Timer timer = new Timer();
    /**
     * Value of the server's "H:M:S" test_time converted to seconds; it is pushed again on
     * configuration changes.
     */
    private int test_time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setListener, because setListener dereferences videoView, which is null
        // until binding.
        ButterKnife.bind(this);
        setListener();
    }

    @Override
    public void dimissLoding() {

    }

    @Override
    public void showErrorMessage(String error) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent appComponent) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.course_details_activity_layout;
    }

    @Override
    public void initPresente() {

    }

    private void setListener() {
        // Static flag shared by every JzvdStd, not only this player, so it changes progress saving
        // across the app.
        JzvdStd.SAVE_PROGRESS = false;
        videoView.backButton.setVisibility(View.GONE);
        videoView.batteryLevel.setVisibility(View.GONE);
        videoView.mRetryLayout.setVisibility(View.GONE);
        // Sets the global media backend before any setUp or startVideo call in playVideo.
        Jzvd.setMediaInterface(new JZMediaIjkplayer());//使用ijkplayer内核

    }

    /**
     * 想学
     *
     * @param value
     */
    @Subscriber
    public void onReceiveWantLearnEvent(String value) {
        // Any value other than "1", null included, resets the flag and shows the empty heart.
        if ("1".equals(value)) {
            //1表示已经添加到了想学
            hasCollected = true;
            imageXin.setImageResource(R.mipmap.have_want_learn_xin);
        } else {
            hasCollected = false;
            imageXin.setImageResource(R.mipmap.icon_want);
        }

    }

    @Override
    protected void initStart() {
        // A null extra skips the video request below, but the fragments are still built with a
        // null lid.
        lid = getIntent().getStringExtra(LID);
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        // Fetched twice; the second call reads the token from the same cached user.
        if (ACacheUtlis.getInstance().getReqeustUser(this) != null) {
            token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
        }
        fm = getSupportFragmentManager();

        // The token must already be read here, because IntroduceFragment takes it when it is
        // created.
        fragments.add(IntroduceFragment.newInstance(token, getIntent().getStringExtra("lid"), getIntent().getStringExtra("study_type")));
        fragments.add(CatalogFragment.newInstance(getIntent().getStringExtra("lid")));
        fragments.add(DiscussFragment.newInstance(getIntent().getStringExtra("lid")));
        fragments.add(TestFragment.newInstance(getIntent().getStringExtra("lid")));

        // The order of the fragments must match the titles in initViewPagerAdapter, which index
        // the tabs 0 to 3.
        initViewPagerAdapter(fragments);

        lidList = new ArrayList<>();
        // 请求获得视频播放链接
        if (lid != null) {
            // The request is asynchronous; playback starts later inside jsonDataDeal on the UI
            // thread.
            getCourseVideoUrl(lid);
        }


    }


    /**
     * 从服务器得到视频播放路径
     *
     * @param lid
     */
    private void getCourseVideoUrl(String lid) {
        Log.e("lid", "lid:" + lid);
        if (lid != null) {
            String url = "https://courses.example/Api/Api/Lesson_getVideourl?";
            RequestBody formBody = new FormBody.Builder()
                    .add("lid", lid)
                    .build();
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .post(formBody);
            // A response that is not successful, or has no body, gives no feedback to the user.
            OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("视频链接请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            // The body is read on the OkHttp thread, and the text alone crosses to
                            // the UI thread.
                            final String finalJson = body.string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //数据处理
                                    try {
                                        // Only JSONException is caught, so a reply without "re" or
                                        // with a malformed body is logged and dropped.
                                        jsonDataDeal(finalJson);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton tb) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the screen leaves the foreground; playback is not resumed
        // on return.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 视频播放数据json解析
     *
     * @param json
     */
    private void jsonDataDeal(String json) throws JSONException {
        if (json != null) {
            JSONObject obj = new JSONObject(json);
            // re == 1 means success, re == 0 shows the server's info text, and any other value is
            // ignored.
            int re = obj.getInt("re");
            if (re == 1) {
                CourseVideoBean courseVideoBean = new Gson().fromJson(json, CourseVideoBean.class);
                CourseVideoBean.DataBean data = courseVideoBean.getData();
                String tv_url = data.getTv_url();
                String de_code = Base64Utils.decode(tv_url);
                String test_time_str = data.getTest_time();
                // The string needs at least three colon-separated integer parts; for example
                // "01:02:03" gives 3600 + 120 + 3 = 3723 seconds.
                String[] split = test_time_str.split(":");
                int hours = 0;
                int minutes = 0;
                int seconds = 0;
                hours = Integer.parseInt(split[0]);
                minutes = Integer.parseInt(split[1]);
                seconds = Integer.parseInt(split[2]);
                if (hours != 0) {
                    hours = hours * 60 * 60;
                }
                if (minutes != 0) {
                    minutes = minutes * 60;
                }
                test_time = hours + minutes + seconds;

                // Drops the first 3 and last 5 characters of the decoded string: a 20-character
                // result keeps indexes 3 to 14, and a result shorter than 8 characters throws.
                videoUrl = de_code.substring(3, de_code.length() - 5);  //截取获得播放url
                //播放视频
                Log.e("CourseDetailsActivity", videoUrl);
                // Playback is set up before test_time reaches PlayerTimeControl.
                playVideo(videoUrl);

                // Writes to a shared singleton that other player code can read; it is refreshed
                // again in onConfigurationChanged.
                PlayerTimeControl.getmPlayTime().setTest_time(test_time);


            } else if (re == 0) {
                ToastUtil.showToast(obj.getString("info"));
            }

        }
    }

    /**
     * 接受传过来的id
     *
     * @param bean
     */
    @Subscriber
    public void onReceiveLessonLidBean(LessonLidBean bean) {
        // A null bean leaves the earlier lessonLid and list in place.
        if (bean != null) {
            lessonLid = bean.getLessonLid();
            listBeanList = bean.getListBeanList();
        }
    }

    /**
     * The thumbnail is loaded in parallel with setUp; setUp does not wait for it, and the image
     * arrives later through the handler.
     */
    private void playVideo(final String videoUrl) {

        //获取视频缩略图
        new Thread() {
            @Override
            public void run() {
                // The bitmap may be null, and the handler then leaves the thumbnail unchanged.
                Bitmap videoThumbnail = ImageUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = videoThumbnail;
                handler.sendMessage(msg);
            }
        }.start();

        // The player is always prepared; whether it starts depends on the network check below.
        videoView.setUp(videoUrl, "", 0);


        // On Wi-Fi it starts at once; otherwise it starts only if the user enabled
        // "isAllowFluxWatch", and if not it stays prepared until tapped.
        if (NetStateUtils.getNetWorkStatus(this) == ConnectivityManager.TYPE_WIFI) {

            Log.e("CourseDetailsActivity", videoUrl);
            Log.e("CourseDetailsActivity", "播放视频");
            videoView.startVideo();

        } else if (NetStateUtils.getNetWorkStatus(this) != ConnectivityManager.TYPE_WIFI) {

            // Read from the preferences field, with false as the default when the key was never
            // set.
            boolean allowFluxWatch = preferences.getBoolean("isAllowFluxWatch", false);
            if (allowFluxWatch == true) {
                videoView.startVideo();
                ToastUtil.showToast("当前正在使用流量播放视频哦");

            }
        }
    }

    private void initViewPagerAdapter(List<Fragment> fragments) {
        List<String> strings = new ArrayList<>();
        // Tab titles line up with the fragment order set in initStart.
        strings.add("简介");
        strings.add("目录");
        strings.add("讨论");
        strings.add("考试");
        CourseVpAdapter vpAdapter = new CourseVpAdapter(getSupportFragmentManager(), fragments, strings);
        vpCourse.setAdapter(vpAdapter);


        vpCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The third and fourth tabs hide the bottom action bar; the first two show it.
                if (position == 2 || position == 3) {
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs take their titles from the adapter, so this must follow setAdapter.
        tabCourse.setupWithViewPager(vpCourse);
        // 30 dip on each side; at density 3.0 this becomes a 90 px margin per side.
        setIndicator(this, tabCourse, 30, 30);
    }

    @OnClick({R.id.iv_back, R.id.liner_want_learn, R.id.tv_add_lesson, R.id.tv_consult})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.liner_want_learn:

                // The flag chooses the request; the icon and flag change only after the server
                // replies with re "1".
                if (hasCollected) {
                    //此时处于已经收藏的状态则向服务器取消收藏
                    cancleWantCollection();
                } else {

                    //向服务器添加收藏
                    saveWateLearn();
                }


                break;
            case R.id.tv_consult:
                // Login state is the string "true" in SPUtils; anything else, a missing value
                // included, blocks the consult.
                if (!"true".equals(SPUtils.getInstance().getString(Constants.isLogin))) {
                    //此时表明用户还没有登陆
                    ToastUtil.showToast("您还没有登录，登陆之后才能咨询哦~");
                    return;
                }

                // Opens a RongIM private chat with a fixed target id and title.
                if (RongIM.getInstance() != null) {

                    RongIM.getInstance().startPrivateChat(this, "10000000000", "100****0000");
                }

                break;
            case R.id.tv_add_lesson:
                // Rebuilt each click from the list delivered by onReceiveLessonLidBean; a null or
                // empty list leaves it empty.
                lidList.clear();
                if (listBeanList != null && listBeanList.size() > 0) {
                    for (int i = 0; i < listBeanList.size(); i++) {
                        lidList.add(listBeanList.get(i).getLid());
                    }

                }

                if (lessonLid != null) {
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    intent.putExtra("lessonLid", lessonLid);

                    //处理字符串,取出其中的id号作为参数传递
                    String lidListText = lidList.toString();
                    // lidList.toString() gives "[a, b, c]"; cutting between the brackets gives "a,
                    // b, c", and an empty list gives "".
                    int i = lidListText.indexOf("]");
                    String id_str = lidListText.substring(1, i);
                    intent.putExtra("id_str", id_str);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 向服务器添加收藏
     */
    private void saveWateLearn() {
        // Needs both a token and a lid; without them the click is silently ignored.
        if (token != null && lid != null) {
            String url = "https://courses.example/Api/Api/Lesson_userStart?";
            RequestBody formBody = new FormBody.Builder()
                    .add("token", token)
                    .add("type", "2")
                    .add("id", lid)//lid
                    .build();
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .post(formBody);
            OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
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
                    // The Response is passed to the UI thread, and its body is read there in
                    // handleWantLearnData.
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
    }

    /**
     * 向服务器取消收藏
     */
    private void cancleWantCollection() {
        // Only the token is checked here, unlike saveWateLearn, which also requires a lid.
        if (token != null) {
            String url = "https://courses.example/Api/Api/Lesson_userStart?";
            RequestBody formBody = new FormBody.Builder()
                    .add("token", token)
                    .add("type", "2")
                    .add("id", lid)//lid
                    .add("del", "1")   //传递这个参数则表明此时是在进行取消收藏
                    .build();
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .post(formBody);
            OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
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

    }

    /**
     * 处理取消收藏 的返回数据
     *
     * @param response
     * @throws IOException
     */
    private void handleCancleWantLearnData(Response response) throws IOException {

        // re "1" clears the heart and the flag, re "0" only shows the server's info, and a reply
        // that fails or has no body changes nothing.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // The body can be read only once; this is the single read for this response.
                String json = body.string();
                WantLearnBean wantLearnBean = new Gson().fromJson(json, WantLearnBean.class);
                if (wantLearnBean != null) {

                    if ("1".equals(wantLearnBean.getRe())) {
                        //表示取消收藏成功
                        ToastUtil.showToast(wantLearnBean.getInfo());
                        //把心 改成没有填充
                        imageXin.setImageResource(R.mipmap.icon_want);
                        hasCollected = false;  //已经收藏为false
                    } else if ("0".equals(wantLearnBean.getRe())) {
                        ToastUtil.showToast(wantLearnBean.getInfo());
                    }
                }
            }
        }
    }

    /**
     * 处理想学返回的数据
     *
     * @param response
     * @throws IOException
     */
    private void handleWantLearnData(Response response) throws IOException {
        // Same reply shape as the cancel handler; on re "1" it fills the heart.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                WantLearnBean wantLearnBean = new Gson().fromJson(json, WantLearnBean.class);
                if (wantLearnBean != null) {

                    if ("1".equals(wantLearnBean.getRe())) {
                        //表示收藏成功
                        ToastUtil.showToast(wantLearnBean.getInfo());
                        //把心 改成填充
                        imageXin.setImageResource(R.mipmap.have_want_learn_xin);
                        // Flips the flag instead of setting it; the request is sent only while the
                        // flag is false, so this normally makes it true.
                        hasCollected = !hasCollected;  //已经收藏就改为true
                    } else if ("0".equals(wantLearnBean.getRe())) {
                        ToastUtil.showToast(wantLearnBean.getInfo());
                    }

                }
            }
        }
    }

    /**
     * 反射方式代码
     * 利用反射设置Tablayout的指示器
     */
    public static void setIndicator(final Context context, TabLayout tabs, final int leftDip, final int rightDip) {
        // Reads TabLayout's private mTabStrip field, the LinearLayout that holds one child view
        // per tab.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Needed before get(), because the field is private.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Turns dip into pixels by multiplying by the screen density and truncating: 30 dip at
        // density 2.75 gives 82 px.
        int left = (int) (DisplayUtil.getDisplayMetrics(context).density * leftDip);
        int right = (int) (DisplayUtil.getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, less its margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * Toggles the paint's fake bold and invalidates, so the text is redrawn with the new weight.
     */
    private void setBoldText(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.invalidate();
    }

    private void setNormalText(TextView tv) {
        tv.getPaint().setFakeBoldText(false);
        tv.invalidate();
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pushes the stored test_time to the shared PlayerTimeControl again after rotation or
        // other configuration changes.
        PlayerTimeControl.getmPlayTime().setTest_time(test_time);
    }


}
