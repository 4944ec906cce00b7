/*
 * Shows the user's orders under six status tabs and loads the whole order list page by page
 * through the injected presenter. initStart binds the tabs to a ViewPager and then asks the
 * presenter for the list. The presenter reads the token, page and order id back through the View
 * getters and reports through the onSuccess, onError and onTokenError callbacks. While the server
 * says more pages exist, onSuccess keeps requesting the next one and gathers the results into
 * orders. Only after the last page does it hand the full list to each attached AllOrderFragment;
 * fragments can also read it through getOrders.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerMyOrderComponent;
import com.lannetor.wnhz.lannetor.di.module.MyOrderModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.MyOrderContract;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMyOrderPresenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.OrderFragmentAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.AllOrderFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

/**
 * 我的订单：按订单状态分的标签页
 */
public class MyOrderActivity extends BaseActivity<IMyOrderPresenter> implements MyOrderContract.View {

    /**
     * Tab labels in tab order; their count also sets how many pages the adapter creates, so adding
     * a label adds a page.
     */
    private static final String[] TITLES = {"全部", "待支付", "待发货", "待收货", "已完成", "已取消"};
    private MyOrderListBean orders;
    /**
     * Zero-based index of the page being requested; it returns to 0 after the last page and on any
     * error, so the next load starts over.
     */
    private int page = 0;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_order;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {
        // Builds the Dagger component from the application component and a module holding this
        // view, then injects mPresenter, which initStart needs.
        DaggerMyOrderComponent.builder()
                .applicationComponent(applicationComponent)
                .myOrderModule(new MyOrderModule(this))
                .build()
                .initject(this);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的订单")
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
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_order);
        viewPager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), TITLES.length));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_order);
        tabLayout.setupWithViewPager(viewPager);
        // Texts are set after setupWithViewPager has created the tabs from the adapter; label i
        // goes on tab i.
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
        mPresenter.getMyOrderList();
    }

    /**
     * 已加载的订单，还没有加载时为null
     */
    public MyOrderListBean getOrders() {
        return orders;
    }

    @Override
    public String getToken() {
        return ACacheUtlis.getInstance().getReqeustUser(this).getToken();
    }

    @Override
    public String getPage() {
        return String.valueOf(page);
    }

    /**
     * This page targets no single order, so the presenter gets null for the order id.
     */
    @Override
    public String getOrderId() {
        return null;
    }

    @Override
    public void onSuccess(MyOrderListBean myOrderListBean) {
        // Page 0 replaces the stored list and later pages append to it; for example, pages of 10
        // and 3 items leave orders holding 13.
        if (page == 0) {
            orders = myOrderListBean;
        } else {
            orders.getList().addAll(myOrderListBean.getList());
        }
        // When is_page is "1", more pages follow: page goes up by one and the next request is sent
        // before anything is shown.
        if ("1".equals(myOrderListBean.getIs_page())) {
            page++;
            mPresenter.getMyOrderList();
            return;
        }
        // After the last page the counter goes back to 0, so the next reload starts from the first
        // page.
        page = 0;
        if (getSupportFragmentManager().getFragments() == null) {
            return;
        }
        // Each attached AllOrderFragment receives the same full list; fragments of other types are
        // skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllOrderFragment) {
                ((AllOrderFragment) fragment).showOrders(orders);
            }
        }
    }

    /**
     * Reloads the order list from the current page counter, which is 0 once a load has finished.
     */
    @Override
    public void onSuccess() {
        mPresenter.getMyOrderList();
    }

    @Override
    public void onError(String msg) {
        page = 0;
        ToastUtil.showToast(msg);
    }

    /**
     * A token failure also resets paging and opens the personal login page on top of this one.
     */
    @Override
    public void onTokenError(String msg) {
        page = 0;
        ToastUtil.showToast(msg);
        startActivity(new Intent(this, LoginForPersonalActivity.class));
    }
}
