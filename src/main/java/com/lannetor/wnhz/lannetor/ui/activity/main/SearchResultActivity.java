/*
 * Runs one search when the screen starts and shows the matching courses in a ListView. The request
 * posts the so and type extras, plus the cached token when there is one. Gson parses the response
 * on the callback thread, and showResult receives the bean on the UI thread. Tapping a row opens
 * CourseDetailsActivity with that row's lid.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.SearchResultBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.SearchResultAdapter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索结果（extras：so搜索内容，type搜索类型），点一门课程打开课程详情
 */
public class SearchResultActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_search_result;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The search text also serves as the screen title.
        titleBuilder.setMiddleTitleText(getIntent().getStringExtra("so"))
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
        // FormBody.Builder.add does not accept null values, so the caller must set both extras.
        FormBody.Builder body = new FormBody.Builder()
                .add("so", getIntent().getStringExtra("so"))
                .add("type", getIntent().getStringExtra("type"));
        // The token field is added only when the cache holds one; otherwise the search is sent
        // without it.
        String token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
        if (token != null) {
            body.add("token", token);
        }
        Request request = new Request.Builder()
                .url("https://api.shop.example/Api/Api/Lesson_search?")
                .post(body.build())
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing happens off the UI thread, and only the finished bean crosses over to
                // showResult.
                final SearchResultBean bean = new Gson().fromJson(response.body().string(), SearchResultBean.class);
                runOnUiThread(() -> showResult(bean));
            }
        });
    }

    private void showResult(SearchResultBean bean) {
        // re is compared as the string "1"; any other value, null included, shows info and stops.
        if (!"1".equals(bean.getRe())) {
            ToastUtil.showToast(bean.getInfo());
            return;
        }
        final List<SearchResultBean.DataBean.ListBean> list = bean.getData().getList();
        // After the message, an empty list still gets an adapter, so the view shows no rows.
        if (list.isEmpty()) {
            ToastUtil.showToast("暂无相关课程");
        }
        ListView listView = (ListView) findViewById(R.id.list_search_result);
        listView.setAdapter(new SearchResultAdapter(list, this));
        // The final list captured here maps the tapped position back to the same row data the
        // adapter shows; the extra key is CourseDetailsActivity.LID.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, CourseDetailsActivity.class).putExtra(CourseDetailsActivity.LID, list.get(position).getLid())));
    }
}
