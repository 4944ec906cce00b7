/*
 * Shows the result of one test. When a cached token exists, it posts the token with the ltid and
 * mytid extras. Then, on the UI thread, it fills in the test name, the score and the highest
 * score. A re of -1 also opens the login screen after showing the server's message.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次测试的成绩
 */
public class AchievementActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_achievement;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("测试成绩")
                .setLeftDrawable(R.mipmap.icon_back)
                .setMiddleTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        finish();
    }

    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        String token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
        // With no cached token, nothing is requested and the text views keep their layout
        // defaults.
        if (token == null) {
            return;
        }
        // String.valueOf sends a missing extra as the text null instead of passing null to add.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("ltid", String.valueOf(getIntent().getStringExtra("ltid")))
                .add("mytid", String.valueOf(getIntent().getStringExtra("mytid")))
                .build();
        // This host differs from the other screens' requests; the shared client's property
        // override still applies to it.
        Request request = new Request.Builder()
                .url("https://learning.example/Api/Api/Test_testResult?")
                .post(body)
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread; only the String crosses to the UI
                // thread.
                String json = response.body().string();
                runOnUiThread(() -> showResult(new JsonParser().parse(json).getAsJsonObject()));
            }
        });
    }

    private void showResult(JsonObject result) {
        // re is read once and used for both branches below.
        int re = result.get("re").getAsInt();
        if (re == 1) {
            // Values are read as strings and wrapped in label text, so a score of 85 shows
            // 本次得分：85分.
            JsonObject data = result.getAsJsonObject("data");
            ((TextView) findViewById(R.id.text_test_name)).setText(data.get("test_name").getAsString());
            ((TextView) findViewById(R.id.text_score)).setText("本次得分：" + data.get("score").getAsString() + "分");
            ((TextView) findViewById(R.id.text_max_score)).setText("最高分：" + data.get("max_score").getAsString() + "分");
        } else {
            ToastUtil.showToast(result.get("info").getAsString());
            // A re of -1 also opens LoginForPersonalActivity; this screen is not finished, so
            // going back returns here.
            if (re == -1) {
                startActivity(new Intent(this, LoginForPersonalActivity.class));
            }
        }
    }
}
