/*
 * Balance screen. After BaseActivity builds the page and injects the Mine presenter, initStart
 * asks the presenter for the balance and for the recharge options, and the presenter answers
 * through the MineContart.View callbacks. showMoney fills in the balance text, and getMoneyList
 * turns each option into a list row. Tapping a row opens PayActivity with that option's rid and
 * amount. A token error sends the user to the personal login screen.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UcenterEntity;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerMineComponent;
import com.lannetor.wnhz.lannetor.di.module.MineModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.MineContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IMinePersenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的余额：余额和充值选项，选一项去充值
 */
public class BalanceActivity extends BaseActivity<IMinePersenter> implements MineContart.View {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_balance;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {
        // Builds a MineComponent whose module is given this activity as the view, then injects
        // mPresenter; BaseActivity calls this before initStart.
        DaggerMineComponent.builder()
                .applicationComponent(applicationComponent)
                .mineModule(new MineModule(this))
                .build()
                .initject(this);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的余额")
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
        // Two separate requests; the presenter reads the token through getToken and answers
        // through the View callbacks below.
        mPresenter.requesetUserMone();
        mPresenter.reqeustUserMoneList();
    }

    @Override
    public String getToken() {
        // Reads the cached user on every call and calls getToken on it directly, so a user must
        // already be cached.
        return ACacheUtlis.getInstance().getReqeustUser(this).getToken();
    }

    /**
     * Puts the yuan sign before the value, so "100" is shown as ¥100; the text itself is used as
     * received.
     */
    @Override
    public void showMoney(String money) {
        ((TextView) findViewById(R.id.text_balance)).setText("¥" + money);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onTokenError(String msg) {
        ToastUtil.showToast(msg);
        // Opens login on top of this screen without finishing it.
        startActivity(new Intent(this, LoginForPersonalActivity.class));
    }

    @Override
    public void getMoneyList(final List<UcenterEntity> list) {
        // Row labels follow list order, so a row's position maps back to the same entity; for
        // example, money 50 gives 充值50元.
        List<String> options = new ArrayList<>();
        for (UcenterEntity entity : list) {
            options.add("充值" + entity.getMoney() + "元");
        }
        ListView listView = (ListView) findViewById(R.id.list_recharge);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options));
        // The listener reads from the final list, so the rid and amount it sends are those of the
        // tapped row. Each call replaces the adapter.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PayActivity.class);
            // PayActivity treats a non-null rid as a fixed option: it locks the amount field and
            // sends recharge type "2".
            intent.putExtra("rid", list.get(position).getRid());
            intent.putExtra("amount", list.get(position).getMoney());
            startActivity(intent);
        });
    }
}
