/*
 * Shows a paged list of comments for one lesson, identified by the "lid" argument, and lets the
 * user post a new comment from a dialog that slides up from the bottom. Each page is fetched with
 * an asynchronous form POST on the shared OkHttp client. The response is parsed with Gson on the
 * UI thread and merged into listBean, which the adapter displays. The isRefresh and isloadMore
 * flags record which kind of fetch is in flight, so the handler knows whether to replace or append
 * rows and which indicator to finish. Posting a comment successfully, or receiving a PingLunBean
 * event, reloads page 0.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CancleOrderBean;
import com.lannetor.wnhz.lannetor.bean.CourseDetailCommentBean;
import com.lannetor.wnhz.lannetor.bean.PingLunBean;
import com.lannetor.wnhz.lannetor.common.dialog.BaseDialog;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.NetStateUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CourseCommentRecyclerAdapter;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simple.eventbus.Subscriber;

/**
 * @Description: 课程详情评论fragment
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView rvMessage;
    SmartRefreshLayout smartRefreshLayout;
    TextView text_evaluate;
    private View commentView;
    private EditText edit_comment_content;
    private Button btn_commitComment;
    public BaseDialog commentDialog ;
    /**
     * Page number taken from the last successful response; onLoadMore requests currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * True only when the last successful response carried is_page "1"; onLoadMore checks it before
     * sending a request.
     */
    private boolean hasNextPage = false ;
    /**
     * Parsed from sum_page on each successful response.
     */
    private int totalPage = 0;
    /**
     * Set before a pull-to-refresh or event-driven reload and cleared once its response or failure
     * is handled. When both flags are false, a response is treated as the initial load.
     */
    private boolean isRefresh = false;
    private boolean isloadMore = false ;
    private CourseCommentRecyclerAdapter adapter;
    /**
     * The same list instance is handed to the adapter and changed in place, so
     * notifyDataSetChanged shows edits without building a new adapter.
     */
    private List<CourseDetailCommentBean.DataBean.ListBean> listBean;
    /**
     * Filled from the arguments on every getCourseComment call and passed to each adapter created.
     */
    private String lid;

    /**
     * Stores the lesson id under "lid", the key that getCourseComment and commitComment read back
     * through getArguments().
     */
    public static MessageFragment newInstance(String lid){
        MessageFragment messageFragment = new MessageFragment();
        Bundle data = new Bundle();
        data.putString("lid",lid);
        messageFragment.setArguments(data);
        return messageFragment;
    }

    /**
     * Event-bus handler. A non-null event reloads page 0 with isRefresh set, so the handler
     * replaces the list instead of appending to it.
     */
    @Subscriber
    public void onReceivePingLunBean(PingLunBean pingLunBean){
        if(pingLunBean != null){ //收到评论事件后，刷新页面
            isRefresh = true;
            getCourseComment(String.valueOf(0));
        }
    }

    @Override
    public void initUiAndListener(View view) {
        rvMessage = view.findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        text_evaluate = view.findViewById(R.id.text_evaluate);

        // The dialog content is inflated once here and reused each time the dialog is shown.
        commentView = View.inflate(getActivity(), R.layout.comment_layout, null);
        edit_comment_content = commentView.findViewById(R.id.edit_comment_content);
        btn_commitComment = commentView.findViewById(R.id.btn_commitComment);
        commentDialog = new BaseDialog.Builder(getActivity())
                .setContentView(commentView)
                .fullWidth()
                .fromBottom(true)
                .create();

        // Must exist before any response arrives, because the handler calls size, clear and addAll
        // on it.
        listBean = new ArrayList<>();

        text_evaluate.setOnClickListener(this);
        btn_commitComment.setOnClickListener(this);

        // Keeps the submit button enabled only while the comment box holds text.
        edit_comment_content.addTextChangedListener(textWatcher);

        // With auto load-more off, onLoadMore fires only when the user explicitly pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(NetStateUtils.isNetworkAvalible(getActivity())){ //检查网络环境
                    // For example, with currentPage 2 the request asks for page "3"; isloadMore
                    // makes the handler append the rows.
                    if(hasNextPage){
                        int page = currentPage+1;
                        isloadMore = true;
                        getCourseComment(String.valueOf(page));
                    }else {
                        ToastUtil.showToast("暂无更多数据");
                        // No request is sent, so the footer is finished here with a success result
                        // so that it does not keep spinning.
                        smartRefreshLayout.finishLoadMore(true);
                    }
                }else {
                    ToastUtil.showToast("当前暂无网络");
                    // Finishing with false shows the load as failed and leaves hasNextPage and
                    // currentPage unchanged.
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(NetStateUtils.isNetworkAvalible(getActivity())){
                    // A refresh always restarts from page 0; the handler then replaces every row.
                    isRefresh = true;
                    getCourseComment(String.valueOf(0));
                }else {
                    ToastUtil.showToast("当前暂无网络");
                    smartRefreshLayout.finishRefresh(false);
                }

            }
        });


    }
    /**
     * Stops whichever indicator is active with a failure result and clears its flag. During an
     * initial load neither flag is set, so nothing changes. It touches views, so callers run it on
     * the UI thread.
     */
    private void refreshOrLoadMoreFailure(){
        if(isRefresh){
            smartRefreshLayout.finishRefresh(false);
            isRefresh = false;
        }
        if(isloadMore){
            smartRefreshLayout.finishLoadMore(false);
            isloadMore = false;
        }

    }

    @Override
    protected int getLayoutView() {
        return R.layout.message_fragment_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //主要目的：设置为页面没有进行可视化切换时，默认需要加载数据显示给用户
        setUserVisibleHint(true);
    }

    /**
     * Each time the hint becomes true while an activity is attached, page 0 is fetched with both
     * flags as they stand. When they are false, this takes the initial-load branch, which rebuilds
     * the adapter. onActivityCreated calls this, so the first display loads data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && getActivity() != null) {
            getCourseComment(String.valueOf(0));
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Sends lid, token and page as form fields, with the page string exactly as the caller passes
     * it. When there is no cached user, token or lid, no request is made and no callback runs.
     */
    private void getCourseComment(String page) {
        Bundle bundle = getArguments();
        if(bundle != null){
            lid = bundle.getString("lid");
        }

        /***从本地缓存中获取token***/
        String token = null;
        ACacheUtlis aCacheUtlis = ACacheUtlis.getInstance();
        if (aCacheUtlis != null) {
            UserBean userBean = aCacheUtlis.getReqeustUser(getActivity());
            if (userBean != null) {
                token = userBean.getToken();
                if (lid != null && token != null) {
                    FormBody formBody = new FormBody.Builder()
                            .add("lid", lid)
                            .add("token", token)
                            .add("page", page)
                            .build();
                    Request request = new Request.Builder()
                            .url("https://api.example/Api/Api/Lesson_getPostList?")
                            .post(formBody)
                            .build();
                    OkHttpClient okHttpClient = OkHttpUtils
                            .getOkHttpClient();
                    // OkHttp runs these callbacks on a background thread, so each view change is
                    // posted with runOnUiThread. A null getActivity() means the fragment is
                    // detached, and the result is dropped.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("数据请求失败");
                                    refreshOrLoadMoreFailure();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // An IOException while reading the body is handled like a network
                            // failure: a toast is shown and the active indicator is stopped.
                            try {
                                handleCourseDetailData(response);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("请求评论数据异常");
                                        refreshOrLoadMoreFailure();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The body is read to a string on the calling background thread, because body.string() does
     * blocking I/O. Parsing and every list change then happen on the UI thread. The re code picks
     * the outcome: "1" merges data, "0" shows the server's info, and "-1" shows the info and opens
     * the login screen.
     */
    private void handleCourseDetailData(Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                final String json = body.string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        CourseDetailCommentBean courseDetailCommentBean = gson.fromJson(json, CourseDetailCommentBean.class);
                        System.out.println("courseDetailCommentBean == " + courseDetailCommentBean.toString());
                        if ("1".equals(courseDetailCommentBean.getRe())) {
                            CourseDetailCommentBean.DataBean data = courseDetailCommentBean.getData();
                            // Any is_page value other than "1", including null, means no further
                            // page.
                            if("1".equals(data.getIs_page())){
                                hasNextPage = true;
                            }else {
                                hasNextPage = false;
                            }
                            // Both values come back as strings and are converted with
                            // Integer.parseInt.
                            totalPage = Integer.parseInt(data.getSum_page());
                            currentPage = Integer.parseInt(data.getPage());
                            List<CourseDetailCommentBean.DataBean.ListBean> list = data.getList();
                            // Refresh branch: the list contents are replaced. The adapter is
                            // created only if no earlier response has built one; otherwise the
                            // existing adapter is notified.
                            if(isRefresh){ //数据刷新处理
                                // When the refreshed page has rows, currentPage goes back to 0, so
                                // the next load-more asks for page "1".
                                if(list.size() != 0){
                                    currentPage = 0;
                                }
                                if(listBean.size() != 0){
                                    listBean.clear();
                                }
                                listBean.addAll(list);
                                if (adapter == null) {
                                    adapter = new CourseCommentRecyclerAdapter(getActivity(), listBean,lid);
                                    adapter.setMessageFragment(MessageFragment.this);
                                    rvMessage.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                isRefresh = false;
                                smartRefreshLayout.finishRefresh(true);
                            }else if(isloadMore){ //加载更多处理
                                listBean.addAll(list);
                                if (adapter == null) {
                                    adapter = new CourseCommentRecyclerAdapter(getActivity(), listBean,lid);
                                    adapter.setMessageFragment(MessageFragment.this);
                                    rvMessage.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                isloadMore = false;
                                smartRefreshLayout.finishLoadMore(true);
                            }else { //默认的初始化数据处理
                                currentPage = 0;
                                if(listBean.size() != 0){
                                    listBean.clear();
                                }
                                listBean.addAll(data.getList());
                                adapter = new CourseCommentRecyclerAdapter(getActivity(), listBean,lid);
                                adapter.setMessageFragment(MessageFragment.this);
                                rvMessage.setAdapter(adapter);
                            }
                        } else if ("0".equals(courseDetailCommentBean.getRe())) {
                            // The failure path stops a refresh or load-more that is still running,
                            // since no data was merged.
                            ToastUtil.showToast(courseDetailCommentBean.getInfo());
                            refreshOrLoadMoreFailure();
                        } else if ("-1".equals(courseDetailCommentBean.getRe())) {
                            ToastUtil.showToast(courseDetailCommentBean.getInfo());
                            // Opens the login screen on top of this one, then stops any running
                            // indicator.
                            startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                            refreshOrLoadMoreFailure();
                        }

                    }
                });
            }
        } else {
            // A non-2xx response shows no message; it only stops the active indicator.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> refreshOrLoadMoreFailure());
            }
        }
    }

    /**
     * These base-class loading and error callbacks do nothing here; progress is shown only through
     * the refresh layout.
     */
    @Override
    public void dimissLoding() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent appComponent) {

    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {

    }

    /**
     * 提交评论
     */
    private void commitComment() {
        // This local lid shadows the field and is read fresh from the arguments.
        String token = null;
        String lid = null;
        /***从本地缓存中获取token***/
        ACacheUtlis aCacheUtlis = ACacheUtlis.getInstance();
        if (aCacheUtlis != null) {
            UserBean userBean = aCacheUtlis.getReqeustUser(getActivity());
            if (userBean != null) {
                token = userBean.getToken();
                Bundle bundle = getArguments();
                if (bundle != null) {
                    lid = bundle.getString("lid");
                    if (lid != null && token != null) {
                        // The comment text is captured when the request is built, which happens
                        // before onClick dismisses the dialog.
                        FormBody formBody = new FormBody.Builder()
                                .add("token", token)
                                .add("lid", lid)
                                .add("content", edit_comment_content.getText().toString())
                                .build();
                        Request request = new Request.Builder()
                                .url("https://api.example/Api/Api/Lesson_lessonPost?")
                                .post(formBody)
                                .build();
                        OkHttpClient okHttpClient = OkHttpUtils.getOkHttpClient();
                        // As with fetching, the callbacks run off the UI thread and need an
                        // attached activity before they touch the UI.
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("评论提交失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                try {
                                    // The parsed result is a CancleOrderBean, of which only re and
                                    // info are read.
                                    handleCommitCommentData(response);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast("评论提交出现异常");
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 提交评论返回处理
     */
    private void handleCommitCommentData(Response response) throws IOException {
        // A non-2xx response gives the user no feedback.
        if(response.isSuccessful()){
            ResponseBody body = response.body();
            if(body != null){
                final String json = body.string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        CancleOrderBean commitCommentBean = gson.fromJson(json, CancleOrderBean.class);
                        if("1".equals(commitCommentBean.getRe())){
                            ToastUtil.showToast(commitCommentBean.getInfo());
                            // The input is cleared only on success, so after a "0" or "-1" reply
                            // the typed text stays in the box.
                            edit_comment_content.setText("");
                            // Reloads page 0 using whatever flags are set; when both are false,
                            // the initial-load branch rebuilds the adapter with the new comment
                            // included.
                            getCourseComment("0");
                        }else if("0".equals(commitCommentBean.getRe())){
                            ToastUtil.showToast(commitCommentBean.getInfo());
                        }else if("-1".equals(commitCommentBean.getRe())){
                            ToastUtil.showToast(commitCommentBean.getInfo());
                            startActivity(new Intent(getActivity(), LoginForPersonalActivity.class));
                        }
                    }
                });
            }
        }
    }

    /**
     * Created with the fragment but first triggered after initUiAndListener attaches it, so the
     * button and edit-text fields are set by then.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing "a" gives length 1, which enables the button with the active background.
            // Deleting back to "" disables it.
            if (edit_comment_content.getText().toString().length() >= 1) {
                btn_commitComment.setBackground(getResources().getDrawable(R.drawable.comment_button_can_shape));
                btn_commitComment.setEnabled(true);
            } else {
                btn_commitComment.setBackground(getResources().getDrawable(R.drawable.comment_button_no_cancle_shape));
                btn_commitComment.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_evaluate:
                commentDialog.show();
                break;
            // commitComment reads the text before the dialog is dismissed. The request is
            // asynchronous, so the dialog closes without waiting for the server's reply.
            case R.id.btn_commitComment:
                commitComment();
                if (commentDialog != null) {
                    if (commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                }
                break;
        }
    }





}
