/*
 * Loads the first page of lessons when the view is created, lists them, and opens
 * CourseDetailsActivity with a lesson's lid when that lesson is tapped. getLessonList posts page 0
 * asynchronously. onResponse parses the body into a LessonListBean on the OkHttp thread and hands
 * it to showLessons on the UI thread, which checks re and builds a new adapter. Parse errors and
 * empty bodies are routed to onFailure, so they show the same failure toast as network errors.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonListBean;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CurrDetailsAdapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页的课程列表，点一门课程打开课程详情
 */
public class HomeFragment extends Fragment {

    /**
     * Kept as a field so showLessons can attach the adapter after the network answer arrives.
     */
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_home_lesson);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Requested on every view creation, so each time this fragment's view is rebuilt the list
        // is fetched again.
        getLessonList();
        return view;
    }

    private void getLessonList() {
        Request request = new Request.Builder()
                .url("https://api.shop.example/Api/Api/Lesson_lessonList?")
                .post(new FormBody.Builder().add("page", "0").build())
                .build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("课程数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // final so that the lambda posted to the UI thread can capture it.
                final LessonListBean bean;
                try {
                    bean = new Gson().fromJson(response.body().string(), LessonListBean.class);
                } catch (JsonSyntaxException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                // Gson returns null for an empty body, which is reported like a network failure.
                if (bean == null) {
                    onFailure(call, new IOException("empty answer"));
                    return;
                }
                // getActivity returns null once the fragment is detached; in that case the answer
                // is dropped and no views are touched.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showLessons(bean));
                }
            }
        });
    }

    private void showLessons(LessonListBean bean) {
        // Only re "1" counts as success; otherwise the server's info is toasted and the list stays
        // as it was.
        if (!"1".equals(bean.getRe())) {
            ToastUtil.showToast(bean.getInfo());
            return;
        }
        // The lessons are copied into a new ArrayList, so the adapter holds a list separate from
        // the bean's.
        CurrDetailsAdapter adapter = new CurrDetailsAdapter(getActivity(), new ArrayList<>(bean.getData().getList()));
        adapter.setItemClickListener((v, lesson) -> startActivity(
                new Intent(getActivity(), CourseDetailsActivity.class).putExtra(CourseDetailsActivity.LID, lesson.getLid())));
        recyclerView.setAdapter(adapter);
    }
}
