/*
 * Shows the lessons that can be downloaded for the lesson id passed in the "lid" extra, queues the
 * chosen videos with the system DownloadManager, and reports each finished download to the server.
 * At startup the page reads the cached user's token, posts token and lid to fetch the list, builds
 * the list adapter from the reply, and registers a receiver for download-complete broadcasts. The
 * static videoUrl list is shared state: this class creates it, tags each entry with its download
 * id, reads it and clears it. The receiver matches each completion id against those tags to decide
 * which lesson to submit. Select-all state travels over EventBus as CheckBoxAllDownloadBean
 * events, and the fromAdapter flag tells this page's own clicks apart from updates sent by the
 * adapter.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CanDownloadLessonBean;
import com.lannetor.wnhz.lannetor.bean.CheckBoxAllDownloadBean;
import com.lannetor.wnhz.lannetor.bean.SubmitDownloadBean;
import com.lannetor.wnhz.lannetor.bean.WantLearnBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.FileUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CanDownloadLessonAdapter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 视频下载页
 */

public class DownloadActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.list_canDownloadLesson)
    ListView listCanDownloadLesson;
    @BindView(R.id.text_atOnceDownload)
    TextView textAtOnceDownload;
    @BindView(R.id.image_checked)
    ImageView imageChecked;
    @BindView(R.id.text_check)
    TextView textCheck;
    /**
     * Taken from the cached user in initStart; while it is null, neither request is sent and no
     * download is reported.
     */
    private String token;
    /**
     * Read from the "lid" intent extra; every request needs it as well as the token.
     */
    private String lid;
    //动态注册广播接收器，用于接收下载完成的通知，从而做下一步操作
    private BroadcastReceiver broadcastReceiver;
    //判断全选是来自adapter的响应，还是全选按钮的点击
    public static boolean isFromAdapterCheckAll = false;
    //这是总的课程数
    public static int totalCheckNum = 0;

    //这是所有可以下载的小课程列表的总数
    private int totalSmallSelection = 0;

    /**
     * True means the select-all icon shows unselected, so the next click selects all; both the
     * click handler and the adapter events flip it to keep it matched to the icon.
     */
    private boolean isFirstClick = true;

    /**
     * Public and static, so it can be reached without an instance; each entry gets its
     * DownloadManager id as its tag once it is queued.
     */
    public static List<SubmitDownloadBean> videoUrl;
    //视频下载的ID
    private long videoDownloadId;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_download;
    }

    /**
     * The token must be read before getCanDownloadLessonList runs, because that call returns
     * without sending anything when the token is null.
     */
    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        ACacheUtlis cacheUtlis = ACacheUtlis.getInstance();
        if (cacheUtlis != null) {
            UserBean reqeustUser = cacheUtlis.getReqeustUser(this);
            if (reqeustUser != null) {
                token = reqeustUser.getToken();
            }
        }

        // The lid must also be set before the list request, which needs both values.
        lid = getIntent().getStringExtra("lid");
        //初始化视频集合
        videoUrl = new ArrayList<>();
        //获取可以下载的课程列表
        getCanDownloadLessonList();

        //注册广播事件，监听视频下载情况
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver gets every download-complete broadcast, not just those for this page's
        // downloads, so it filters by id.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default is -1 when the extra is missing; videoDownloadId holds only the last
                // queued id, so for queued ids 10, 11 and 12 the toast shows only when 12
                // finishes.
                long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (myDwonloadID == videoDownloadId) {
                    Toast.makeText(getApplicationContext(), "一个视频下载完成，已保存至" + FileUtils.createFileCatalogue() + "目录下", Toast.LENGTH_LONG).show();
                }
                // The progress dialog closes on the first completion broadcast, even if other
                // downloads are still running.
                dismissDialog();

                // Every entry whose tag equals the finished id is submitted, so a repeated tag
                // would be reported more than once.
                List<SubmitDownloadBean> downloadBeen = videoUrl;
                for (SubmitDownloadBean downloadBean : downloadBeen) {
                    long tag = downloadBean.getTag();
                    if (tag == myDwonloadID) {
                        //向服务提交视频下载成功的课程
                        submitDownloadSuccessLesson(downloadBean);
                    }
                }

            }
        };
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * 向服务器提交视频下载成功的课程ID
     */
    private void submitDownloadSuccessLesson(SubmitDownloadBean downloadBean) {
        String titleId = downloadBean.getTitleId();
        String nid = downloadBean.getNid();
        // If any of the four values is null, the call sends nothing and shows no message.
        if (token != null && lid != null && titleId != null && nid != null) {
            FormBody formBody = new FormBody.Builder().add("token", token).add("lid", lid).
                    add("title_id", titleId).add("nid", nid).build();
            Request request = new Request.Builder().url("https://service.example/Api/Api/Lesson_downloadLesson?").post(formBody).build();
            OkHttpClient okHttpClient = OkHttpUtils.getOkHttpClient();
            // OkHttp runs the callbacks on a background thread, so every toast goes through
            // runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("下载视频成功提交服务器失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // IOException from reading the body is caught here, so the user sees an
                        // error toast instead of a failed callback.
                        handleSubmitDownloadData(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("下载视频成功提交服务器出现异常");
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 处理响应数据
     */
    private void handleSubmitDownloadData(Response response) throws IOException {
        // A reply with a non-2xx status, or with no body, shows no message.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // 这个数据是在子线程中进行操作的
                final String json = body.string();
                // The body is read on the network thread; parsing and the toasts run on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WantLearnBean downloadLessonBean = new Gson().fromJson(json, WantLearnBean.class);
                        // For "1" and "0" the server's info text is shown, for "-1" the login page
                        // also opens, and any other value does nothing.
                        String re = downloadLessonBean.getRe();
                        //1是成功，0为失败
                        if ("1".equals(re)) {
                            ToastUtil.showToast(downloadLessonBean.getInfo());
                        } else if ("0".equals(re)) {
                            //显示失败原因
                            ToastUtil.showToast(downloadLessonBean.getInfo());
                        } else if ("-1".equals(re)) {
                            //重新登录
                            ToastUtil.showToast(downloadLessonBean.getInfo());
                            //启动登录页
                            startActivity(new Intent(DownloadActivity.this, LoginForPersonalActivity.class));
                        }
                    }
                });
            }
        }
    }


    //获取可以下载的课程列表
    private void getCanDownloadLessonList() {
        // Without both the token and the lid no request is sent, and the list stays empty with no
        // message.
        if (token != null && lid != null) {

            FormBody formBody = new FormBody.Builder().add("token", token).add("lid", lid).build();
            Request request = new Request.Builder().url("https://service.example/Api/Api/Lesson_downloadList?").post(formBody).build();
            OkHttpClient okHttpClient = OkHttpUtils.getOkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("数据请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        handleCanDownloadLessonData(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("数据请求出现异常");
                            }
                        });
                    }

                }
            });
        }

    }

    /**
     * 处理响应数据
     */
    private void handleCanDownloadLessonData(Response response) throws IOException {
        if (response.isSuccessful()) {
            // 这个数据是在子线程中进行操作的
            final String json = response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CanDownloadLessonBean canDownloadLessonBean = new Gson().fromJson(json, CanDownloadLessonBean.class);
                    String re = canDownloadLessonBean.getRe();
                    //1是成功，0为失败
                    if ("1".equals(re)) {
                        List<CanDownloadLessonBean.DataBean> data = canDownloadLessonBean.getData();
                        if (data != null) {
                            //这个是可以下载课程的总数
                            for (int i = 0; i < data.size(); i++) {
                                CanDownloadLessonBean.DataBean dataBean = data.get(i);
                                // This adds up the sub-list sizes of all groups: groups with 2 and
                                // 3 items give 5, and that total goes to the adapter. The field is
                                // added to and never reset.
                                totalSmallSelection += dataBean.getNext_list().size();
                            }

                            // The adapter is created only when re is "1" and data is not null;
                            // other replies leave the list empty.
                            CanDownloadLessonAdapter canDownloadLessonAdapter = new CanDownloadLessonAdapter(DownloadActivity.this, data, totalSmallSelection);
                            listCanDownloadLesson.setAdapter(canDownloadLessonAdapter);
                        }
                    } else if ("0".equals(re)) {
                        //显示失败原因
                        ToastUtil.showToast(canDownloadLessonBean.getInfo());
                    } else if ("-1".equals(re)) {
                        //重新登录
                        ToastUtil.showToast(canDownloadLessonBean.getInfo());
                        //启动登录页
                        startActivity(new Intent(DownloadActivity.this, LoginForPersonalActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("下载").setLeftDrawable(R.mipmap.icon_back).seTitleBgRes(R.mipmap.bg_title).setMiddleTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton whichButton) {
        // Only the left button is handled, and it closes the page.
        switch (whichButton){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering lets onReceiveCheckBoxAllDownloadBeanEvent get posted events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent appComponent) {

    }

    @OnClick({R.id.text_atOnceDownload, R.id.linear_checked})
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.text_atOnceDownload:
                System.out.println("videoUrl == "+videoUrl.toString());
                downloadVideoToNative();
                break;
            // Each click toggles select-all: the first click posts allChecked true and shows the
            // selected icon, and the next click posts false and shows the unselected icon.
            case R.id.linear_checked:
                // 选择或者取消全选
                CheckBoxAllDownloadBean downloadBean = new CheckBoxAllDownloadBean();
                if (isFirstClick) {
                    downloadBean.setAllChecked(true);
                    Glide.with(this).load(R.mipmap.icon_rb_sele).into(imageChecked);
                    isFirstClick = false;
                } else {
                    Glide.with(this).load(R.mipmap.icon_rb_unsele).into(imageChecked);
                    downloadBean.setAllChecked(false);
                    isFirstClick = true;
                }
                // Marked as not from the adapter so that this page's own subscriber ignores it,
                // while other subscribers act on the new state.
                downloadBean.setFromAdapter(false);
                EventBus.getDefault().post(downloadBean);
                break;
        }
    }

    /**
     * 下载视频到本地
     */
    private void downloadVideoToNative() {
        // A null list does nothing, and an empty list shows a "nothing to download" toast.
        if (videoUrl != null) {
            if (videoUrl.size()>0) {
                // The dialog stays open until the receiver gets the first completion broadcast.
                progressDialog.setMessage("正在下载中，下载进度去打开通知栏查看");
                showProgressDialog();
                DownloadManager downloadManager;
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                //真对集合里的所有视频地址进行下载操作
                for (SubmitDownloadBean downloadBean : videoUrl) {
                    String downloadUrl = downloadBean.getVideoUrl();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    //指定在什么目录建立下次何该文件的名字
                    request.setDestinationInExternalPublicDir(FileUtils.createFileCatalogue(), Uri.parse(downloadUrl).getLastPathSegment());
                    //下载中和下载完成后都在通知栏显示
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The field is overwritten on each pass, so after the loop it holds only the
                    // id of the last request.
                    videoDownloadId = downloadManager.enqueue(request);
                    // The tag links the entry to its download id, which the receiver uses to find
                    // the lesson to submit.
                    downloadBean.setTag(videoDownloadId);
                }

            }else {
                ToastUtil.showToast("暂无可下载视频");
            }

        }

    }

    /**
     * Acts only on events from the adapter: it sets the icon and isFirstClick so that the next
     * click on the select-all row does the opposite.
     */
    @Subscriber
    public void onReceiveCheckBoxAllDownloadBeanEvent(CheckBoxAllDownloadBean downloadBean){
        if (downloadBean != null) {
            boolean isFromAdapter = downloadBean.isFromAdapter();
            if (isFromAdapter) {
                boolean allChecked = downloadBean.isAllChecked();
                if (allChecked) {
                    Glide.with(this).load(R.mipmap.icon_rb_sele).into(imageChecked);
                    isFirstClick = false;
                }else {
                    Glide.with(this).load(R.mipmap.icon_rb_unsele).into(imageChecked);
                    isFirstClick = true;
                }
            }

        }
    }

    /**
     * Resets the static fields so the next visit to this page starts with no selection and no old
     * entries.
     */
    @Override
    protected void onDestroy() {
        isFromAdapterCheckAll = false;
        totalCheckNum = 0;
        videoUrl.clear();
        videoUrl = null;
        //取消广播事件
        unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
