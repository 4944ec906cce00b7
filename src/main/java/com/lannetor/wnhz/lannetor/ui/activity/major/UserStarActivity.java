/*
 * Lets a logged-in user rate a lesson with stars and a written review. initStart stores the cached
 * token and the lid intent extra. The submit button calls onClickEvent, which checks the inputs
 * and then calls submitUserStar to post token, lid, rating and text with OkHttp.
 * handleUserStarData parses the reply on the UI thread and does one of three things: returns
 * submit_star_result to the caller, shows the server's message, or opens the personal login
 * screen. A progress dialog covers the request and is dismissed in the failure, error and reply
 * handlers.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.WantLearnBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class UserStarActivity extends BaseActivity {

    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.edit_inputStarContent)
    EditText editInputStarContent;
    @BindView(R.id.btn_commitScore)
    Button btnCommitScore;
    /**
     * Stays null when no user is cached, and then submitting does nothing.
     */
    private String token;
    /**
     * Lesson id taken from the launching intent's "lid" extra.
     */
    private String lid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleType) {
        // Only LEFT closes the screen, and it sets no result, so the caller receives
        // RESULT_CANCELED.
        switch (titleType) {
            case LEFT:
                finish();
                break;
        }
    }

    @OnClick(R.id.btn_commitScore)
    public void onClickEvent(View view) {
        // This guard is kept even though btn_commitScore is the only view bound to this handler.
        if (view.getId() == R.id.btn_commitScore) {
            float rating = ratingBar.getRating();
            String commoneContent = editInputStarContent.getEditableText().toString().trim();
            // A rating of 0 means no star was chosen; 0.0 is rejected, while any non-zero value
            // such as 3.5 passes.
            if (rating == 0) {
                ToastUtil.showToast("请选择星评数");
                return;
            }

            // Because the text is trimmed before this check, whitespace-only input counts as
            // empty.
            if (TextUtils.isEmpty(commoneContent)) {
                ToastUtil.showToast("请输入评价内容");
                return;
            }
            // The rating and text are read again inside submitUserStar instead of being passed in.
            submitUserStar();
        }
    }

    /**
     * 提交用户星评
     */
    private void submitUserStar() {
        // If token or lid is missing, nothing is sent and no dialog appears.
        if (token != null && lid != null) {
            // The dialog shown here is dismissed in each callback branch below.
            progressDialog.setMessage("正在提交评分");
            showProgressDialog();
            FormBody body = new FormBody.Builder().add("token", token)
                    .add("lid", lid)
                    .add("star_number", String.valueOf(ratingBar.getRating()))
                    .add("content", editInputStarContent.getEditableText().toString().trim())
                    .build();
            Request okRequest = new Request.Builder()
                    .url("https://service.example/Api/Api/Lesson_lessonStar?")
                    .post(body)
                    .build();
            // Callbacks arrive on an OkHttp worker thread, so dialog and toast work is posted to
            // the UI thread.
            OkHttpUtils.getOkHttpClient().newCall(okRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtil.showToast("提交评分失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        handleUserStarData(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("评分提交出现异常");
                                dismissDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 处理用户星评数据
     *
     * @param response
     */
    private void handleUserStarData(Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is consumed here on the worker thread, because string() can read it only
            // once.
            final String json = response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WantLearnBean retBean = new Gson().fromJson(json, WantLearnBean.class);
                    // re "1" means success: the server's info is shown, and the caller gets
                    // RESULT_OK with submit_star_result=true before the screen closes.
                    if ("1".equals(retBean.getRe())) {
                        ToastUtil.showToast(retBean.getInfo());
                        Intent intent = new Intent();
                        intent.putExtra("submit_star_result", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if ("0".equals(retBean.getRe())) {
                        ToastUtil.showToast(retBean.getInfo());
                    } else if ("-1".equals(retBean.getRe())) {
                        ToastUtil.showToast(retBean.getInfo());
                        Intent intent = new Intent(UserStarActivity.this, LoginForPersonalActivity.class);
                        startActivity(intent);
                    }
                    // Runs after every re branch, including after finish() on success.
                    dismissDialog();
                }
            });
        } else {
            // A non-2xx status is reported as a failed submission.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("提交评分失败");
                    dismissDialog();
                }
            });
        }

    }


    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        ACacheUtlis instance = ACacheUtlis.getInstance();
        if (instance != null) {
            UserBean userBean = instance.getReqeustUser(this);
            if (userBean != null) {
                token = userBean.getToken();
            }
        }
        // Read after the token; neither value is checked here, so a missing one only shows up
        // later as a submit that does nothing.
        lid = getIntent().getStringExtra("lid");
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("评价")
                .setLeftDrawable(R.mipmap.icon_back).seTitleBgRes(R.mipmap.bg_title)
                .setMiddleTitleTextColor(ContextCompat
                        .getColor(this, R.color.text_white));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_star;
    }
}
