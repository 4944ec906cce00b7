/*
 * Login screen. initStart binds the phone and password fields and the login button. login checks
 * that both trimmed values are non-empty, shows a progress dialog and posts them as a form through
 * the shared client. The callback moves to the UI thread to close the dialog. When the JSON field
 * re equals 1, it caches the data object, stores the logged-in flag and finishes; otherwise it
 * shows the server's info text.
 */
package com.lannetor.wnhz.lannetor.ui.activity.login;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Constants;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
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
 * 登录：手机号和密码
 */
public class LoginForPersonalActivity extends BaseActivity {

    private EditText editPhone;
    private EditText editPassword;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    /**
     * No component wiring, so this screen gets nothing injected.
     */
    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("登录")
                .setLeftDrawable(R.mipmap.icon_back)
                .setMiddleTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Every title button closes the screen; which one was pressed is not checked.
        finish();
    }

    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editPassword = (EditText) findViewById(R.id.edit_password);
        // The fields are bound before the click handler is set, because login reads them.
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Because of the trim, input made only of spaces counts as empty.
        String phone = editPhone.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // progressDialog is inherited; it is shown before the request and closed in both
        // callbacks.
        progressDialog.setMessage("正在登录...");
        showProgressDialog();
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url("https://api.shop.example/Api/Api/Login_login?")
                .post(body)
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    dismissDialog();
                    ToastUtil.showToast("登录失败，请检查网络");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching, so the UI-thread
                // lambda only parses a String.
                String json = response.body().string();
                runOnUiThread(() -> {
                    dismissDialog();
                    JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                    // re equal to 1 means success; any other value shows the info field instead.
                    if (result.get("re").getAsInt() == 1) {
                        // The whole data object is saved as JSON text; SearchResultActivity and
                        // AchievementActivity later read a token back through getReqeustUser.
                        ACacheUtlis.getInstance().saveReqeustUser(LoginForPersonalActivity.this, result.get("data").toString());
                        // Constants.isLogin is stored as the string "true", not as a boolean.
                        SPUtils.getInstance().put(Constants.isLogin, "true");
                        ToastUtil.showToast("登录成功");
                        finish();
                    } else {
                        ToastUtil.showToast(result.get("info").getAsString());
                    }
                });
            }
        });
    }
}
