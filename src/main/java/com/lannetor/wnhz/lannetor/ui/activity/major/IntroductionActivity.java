/*
 * Shows a material's picture at once from the pic extra, then fetches its details by lid and fills
 * in the title and a RecyclerView of detail lines. initStart creates the adapter empty. showDetail
 * fills it later on the UI thread, once the response text has been parsed into a JsonObject.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.ShopListAdapter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配套资料详情（extras：pic图片，lid资料id）
 */
public class IntroductionActivity extends BaseActivity {

    /**
     * Created in initStart and updated in showDetail, so it must exist before the request is sent.
     */
    private ShopListAdapter shopListAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_introduction;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("资料详情")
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
        // The image loads on its own, independent of the detail request.
        Glide.with(this).load(getIntent().getStringExtra("pic")).into((ImageView) findViewById(R.id.image_introduction));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_introduction);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; update supplies the rows later.
        shopListAdapter = new ShopListAdapter(null);
        recyclerView.setAdapter(shopListAdapter);
        // String.valueOf turns a missing extra into the text null, so add never receives a null
        // value.
        FormBody body = new FormBody.Builder()
                .add("lid", String.valueOf(getIntent().getStringExtra("lid")))
                .build();
        Request request = new Request.Builder()
                .url("https://api.shop.example/Api/Api/Lesson_dataDetail?")
                .post(body)
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread; only the String is passed to the UI
                // thread.
                String json = response.body().string();
                runOnUiThread(() -> showDetail(new JsonParser().parse(json).getAsJsonObject()));
            }
        });
    }

    private void showDetail(JsonObject result) {
        // re must be 1; otherwise the server's info is shown and the views keep their initial
        // state.
        if (result.get("re").getAsInt() != 1) {
            ToastUtil.showToast(result.get("info").getAsString());
            return;
        }
        JsonObject data = result.getAsJsonObject("data");
        ((TextView) findViewById(R.id.text_introduction_title)).setText(data.get("title").getAsString());
        List<String> details = new ArrayList<>();
        // Each element of the detail array is read with getAsString, so ["a","b"] yields two rows.
        for (JsonElement detail : data.getAsJsonArray("detail")) {
            details.add(detail.getAsString());
        }
        // Replaces the adapter's data with the parsed lines.
        shopListAdapter.update(details);
    }
}
