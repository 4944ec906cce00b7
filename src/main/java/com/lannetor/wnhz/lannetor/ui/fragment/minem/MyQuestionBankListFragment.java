/*
 * Shows the signed-in user's evaluation records as a paged list in a RecyclerView, with
 * SmartRefreshLayout driving pull-to-refresh and load-more. Every fetch goes through
 * getLearningLessonData, which subscribes to an RxJava request on the io scheduler and handles the
 * result on the main thread. Before a request starts, the listener sets isRefresh or isLoadMore.
 * When the response arrives, those flags decide whether it replaces or extends the shared
 * listBeanList, and which refresh-layout gesture to finish. The cached user and the list created
 * in initUiAndListener must exist before any request is made.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.HttpClientUtils;
import com.lannetor.wnhz.lannetor.common.utils.NetStateUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.MyEvaluationBean;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.presenter.Contart.EvaluationContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IEvaluationPersenter;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.MyTestAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评估列表
 */

public class MyQuestionBankListFragment extends BaseFragment<IEvaluationPersenter> implements EvaluationContart.View,
        View.OnClickListener {

    @BindView(R.id.rv_message)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private int page = 0;
    /**
     * Set from the response's is_page field; only the value "1" counts as true. onLoadMore
     * requests the next page only while this is true.
     */
    private boolean hasNextPage = false;
    /**
     * Page number taken from the last response; load-more asks for currentPage + 1. For example, a
     * response with page "2" makes the next load-more send "3". A refresh that returns items
     * resets this to 0, so the next load-more sends "1".
     */
    private  int currentPage = 0;
    /**
     * Parsed from sum_page in each successful response. Integer.parseInt throws on a non-numeric
     * value, and RxJava then routes that to the error consumer.
     */
    private  int totalPage = 0;
    /**
     * Loaded from the cache in initUiAndListener. getToken dereferences it, so it must be set
     * before any fetch.
     */
    private UserBean reqeustUser ;

    private MyTestAdapter myTestAdapter;
    /**
     * The same list instance is passed to every adapter this class attaches, so addAll and clear
     * followed by notifyDataSetChanged update the view in place.
     */
    private List<MyEvaluationBean.DataBean.ListBean> listBeanList;
    /**
     * Set by onRefresh before a fetch and cleared when the response or a failure is handled;
     * together with isLoadMore it picks the response branch.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Fetches one page for the cached token. The page argument is the server's page number as
     * text, with "0" meaning the first page. No request is sent when getToken returns null.
     */
    @SuppressLint("CheckResult")
    private void getLearningLessonData(String page){

        if (getToken()!=null){

            // subscribeOn(io) moves the network call off the UI thread, and observeOn(mainThread)
            // makes both lambdas run where views and listBeanList may be touched.
            HttpClientUtils.getHttpUrl("https://learning.example/Api/Api/").getMyTestList(getToken(),page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((bean)->{

                        if(bean!=null){
                            // reX 1 means success. 0 shows the server's info text. -1 shows it and
                            // also opens the login screen.
                            if (1 ==bean.getReX()) {

                                MyEvaluationBean.DataBean dataX = bean.getDataX();
                                totalPage = Integer.parseInt(dataX.getSum_page());
                                currentPage = Integer.parseInt(dataX.getPage());
                                hasNextPage = "1".equals(dataX.getIs_page());

                                List<MyEvaluationBean.DataBean.ListBean> list = bean.getDataX().getList();

                                // A refresh replaces the list contents and finishes the refresh
                                // gesture as successful.
                                if (isRefresh){
                                    if (list.size()!=0){
                                        currentPage = 0;
                                    }
                                    if (listBeanList.size()!=0){
                                        listBeanList.clear();
                                    }
                                    listBeanList.addAll(list);
                                    // The adapter is created here if a refresh arrives before any
                                    // plain load has attached one.
                                    if (myTestAdapter ==null){
                                        myTestAdapter = new MyTestAdapter(listBeanList,getContext());
                                        recyclerView.setAdapter(myTestAdapter);
                                    }else{
                                        myTestAdapter.notifyDataSetChanged();
                                    }

                                    isRefresh = false;
                                    smartRefreshLayout.finishRefresh(true);

                                } else if (isLoadMore){

                                    // Load-more appends the new page after the existing rows.
                                    listBeanList.addAll(list);
                                    if (myTestAdapter ==null){
                                        myTestAdapter = new MyTestAdapter(listBeanList,getContext());
                                        recyclerView.setAdapter(myTestAdapter);
                                    }else{
                                        myTestAdapter.notifyDataSetChanged();
                                    }
                                    isLoadMore = false;
                                    smartRefreshLayout.finishLoadMore(true);

                                }else{

                                    // This is a plain load with neither flag set, such as the
                                    // visibility-triggered first fetch. It always rebuilds the
                                    // adapter over the refilled list.
                                    currentPage = 0;
                                    if (listBeanList.size()!=0){
                                        listBeanList.clear();
                                    }
                                    listBeanList.addAll(list);
                                    myTestAdapter = new MyTestAdapter(listBeanList,getContext());
                                    recyclerView.setAdapter(myTestAdapter);

                                }

                            } else  if (bean.getReX() == 0){
                                ToastUtil.showToast(bean.getInfo());
                                refreshOrLoadMoreFailed();
                            } else if (bean.getReX()==-1){
                                ToastUtil.showToast(bean.getInfo());
                                refreshOrLoadMoreFailed();
                                // A -1 code also sends the user to the personal login screen.
                                startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                            }
                        }
                    }, (error)->{
                        // This handles transport errors and exceptions thrown inside the success
                        // lambda, such as a failed page-number parse.
                        ToastUtil.showToast("数据请求失败");
                        refreshOrLoadMoreFailed();
                    });
        }

    }


    /**
     * Finishes whichever gesture is pending with a failure result and clears its flag, so the next
     * response is not handled as a refresh or load-more. It does nothing if neither flag is set.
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

        // Whenever the fragment becomes visible and is attached, page 0 is reloaded. With both
        // flags false, this goes to the plain-load branch.
        if (getUserVisibleHint()){
            if (getActivity() != null){
                getLearningLessonData(String.valueOf(0));
            }
        }
    }

    private void setListener(){

        // Turns off automatic load-more so that the next page is only requested when the user
        // pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (NetStateUtils.isNetworkAvalible(getActivity())){

                    if (hasNextPage){
                        // The local variable shadows the field; the field itself is only updated
                        // by the response.
                        int currentPage = MyQuestionBankListFragment.this.currentPage + 1;
                        isLoadMore=true;
                        getLearningLessonData(String.valueOf(currentPage));
                    }else{
                        ToastUtil.showToast("暂无更多数据");
                        // When there is no further page, the gesture is finished as successful
                        // without a request.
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

                    // The flag must be set before the call so that the response takes the refresh
                    // branch.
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
        reqeustUser = ACacheUtlis.getInstance().getReqeustUser(getContext());
      // Must exist before the first fetch, because every response branch calls clear or addAll on
      // it.
      listBeanList = new ArrayList<>();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener and layout manager are set before the forced visibility call below triggers
        // the first fetch.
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

        // This list hides the base toolbar.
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
        // Returns a fixed first-page value, independent of the page field.
        return "0";
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getToken() {
        // Throws if reqeustUser was not loaded from the cache.
        return  reqeustUser.getToken();
    }

    public void showLoginError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }
    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void onTokenError(String msg) {
        super.onTokenError(msg);
        // Besides the base handling, this opens the personal login screen.
        startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
    }

    @Override
    public void onSuccess(MyEvaluationBean myEvaluationBean) {

        // Builds an adapter over the response's own list instead of listBeanList. It stores the
        // adapter in myTestAdapter without attaching it to recyclerView.
        myTestAdapter = new MyTestAdapter(myEvaluationBean.getDataX().getList(),getContext());
    }

}
