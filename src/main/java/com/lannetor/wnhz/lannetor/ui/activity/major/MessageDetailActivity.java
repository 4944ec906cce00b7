/*
 * Shows the detail text of one system message. initStart reads the message id from the launching
 * intent and the login token from the user cache, then calls getSystemMessageDetail to post both
 * to the server with OkHttp. The reply is read on OkHttp's worker thread by
 * handleMessageDetailData, which passes the JSON to the UI thread to be parsed and to put its
 * describe text into rtextMessageContent. The token and id fields are shared state that must be
 * filled before the request is built. Leaving through the left title button reports the message as
 * read to the caller.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ruffian.library.RTextView;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.MessageDetailBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.image_message_label)
    ImageView imageMessageLabel;
    /**
     * Receives the message body once the server answers with re "1".
     */
    @BindView(R.id.rtext_message_content)
    RTextView rtextMessageContent;
    /**
     * Login token from the cached UserBean; it stays null when no user is cached, and then no
     * request is sent.
     */
    private String token;
    /**
     * Message id from the "id" intent extra; it is null when the extra is absent.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleType) {
        // Only LEFT is handled; other title buttons do nothing here.
        switch (titleType) {
            case LEFT:
                Intent intent = new Intent();
                // The caller gets RESULT_OK with is_readed=true each time the user leaves through
                // the back title button, so it can mark the message as read.
                intent.putExtra("is_readed", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * 获取系统消息详情
     */
    private void getSystemMessageDetail() {
        // If either value is missing, no request is made and the content view keeps its layout
        // text with no toast.
        if (token != null && id != null) {
            FormBody body = new FormBody.Builder().add("token", token)
                    .add("id", id)
                    .build();
            Request okRequest = new Request.Builder()
                    .url("https://service.example/Api/Api/Ucenter_systemMessageDetail?")
                    .post(body)
                    .build();

            // enqueue runs the call asynchronously and invokes the callback on an OkHttp worker
            // thread, so every UI change below is posted back through runOnUiThread.
            OkHttpUtils.getOkHttpClient().newCall(okRequest).enqueue(new okhttp3.Callback() {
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
                    try {
                        // An IOException while reading the body becomes an error toast instead of
                        // propagating back into OkHttp.
                        handleMessageDetailData(response);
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
     * 处理系统消息请求数据
     * @param response
     * @throws IOException
     */
    private void handleMessageDetailData(Response response) throws IOException {
        // Responses with a non-2xx status are dropped without any message.
        if (response.isSuccessful()) {
            ResponseBody okBody = response.body();
            if (okBody != null) {
                // string() consumes the whole body and can be called only once, so the text is
                // read here on the worker thread and captured as final for the UI runnable.
                final String json = okBody.string();
                System.out.println("+++++++++++ == " + json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the UI thread; for example, a reply with re "1" and
                        // data.describe "Hello" shows "Hello", while any other re value leaves the
                        // text view unchanged.
                        MessageDetailBean messageDetailBean = new Gson().fromJson(json, MessageDetailBean.class);
                        if ("1".equals(messageDetailBean.getRe())) {
                            MessageDetailBean.DataBean dataBean = messageDetailBean.getData();
                            if (dataBean != null) {
                                String describe = dataBean.getDescribe();
                                if (describe != null) {
                                    rtextMessageContent.setText(describe);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        // The id has to be stored before getSystemMessageDetail runs, because the request body is
        // built from it.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // When getInstance returns null, token stays null and the request further down is skipped.
        ACacheUtlis instance = ACacheUtlis.getInstance();
        if (instance != null) {
            UserBean userBean = instance.getReqeustUser(this);
            if (userBean != null) {
                token = userBean.getToken();
            }
        }
        // Called last so that both token and id are already filled.
        getSystemMessageDetail();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("消息详情")
                .setLeftDrawable(R.mipmap.icon_back).seTitleBgRes(R.mipmap.bg_title)
                .setMiddleTitleTextColor(ContextCompat
                        .getColor(this, R.color.text_white));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.message_detail_activity;
    }
}
