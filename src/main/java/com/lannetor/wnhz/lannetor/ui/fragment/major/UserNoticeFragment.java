/*
 * Shows the user's notices on one page, with no refresh or paging. The token is read in
 * onActivityCreated. Each time the fragment becomes visible while attached, a form POST with type
 * "2" and currentPage fetches the list. Nothing here changes currentPage, so page "0" is always
 * requested. The Gson-parsed reply is shown through a new UserMessageRecyclerAdapter, which
 * replaces the previous one.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.UserMessageBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.UserMessageRecyclerAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class UserNoticeFragment extends Fragment {

    private int currentPage = 0;
    private String token;
    private RecyclerView userNoticeRecycler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the message screen's layout and its recycler id; the refresh layout in it gets no
        // listener here.
        View view = View.inflate(getActivity(), R.layout.user_message_layout, null);
        userNoticeRecycler = (RecyclerView) view.findViewById(R.id.user_message_recycler);
        userNoticeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only loads the token; unlike the message screen, no request is forced here, so data
        // appears only if a visibility hint arrives after this call.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint delivered before onActivityCreated finds token null and sends nothing.
        if (getUserVisibleHint()) {
            //if view is visible，load data here
            if (getActivity() != null) {
                getUserNotice(String.valueOf(currentPage));
            }
        }
    }

    private void initData() {
        ACacheUtlis aCacheUtlis = ACacheUtlis.getInstance();
        // With no cached user the token stays null and every fetch is skipped.
        if (aCacheUtlis != null) {
            UserBean userBean = aCacheUtlis.getReqeustUser(getActivity());
            if (userBean != null) {
                token = userBean.getToken();
            }
        }
    }

    /**
     * 获取用户通知
     */
    private void getUserNotice(String currentPage) {
        if (token != null) {
            // Same endpoint and fields as the message screen, with type "2" instead of "1".
            FormBody body = new FormBody.Builder()
                    .add("token", token)
                    .add("type", "2")
                    .add("page", currentPage)
                    .build();
            Request request = new Request.Builder()
                    .url("https://lannetor.example/Api/Api/Ucenter_systemMessageList?")
                    .post(body)
                    .build();
            // The callbacks run on OkHttp's background thread; a failure while detached is
            // dropped, otherwise a toast is posted to the UI thread.
            OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("用户通知数据请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handleUserNoticeData(response);
                }
            });
        }
    }

    /**
     * 处理用户通知的数据
     * @param response
     */
    private void handleUserNoticeData(Response response) throws IOException {
        // If the fragment is detached when the reply arrives, the body is left unread and nothing
        // is shown.
        if (response.isSuccessful() && getActivity() != null) {
            String json = response.body().string();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserMessageBean userNoticeBean = new Gson().fromJson(json, UserMessageBean.class);
                    // Success needs both re "1" and non-null data; re "1" with null data falls
                    // through every branch and shows nothing.
                    if ("1".equals(userNoticeBean.getRe()) && userNoticeBean.getData() != null) {
                        // An empty list shows a toast but still installs an adapter, so earlier
                        // rows disappear.
                        if (userNoticeBean.getData().getList().isEmpty()) {
                            ToastUtil.showToast("暂无内容");
                        }
                        userNoticeRecycler.setAdapter(new UserMessageRecyclerAdapter(getActivity(), userNoticeBean.getData().getList()));
                    } else if ("0".equals(userNoticeBean.getRe())) {
                        ToastUtil.showToast(userNoticeBean.getInfo());
                    } else if ("-1".equals(userNoticeBean.getRe())) {
                        // re "-1" shows the server's info text, then opens the personal login
                        // screen.
                        ToastUtil.showToast(userNoticeBean.getInfo());
                        startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                    }
                }
            });
        }
    }
}
