/*
 * Personal center screen. It uses BaseActivity's title bar and lifecycle but injects nothing, so
 * mPresenter stays null and must not be used here. initStart connects six entries to the login,
 * order, balance, collection, address and pay-password screens, all handled in onClick. It also
 * fills a ViewPager with four fragment tabs and links it to a TabLayout. The back button in the
 * title bar finishes the screen.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.CourseVpAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.major.UserMessageFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.major.UserNoticeFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.MyQuestionBankListFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.MyTestRecordListFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal_center;
    }

    /**
     * Nothing is injected, so the inherited mPresenter stays null for this screen.
     */
    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的")
                .setLeftDrawable(R.mipmap.icon_back)
                .setMiddleTitleTextColor(ContextCompat.getColor(this, R.color.text_white));
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        finish();
    }

    @Override
    protected void initStart() {
        // Must run after BaseActivity has set the content view, which onCreate guarantees by
        // calling initStart last.
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_my_order).setOnClickListener(this);
        findViewById(R.id.tv_balance).setOnClickListener(this);
        findViewById(R.id.tv_collection).setOnClickListener(this);
        findViewById(R.id.tv_address).setOnClickListener(this);
        findViewById(R.id.tv_pay_password).setOnClickListener(this);
        // Fragments and titles are paired by index (UserMessageFragment with 系统消息, and so on), so
        // adding a tab needs an entry at the same position in both lists.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UserMessageFragment());
        fragments.add(new UserNoticeFragment());
        fragments.add(new MyQuestionBankListFragment());
        fragments.add(new MyTestRecordListFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_personal);
        // The adapter gets the support fragment manager and the four titles; setupWithViewPager
        // then builds the tabs from the adapter and keeps the tab selection and the page in step.
        viewPager.setAdapter(new CourseVpAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("系统消息", "通知", "我的测评", "测试记录")));
        ((TabLayout) findViewById(R.id.tab_personal)).setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen on top of this one without finishing it; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(this, LoginForPersonalActivity.class));
                break;
            case R.id.tv_my_order:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.tv_balance:
                startActivity(new Intent(this, BalanceActivity.class));
                break;
            case R.id.tv_collection:
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(this, ReceivingAddressActivity.class));
                break;
            case R.id.tv_pay_password:
                startActivity(new Intent(this, ChangePayPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
