/*
 * Lets the user set a payment password by typing it twice and saving it to the server. initStart
 * wires the save button to savePayPassword, which checks that the trimmed entry is non-empty and
 * matches the confirmation. It then posts the password, encoded by Base64Utils, together with the
 * cached user's token. The answer is parsed as a BaseUnified, its info text is toasted in every
 * case, and the page closes only when re is "1".
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Base64Utils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.BaseUnified;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置支付密码：输入两次
 */
public class ChangePayPasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_pay_password;
    }

    /**
     * Left empty because this page uses no injected presenter and builds its own request.
     */
    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("支付密码")
                .setLeftDrawable(R.mipmap.icon_back)
                .setMiddleTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
    }

    /**
     * Whichever title button is pressed, the page closes; initToolBar sets only the left back
     * icon.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        finish();
    }

    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        findViewById(R.id.btn_save_pay_password).setOnClickListener(v -> savePayPassword());
    }

    private void savePayPassword() {
        // Both entries are trimmed, so leading and trailing spaces are not part of the password,
        // and an entry of only spaces counts as empty.
        String password = ((EditText) findViewById(R.id.edit_new_pay_password)).getText().toString().trim();
        String confirm = ((EditText) findViewById(R.id.edit_confirm_pay_password)).getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入支付密码");
            return;
        }
        // This runs after the empty test, so an empty confirmation under a non-empty password gets
        // the mismatch message.
        if (!password.equals(confirm)) {
            ToastUtil.showToast("两次输入的密码不一致");
            return;
        }
        // If the cached user has no token, the save returns silently: no request is sent and no
        // message is shown.
        String token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
        if (token == null) {
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("pay_password", Base64Utils.encode(password))
                .build();
        Request request = new Request.Builder()
                .url("https://api.shop.example/Api/Api/Ucenter_setPayPwd?")
                .post(body)
                .build();
        // enqueue runs the call asynchronously, and OkHttp invokes both callbacks on its worker
        // thread, not on the UI thread.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseUnified result = new Gson().fromJson(response.body().string(), BaseUnified.class);
                ToastUtil.showToast(result.getInfo());
                // re is compared as a string: "1" closes the page, and any other value leaves it
                // open with the server's message shown.
                if ("1".equals(result.getRe())) {
                    finish();
                }
            }
        });
    }
}
