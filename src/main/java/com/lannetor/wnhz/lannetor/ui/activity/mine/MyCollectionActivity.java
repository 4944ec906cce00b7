/*
 * Collection screen. initStart gives the RecyclerView a vertical layout and asks the presenter for
 * page 0. Each onSuccess appends that page's lessons to one list and, while the server flags more
 * pages, advances page and requests again. The adapter is built only after the last page, so the
 * whole list appears at once. Tapping a lesson opens CourseDetailsActivity with its lid. The
 * presenter reads the token and the page through the View getters.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonListBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.MyCollection;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerMyCollectionComponent;
import com.lannetor.wnhz.lannetor.di.module.MyCollectionModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.MyCollectionContract;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyCollectionPersenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CurrDetailsAdapter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.util.ArrayList;

/**
 * 我的收藏：想学的课程，点一门打开课程详情
 */
public class MyCollectionActivity extends BaseActivity<IMyCollectionPersenter> implements MyCollectionContract.View {

    /**
     * Zero-based page number, sent as a string by getPage; it is incremented only in onSuccess,
     * just before the next request.
     */
    private int page = 0;
    /**
     * Holds the lessons from all pages; it is never cleared while this activity lives.
     */
    private final ArrayList<LessonListBean.DataBean.ListBean> lessons = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {
        DaggerMyCollectionComponent.builder()
                .applicationComponent(applicationComponent)
                .myCollectionModule(new MyCollectionModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的收藏")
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
        ((RecyclerView) findViewById(R.id.rv_collection)).setLayoutManager(new LinearLayoutManager(this));
        // First request of the chain; the follow-up requests are started from onSuccess.
        mPresenter.getCollectionList();
    }

    @Override
    public String getToken() {
        return ACacheUtlis.getInstance().getReqeustUser(this).getToken();
    }

    @Override
    public String getPage() {
        return String.valueOf(page);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onTokenError(String msg) {
        ToastUtil.showToast(msg);
        startActivity(new Intent(this, LoginForPersonalActivity.class));
    }

    @Override
    public void onSuccess(MyCollection.DataBean data) {
        lessons.addAll(data.getList());
        // is_page "1" means more pages follow. For example, if pages 0 and 1 are flagged and page
        // 2 is not, there are three requests and one adapter holding every item.
        if ("1".equals(data.getIs_page())) {
            page++;
            mPresenter.getCollectionList();
            return;
        }
        // Checked only after the last page, so the empty toast shows at most once per chain.
        if (lessons.isEmpty()) {
            ToastUtil.showToast("暂无收藏的课程");
        }
        // A new adapter is built over the accumulated list each time the chain ends.
        CurrDetailsAdapter adapter = new CurrDetailsAdapter(this, lessons);
        adapter.setItemClickListener((v, lesson) -> startActivity(
                new Intent(this, CourseDetailsActivity.class).putExtra(CourseDetailsActivity.LID, lesson.getLid())));
        ((RecyclerView) findViewById(R.id.rv_collection)).setAdapter(adapter);
    }
}
