/*
 * Shows a search screen with hot search terms and the user's search history, both loaded by one
 * POST to the shop API using the cached token. Tapping a hot term or a history entry, or pressing
 * Enter in the text box, opens SearchResultActivity with the text in the so extra and type "1".
 * The request runs on an OkHttp thread, and both callbacks switch to the UI thread. handleData
 * then fills searchHot and the shared mySearch list and sets the two adapters, and the delete icon
 * clears mySearch in memory only.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.HotHistorySearchBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.ui.activity.BasicActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.HotSearchAdapter;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.UserSearchHisAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SearchActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.list_hotSearch)
    ListView listHotSearch;
    @BindView(R.id.image_delHistorySearch)
    ImageView imageDelHistorySearch;
    @BindView(R.id.list_historySearch)
    ListView listHistorySearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    /**
     * Hot terms from the server; null until a successful load, which is also when the list gets an
     * adapter and items to tap.
     */
    private List<String> searchHot;
    /**
     * Shared with the history adapter, so filling or clearing it and then calling
     * notifyDataSetChanged updates the list.
     */
    private List<HotHistorySearchBean.DataBean.MySearchBean> mySearch;
    /**
     * History adapter; null until a load succeeds, which the delete click checks before clearing.
     */
    private UserSearchHisAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        // Must exist before the request is sent, because handleData appends to it and the delete
        // click clears it.
        mySearch = new ArrayList<>();
        setListener();
        getHotAndHistorySearch();
    }

    @OnClick({R.id.iv_back, R.id.image_delHistorySearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish(); //返回上一个页面
                break;
            case R.id.image_delHistorySearch:
                //点击了搜索历史后的 删除按钮
                if (adapter != null) {
                    // Clears the list in place instead of replacing it, because the adapter holds
                    // this same list object.
                    mySearch.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Used by both tap paths; the Enter key path builds the same intent itself but trims the text
     * first.
     */
    private void startSearchResultActivity(String searchShort) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("so", searchShort);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    private void setListener() {
        listHotSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searchHot directly because HotSearchAdapter was built from this
                // list.
                String searchShort = searchHot.get(position);
                startSearchResultActivity(searchShort);
            }
        });
        listHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotHistorySearchBean.DataBean.MySearchBean mySearchBean = mySearch.get(position);
                String searchShort = mySearchBean.getContent();
                startSearchResultActivity(searchShort);
            }
        });

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//对于回车键进行操作，以及是否只在回车键按下（而不是抬起）时才进行搜索动作
                    //点击的搜索的时候，隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only when the input method is active; the search logic
                    // below runs either way.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索的逻辑
                    if (TextUtils.isEmpty(editSearch.getEditableText().toString())) {
                        ToastUtil.showToast("请输入您要搜索的内容");
                    } else {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("so", editSearch.getEditableText().toString().trim());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                    // Consuming Enter keeps it out of the EditText; returning false for other keys
                    // lets normal typing through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取热门搜索和搜索历史
     */
    private void getHotAndHistorySearch() {
        // Without a cached user or token, nothing is requested and no progress dialog is shown, so
        // both lists stay empty.
        if (ACacheUtlis.getInstance().getReqeustUser(this) != null) {
            if (ACacheUtlis.getInstance().getReqeustUser(this).getToken() != null) {
                showProgressDialog();
                FormBody formBody = new FormBody.Builder()
                        .add("token", ACacheUtlis.getInstance().getReqeustUser(this).getToken())
                        .build();
                // Sends the token as a form field in a POST body.
                Request.Builder requestBuilder = new Request.Builder()
                        .url("https://api.shop.example/Api/Api/Lesson_getSearchhot?")
                        .post(formBody);
                Call call = OkHttpUtils.getOkHttpClient().newCall(requestBuilder.build());
                // enqueue runs the call on OkHttp's thread, so each callback posts to
                // runOnUiThread before touching views or dialogs.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 网络请求失败
                                dismissDialog();
                                ToastUtil.showToast("数据请求失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // handleData dismisses the progress dialog itself; an
                                    // IOException while reading the body shows a toast instead.
                                    handleData(response);
                                } catch (IOException e) {
                                    ToastUtil.showToast("数据请求出现异常");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 处理网络请求回来的响应体里面的数据
     */
    private void handleData(Response response) throws IOException {
        // Dismisses first so the progress dialog closes on every path, including an unsuccessful
        // status, an empty body or a null parse result.
        dismissDialog();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String json = body.string();
                System.out.println("[[[[[[[[[[ == " + json);
                Gson gson = new Gson();
                // Gson returns null for empty JSON input, which the null check below covers.
                HotHistorySearchBean hotHistorySearchBean = gson.fromJson(json, HotHistorySearchBean.class);
                if (hotHistorySearchBean != null) {
                    // re "0" shows the server's message; any value other than "0" or "1" leaves
                    // both lists untouched.
                    if ("0".equals(hotHistorySearchBean.getRe())) {
                        ToastUtil.showToast(hotHistorySearchBean.getInfo());
                    } else if ("1".equals(hotHistorySearchBean.getRe())) {
                        /*成功就显示数据*/
                        searchHot = hotHistorySearchBean.getData().getSearch_hot();
                        HotSearchAdapter adapter = new HotSearchAdapter(searchHot, this);
                        listHotSearch.setAdapter(adapter);
                        // Appends to the existing list instead of assigning a new one, so the list
                        // stays the same object the delete click clears.
                        mySearch.addAll(hotHistorySearchBean.getData().getMy_search());
                        this.adapter = new UserSearchHisAdapter(mySearch, this);
                        listHistorySearch.setAdapter(this.adapter);
                    }
                }
            }
        }
    }

}
