/*
 * Lists the user's system messages with pull-to-refresh and load-more paging. Each page is fetched
 * by an OkHttp form POST carrying the cached token, type "1" and the page number. The JSON reply
 * is parsed with Gson on the UI thread into listBeans, which is passed to the adapter. The
 * isRefresh and isLoadMore flags, set before a request, tell handleUserMessageData whether to
 * replace or append rows, while hasNextPage and currentPage are taken from the reply. Tapping a
 * row opens the message detail for a result, and a RESULT_OK return reloads the first page.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.UserMessageBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.ui.OnItemClickListener;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.MessageDetailActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.UserMessageRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户消息界面
 */
public class UserMessageFragment extends Fragment {

    /**
     * Page index: onLoadMore increments it before requesting, and each successful reply overwrites
     * it with the server's page, or with 0 for a load that was neither a refresh nor a load-more.
     */
    private int currentPage = 0;
    /**
     * True only while the last reply's is_page was "1"; onLoadMore sends no request while it is
     * false, so before any reply load-more only shows a toast.
     */
    private boolean hasNextPage = false;
    private int totalPage = 0;
    /**
     * Set just before a pull-to-refresh or a post-detail reload and cleared once its reply has
     * replaced the list; it takes precedence over isLoadMore.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private View view;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.user_message_recycler)
    RecyclerView userMessageRecycler;
    Unbinder unbinder;
    /**
     * Rows currently shown, created in initData; the click handlers index into this list, so it
     * must stay in step with what the adapter displays.
     */
    private List<UserMessageBean.DataBean.ListBean> listBeans;
    private String token;
    private UserMessageRecyclerAdapter adapter;
    /**
     * Index of the row last tapped, recorded before the detail screen opens.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the ButterKnife binding made here is released in
        // onDestroyView.
        view = View.inflate(getActivity(), R.layout.user_message_layout, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener and token must be set up before the forced visibility call below, since
        // getUserMessage does nothing while token is null; a visibility hint delivered before this
        // point therefore sends no request.
        setListener();
        initData();
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            //if view is visible，load data here
            if (getActivity() != null) {
                // This load sets neither flag, so its reply takes the last branch in
                // handleUserMessageData, which resets currentPage to 0 and installs a fresh
                // adapter.
                getUserMessage(String.valueOf(0));
            }
        }
    }

    /**
     * 监听刷新事件
     */
    private void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restart from page 0 and mark the reply as a replacement of the whole list.
                currentPage = 0;
                isRefresh = true;
                getUserMessage(String.valueOf(currentPage));

                // The refresh indicator is closed right away, not when the asynchronous reply
                // arrives.
                smartRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: a reply with page "2" and is_page "1" leaves currentPage 2 and
                // hasNextPage true, so the next pull asks for page "3".
                if (hasNextPage) {
                    currentPage++;
                    isLoadMore = true;
                    getUserMessage(String.valueOf(currentPage));
                } else {
                    ToastUtil.showToast("暂无更多数据");
                }
                smartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * 分割线的添加
     */
    private void initData() {
        listBeans = new ArrayList<>();
        userMessageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        userMessageRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#888888")).sizeResId(R.dimen.view_height).build());

        // Without a cached user the token stays null and every later fetch is skipped silently.
        ACacheUtlis aCacheUtlis = ACacheUtlis.getInstance();
        if (aCacheUtlis != null) {
            UserBean userBean = aCacheUtlis.getReqeustUser(getActivity());
            if (userBean != null) {
                token = userBean.getToken();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult calls in the row click handlers;
        // reloading page 0 with isRefresh set replaces the list once the detail screen reports
        // RESULT_OK.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            isRefresh = true;
            getUserMessage(String.valueOf(0));
        }
    }

    /**
     * 获取用户消息
     */
    private void getUserMessage(String currentPage) {
        if (token != null) {
            // UserNoticeFragment posts to the same URL with type "2"; here type "1" is sent
            // together with the token and the page as text.
            FormBody body = new FormBody.Builder()
                    .add("token", token)
                    .add("type", "1")
                    .add("page", currentPage)
                    .build();
            Request request = new Request.Builder()
                    .url("https://lannetor.example/Api/Api/Ucenter_systemMessageList?")
                    .post(body)
                    .build();
            // OkHttp runs the call on a background thread and calls back there, so UI work must be
            // posted to the activity's UI thread; when the fragment is detached, getActivity() is
            // null and the failure is dropped.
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
                            ToastUtil.showToast("消息数据请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handleUserMessageData(response);
                }
            });
        }

    }

    /**
     * 处理用户消息数据
     *
     * @param response
     */
    private void handleUserMessageData(Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is read here on the network thread, before switching threads; string() can
            // only be read once.
            String json = response.body().string();
            System.out.println("jsonnnn == " + json);

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply may arrive after onDestroyView, when unbinding has cleared the
                        // bound views; the reply is then discarded.
                        if (userMessageRecycler == null) {
                            return;
                        }
                        UserMessageBean userMessageBean = new Gson().fromJson(json, UserMessageBean.class);
                        // re "1" is handled as success, "0" shows the server's info text, "-1"
                        // also opens the personal login screen; any other value is ignored.
                        if ("1".equals(userMessageBean.getRe())) {
                            UserMessageBean.DataBean data = userMessageBean.getData();
                            if (data != null) {
                                if ("1".equals(data.getIs_page())) {
                                    hasNextPage = true;
                                } else {
                                    hasNextPage = false;
                                }
                                // data.page must be numeric text; Integer.parseInt throws
                                // otherwise.
                                currentPage = Integer.parseInt(data.getPage());
                                // Refresh wins over load-more if both flags are set; each branch
                                // clears only its own flag.
                                if (isRefresh) {
                                    if (listBeans.size() != 0) {
                                        listBeans.clear();
                                    }
                                    listBeans.addAll(data.getList());

                                    // The adapter is built once and afterwards only notified,
                                    // since the rows change inside listBeans.
                                    if (adapter == null) {
                                        adapter = new UserMessageRecyclerAdapter(getActivity(), listBeans);
                                        adapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // The tapped row's id goes to the detail screen as
                                                // the "id" extra; request code 0 brings its result
                                                // back to onActivityResult.
                                                UserMessageFragment.this.position = position;
                                                UserMessageBean.DataBean.ListBean listBean = listBeans.get(position);
                                                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                                                intent.putExtra("id", listBean.getId());
                                                startActivityForResult(intent, 0);
                                            }
                                        });
                                        userMessageRecycler.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    isRefresh = false;
                                } else if (isLoadMore) {
                                    // Appends the new page after the rows already shown.
                                    listBeans.addAll(data.getList());

                                    if (adapter == null) {
                                        adapter = new UserMessageRecyclerAdapter(getActivity(), listBeans);
                                        adapter.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                UserMessageFragment.this.position = position;
                                                UserMessageBean.DataBean.ListBean listBean = listBeans.get(position);
                                                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                                                intent.putExtra("id", listBean.getId());
                                                startActivityForResult(intent, 0);
                                            }
                                        });
                                        userMessageRecycler.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    isLoadMore = false;
                                } else {
                                    // Neither flag is set, as for the first load: the list is
                                    // replaced and a new adapter with its own click handler is
                                    // installed every time, discarding the previous one.
                                    currentPage = 0;
                                    if (listBeans.size() != 0) {
                                        listBeans.clear();
                                    }
                                    listBeans.addAll(data.getList());

                                    adapter = new UserMessageRecyclerAdapter(getActivity(), listBeans);
                                    adapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            UserMessageFragment.this.position = position;
                                            UserMessageBean.DataBean.ListBean listBean = listBeans.get(position);
                                            Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                                            intent.putExtra("id", listBean.getId());
                                            startActivityForResult(intent, 0);
                                        }
                                    });
                                    userMessageRecycler.setAdapter(adapter);

                                }
                            }
                        } else if ("0".equals(userMessageBean.getRe())) {
                            ToastUtil.showToast(userMessageBean.getInfo());
                        } else if ("-1".equals(userMessageBean.getRe())) {
                            ToastUtil.showToast(userMessageBean.getInfo());
                            startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; replies arriving later see the
        // cleared recycler and stop.
        unbinder.unbind();

    }
}
