/*
 * Shows the user's test records as a paged list, fetched with a form-encoded OkHttp POST that
 * carries the cached token and a page number. OkHttp calls back on a background thread. The body
 * is read there, and all parsing and view work then moves to the UI thread through runOnUiThread.
 * If the fragment has no Activity when a callback arrives, the result is dropped. The isRefresh
 * and isLoadMore flags, set by the SmartRefreshLayout listener before a request, decide whether a
 * parsed page replaces or extends the shared listBeanList. They also decide which gesture is
 * finished. The cached user and the list created in initUiAndListener must exist before any
 * request.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.NetStateUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.MyQuestionBean;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.presenter.Contart.QuestionBankContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IEvaluationPersenter;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.MyTestListAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 测评记录
 */

public class MyTestRecordListFragment extends BaseFragment<IEvaluationPersenter> implements QuestionBankContart.View, View.OnClickListener {

    @BindView(R.id.rv_message)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private int page = 0;
    /**
     * True only when the response's is_page equals "1"; this gates whether onLoadMore sends a
     * request.
     */
    private boolean hasNextPage = false;
    /**
     * Page number from the last response; load-more requests this value + 1. After a refresh that
     * returns items it is reset to 0, so the next load-more asks for page "1".
     */
    private  int currentPage = 0;
    private  int totalPage = 0;
    /**
     * Set from the cache in initUiAndListener and read by getToken for every request.
     */
    private UserBean reqeustUser ;

    private MyTestListAdapter myTestListAdapter;
    /**
     * Shared with every adapter this class attaches, so in-place clear and addAll followed by
     * notifyDataSetChanged update the view.
     */
    private List<MyQuestionBean.DataBean.ListBean> listBeanList;
    /**
     * The refresh and load-more flags are written on the UI thread before a call and read in the
     * UI-thread runnable that handles the response.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Posts the token and page for one page of records. It does nothing when getToken returns
     * null. Results arrive asynchronously through the callback below.
     */
    private void getLearningLessonData(final String page){

        if (getToken()!=null){

            // FormBody sends token and page as application/x-www-form-urlencoded fields in the
            // POST body.
            FormBody body = new FormBody.Builder()
                    .add("token",getToken())
                    .add("page",page)
                    .build();
            Request request = new Request.Builder()
                    .url("https://learning.example/Api/Api/Test_myTest?")
                    .post(body)
                    .build();

            // enqueue runs the call on OkHttp's own thread pool. Neither callback runs on the UI
            // thread, which is why each one posts back with runOnUiThread.
            OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A detached fragment has no Activity to post to, so the failure is dropped
                    // and the pending gesture is not finished.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("数据请求失败");
                            refreshOrLoadMoreFailed();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {
                        // IOException from reading the body is caught here. Non-2xx responses are
                        // handled inside handleUserLesson.
                        handleUserLesson(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The same Activity check as in onFailure applies before the UI is
                        // touched.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("数据请求出现异常");
                                refreshOrLoadMoreFailed();
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Finishes any pending gesture as failed and clears its flag, so a later response is not
     * misrouted. It is a no-op when neither flag is set.
     */
    private void refreshOrLoadMoreFailed(){
        if (isLoadMore){
            smartRefreshLayout.finishLoadMore(false);
            isLoadMore = false;
        }
        if (isRefresh){
            smartRefreshLayout.finishRefresh(false);
            isRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment becomes visible while attached, page 0 is reloaded through the
        // plain-load branch.
        if (getUserVisibleHint()){
            if (getActivity() != null){
                getLearningLessonData(String.valueOf(0));
            }
        }
    }

    /**
     * Runs on the OkHttp thread. It reads the body there and hands the JSON string to the UI
     * thread for parsing and display.
     */
    private void handleUserLesson(Response response) throws IOException {
        if (response.isSuccessful()){

            final ResponseBody responseBody = response.body();
            if (responseBody != null){
                // string() reads the whole body. It is blocking I/O and the body can be consumed
                // only once, so it happens here, before switching threads.
                final String json = responseBody.string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Parsing happens inside the UI runnable, so Gson or number-format
                        // exceptions are not caught by the IOException handler in onResponse.
                        MyQuestionBean myQuestionBean= new Gson().fromJson(json,MyQuestionBean.class);

                        if(myQuestionBean!=null){
                            // re is compared as text: "1" means success, "0" shows info, and "-1"
                            // shows info and opens login.
                            if ("1".equals(myQuestionBean.getRe())) {

                                MyQuestionBean.DataBean data = myQuestionBean.getData();

                                // sum_page and page arrive as strings and are converted here. A
                                // non-numeric value throws NumberFormatException.
                                totalPage = Integer.parseInt(data.getSum_page());
                                currentPage = Integer.parseInt(data.getPage());
                                String is_page = data.getIs_page();
                                hasNextPage ="1".equals(is_page);

                                List<MyQuestionBean.DataBean.ListBean> list = myQuestionBean.getData().getList();


                                // A refresh clears and refills the list, then finishes the refresh
                                // gesture as successful.
                                if (isRefresh){
                                    if (list.size()!=0){
                                        currentPage = 0;
                                    }
                                    if (listBeanList.size()!=0){
                                        listBeanList.clear();
                                    }
                                    listBeanList.addAll(list);
                                    // The adapter is created lazily if no earlier load has
                                    // attached one.
                                    if (myTestListAdapter ==null){
                                        myTestListAdapter = new MyTestListAdapter(listBeanList,getContext());
                                        recyclerView.setAdapter(myTestListAdapter);
                                    }else{
                                        myTestListAdapter.notifyDataSetChanged();
                                    }

                                    isRefresh = false;
                                    smartRefreshLayout.finishRefresh(true);

                                } else if (isLoadMore){

                                    // Load-more appends the page after the existing rows.
                                    listBeanList.addAll(list);
                                    if (myTestListAdapter ==null){
                                        myTestListAdapter = new MyTestListAdapter(listBeanList,getContext());
                                        recyclerView.setAdapter(myTestListAdapter);
                                    }else{
                                        myTestListAdapter.notifyDataSetChanged();
                                    }
                                    isLoadMore = false;
                                    smartRefreshLayout.finishLoadMore(true);

                                }else{

                                    // A plain load, such as the first one after becoming visible,
                                    // always attaches a fresh adapter over the refilled list.
                                    currentPage = 0;
                                    if (listBeanList.size()!=0){
                                        listBeanList.clear();
                                    }
                                    listBeanList.addAll(list);
                                    myTestListAdapter = new MyTestListAdapter(listBeanList,getContext());
                                    recyclerView.setAdapter(myTestListAdapter);

                                }

                            } else  if ("0".equals(myQuestionBean.getRe())){
                                ToastUtil.showToast(myQuestionBean.getInfo());
                                refreshOrLoadMoreFailed();
                            } else if ("-1".equals(myQuestionBean.getRe())){
                                ToastUtil.showToast(myQuestionBean.getInfo());
                                refreshOrLoadMoreFailed();
                                // A -1 code also sends the user to the personal login screen.
                                startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                            }


                        }
                    }
                });
            }
        } else {
            // For a non-2xx HTTP status, the pending gesture is finished as failed without a
            // message.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> refreshOrLoadMoreFailed());
            }
        }
    }

    private void setListener(){

        // Load-more then happens only when the user pulls, not when the list is scrolled to the
        // end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (NetStateUtils.isNetworkAvalible(getActivity())){

                    if (hasNextPage){
                        // Shadows the field; the field changes only when a response is parsed. For
                        // example, after page "2" this requests "3".
                        int currentPage = MyTestRecordListFragment.this.currentPage + 1;
                        isLoadMore=true;
                        getLearningLessonData(String.valueOf(currentPage));
                    }else{
                        ToastUtil.showToast("暂无更多数据");
                        // With no next page, the gesture ends as successful and no request is
                        // sent.
                        smartRefreshLayout.finishLoadMore(true);
                    }

                }else{
                    ToastUtil.showToast("暂无网络");
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {


                if (NetStateUtils.isNetworkAvalible(getActivity())){

                    // Setting the flag first routes the response to the refresh branch.
                    isRefresh = true;
                    getLearningLessonData(String.valueOf(0));
                }else{
                    ToastUtil.showToast("暂无网络");
                    smartRefreshLayout.finishRefresh(false);
                }
            }
        });


    }

    @Override
    protected int getLayoutView() {
        return R.layout.learning_fragment_layout;
    }

    @Override
    public void initUiAndListener(View rootView) {
        // Both values are needed before the first fetch: getToken reads the user, and the response
        // handler fills the list.
        reqeustUser = ACacheUtlis.getInstance().getReqeustUser(getContext());
        listBeanList = new ArrayList<>();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener and layout manager are attached before the forced visibility call below
        // starts the first request.
        setListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        setUserVisibleHint(true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent appComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {

        // The base toolbar is hidden for this list.
        setToolBarVisible(View.GONE);
    }


    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton tb) {

    }

    @Override
    public void dimissLoding() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public String getPage() {
        // Always returns "0", whatever the page field holds.
        return "0";
    }


    @Override
    public String getToken() {
        // Dereferences reqeustUser, so it throws if the cache load in initUiAndListener has not
        // run.
        return  reqeustUser.getToken();
    }

    @Override
    public void onSuccess(MyQuestionBean myQuestionBean) {
        // Stores an adapter over the response's own list instead of listBeanList, and does not
        // attach it to recyclerView.
        myTestListAdapter = new MyTestListAdapter(myQuestionBean.getData().getList(),getContext());
    }

    public void showLoginError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onTokenError(String msg) {
        super.onTokenError(msg);
        // After the base token-error handling, this opens the personal login screen.
        startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }

    }

    @Override
    public void showLoadding() {

    }


}
