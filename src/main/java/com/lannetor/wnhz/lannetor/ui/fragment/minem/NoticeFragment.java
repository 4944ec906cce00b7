/*
 * Shows a paged list of star-score entries for the lesson id passed in as the "lid" argument, with
 * pull-to-refresh and pull-to-load-more. getUserScore posts lid and page to the server on an
 * OkHttp background thread, and handleUserStarData parses the reply with Gson on the UI thread.
 * The isRefresh and isLoadMore flags pick how the new page is merged into listBeans, which the
 * adapter shares. Views must be bound in onCreateView before onActivityCreated wires listeners and
 * creates the list. Any request whose callback finds the fragment detached is dropped without
 * touching state.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.UserStarScoreBean;
import com.lannetor.wnhz.lannetor.common.utils.NetStateUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.UserStarActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.UserStarScoreRecyclerAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;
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

public class NoticeFragment extends BaseFragment {

    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.text_evaluate)
    TextView textEvaluate;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Page index taken from the last successful response; load-more asks for currentPage + 1, and
     * a refresh with items or a plain reload resets it to 0.
     */
    private int currentPage = 0;
    /**
     * True only when the last response had is_page equal to "1"; when false, onLoadMore makes no
     * request.
     */
    private boolean hasNextPage = false;
    private int totalPage = 0;
    /**
     * These flags tell handleUserStarData which merge path to take; both false means a plain
     * reload. Each is cleared on success or by refreshOrLoadMoreFailure.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Same list instance the adapter holds, changed in place so notifyDataSetChanged shows the new
     * rows.
     */
    private List<UserStarScoreBean.DataBean.ListBean> listBeans;
    private UserStarScoreRecyclerAdapter adapter;

    /**
     * Puts lid in the arguments; without it getUserScore sends no request at all.
     */
    public static NoticeFragment newInstance(String lid) {
        NoticeFragment noticeFragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lid", lid);
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.notice_fragment_layout;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void dimissLoding() {

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton id) {

    }

    @Override
    public void initUiAndListener(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires each time the fragment becomes visible while attached and loads page "0" with
        // neither flag set, so the reply takes the plain reload path that replaces list and
        // adapter.
        if ((getUserVisibleHint()) && (getActivity() != null)) {
            getUserScore(String.valueOf(0));
        }
    }

    @OnClick({R.id.text_evaluate})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.text_evaluate:
                Intent intent = new Intent(getActivity(), UserStarActivity.class);
                intent.putExtra("lid", getArguments().getString("lid"));
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife-bound views are already set here.
        setListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            boolean isSubmit = data.getBooleanExtra("submit_star_result", false);
            // Only a true "submit_star_result" extra reloads; isRefresh is set so the reply clears
            // the list and finishes the refresh indicator.
            if (isSubmit) {
                isRefresh = true;
                getUserScore(String.valueOf(0));
            }
        }
    }

    private void initData() {
        listBeans = new ArrayList<>();
        rvNotice.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNotice.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#eeeeee")).sizeResId(R.dimen.view_height).build());
    }

    private void setListener() {
        // With auto load-more off, the user must pull up explicitly to reach onLoadMore.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetStateUtils.isNetworkAvalible(getActivity())) {
                    if (hasNextPage) {
                        int nextPage = currentPage + 1;
                        isLoadMore = true;
                        getUserScore(String.valueOf(nextPage));
                    } else {
                        // No next page: the load-more indicator is closed as a success without any
                        // request.
                        ToastUtil.showToast("暂无更多数据");
                        smartRefreshLayout.finishLoadMore(true);
                    }
                } else {
                    ToastUtil.showToast("暂无网络");
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetStateUtils.isNetworkAvalible(getActivity())) {
                    isRefresh = true;
                    getUserScore(String.valueOf(0));
                } else {
                    ToastUtil.showToast("暂无网络");
                    smartRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Closes whichever gesture is pending with a failure and clears its flag; with neither flag
     * set it does nothing.
     */
    private void refreshOrLoadMoreFailure() {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
            isRefresh = false;
        }
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore(false);
            isLoadMore = false;
        }
    }

    private void getUserScore(String page) {
        String lid = null;
        if (getArguments()!=null){
            lid = getArguments().getString("lid");
        }
        if (lid !=null) {
            FormBody requestBody = new FormBody.Builder()
                    .add("lid", lid)
                    .add("page", page)
                    .build();
            Request request = new Request.Builder().url("https://api.example/Api/Api/Lesson_getStarList?").post(requestBody).build();
            // OkHttp runs these callbacks on a background thread, so every UI change below is
            // posted with runOnUiThread.
            OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Activity activity = getActivity();
                    // Fragment already detached: the reply is dropped and any pending flag stays
                    // set.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("评分数据获取失败");
                            refreshOrLoadMoreFailure();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only IOException from reading the body is caught here; JSON parsing happens
                    // later on the UI thread.
                    try {
                        handleUserStarData(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("评分数据请求出现异常");
                                refreshOrLoadMoreFailure();
                            }
                        });
                    }
                }
            });
        }
    }

    private void handleUserStarData(Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body is read to a string here on the network thread because string() does
            // blocking I/O and may run only once.
            final String json = response.body().string();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserStarScoreBean userStarScoreBean = new Gson().fromJson(json, UserStarScoreBean.class);
                    // "1" is success, "0" shows the server info, "-1" shows the info and opens the
                    // login screen; any other value matches no branch.
                    if ("1".equals(userStarScoreBean.getRe())) {
                        UserStarScoreBean.DataBean data = userStarScoreBean.getData();
                        if ("1".equals(data.getIs_page())) {
                            hasNextPage = true;
                        } else {
                            hasNextPage = false;
                        }
                        // parseInt throws NumberFormatException on the UI thread if sum_page or
                        // page is not a plain integer.
                        totalPage = Integer.parseInt(data.getSum_page());
                        currentPage = Integer.parseInt(data.getPage());
                        List<UserStarScoreBean.DataBean.ListBean> list = data.getList();

                        // Example: a refresh returns 10 items for page "0", so the list is
                        // cleared, refilled with 10, and currentPage is 0; the next load-more asks
                        // for page 1.
                        if (isRefresh) {
                            if (listBeans.size() != 0) {
                                listBeans.clear();
                            }
                            if (list.size() !=0){
                                // A refresh that returned items forces currentPage to 0, whatever
                                // page the server reported.
                                currentPage = 0;
                            }
                            listBeans.addAll(list);
                            if (null == adapter) {
                                adapter = new UserStarScoreRecyclerAdapter(getActivity(), listBeans);
                                rvNotice.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            smartRefreshLayout.finishRefresh(true);
                            isRefresh = false;
                        } else if (isLoadMore) {
                            // Example: 10 rows shown and page 1 returns 10 more, giving 20 rows
                            // with currentPage 1, so the next load-more requests page 2.
                            listBeans.addAll(list);
                            if (adapter == null) {
                                adapter = new UserStarScoreRecyclerAdapter(getActivity(), listBeans);
                                rvNotice.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            smartRefreshLayout.finishLoadMore(true);
                            isLoadMore = false;
                        } else {
                            // Plain reload from visibility: the list is replaced and a new adapter
                            // is set every time.
                            currentPage = 0;
                            if (listBeans.size() != 0) {
                                listBeans.clear();
                            }
                            listBeans.addAll(data.getList());
                            adapter = new UserStarScoreRecyclerAdapter(getActivity(), listBeans);
                            rvNotice.setAdapter(adapter);
                        }
                    } else if ("0".equals(userStarScoreBean.getRe())) {
                        ToastUtil.showToast(userStarScoreBean.getInfo());
                        refreshOrLoadMoreFailure();
                    } else if ("-1".equals(userStarScoreBean.getRe())) {
                        ToastUtil.showToast(userStarScoreBean.getInfo());
                        startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                        refreshOrLoadMoreFailure();
                    }
                }

            });
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                // Non-2xx HTTP status: no message is shown, only the pending indicator is closed
                // as failed.
                activity.runOnUiThread(() -> refreshOrLoadMoreFailure());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by the superclass, and the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and detaches the click listener; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
