/*
 * Payment screen with two modes chosen by intent extras. With orderNo it pays that order;
 * otherwise it recharges the balance, either with a fixed option (rid and amount) or with a typed
 * amount. The pay button asks the presenter to pay or recharge, and the presenter reads the
 * getters below for the token, channel, type, amount, rid and order number. onSuccess takes the
 * server's RechargeBean and hands it to the Alipay or WeChat SDK, depending on which radio button
 * is checked at that moment. A token error opens the personal login screen.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.alipay.PayResult;
import com.lannetor.wnhz.lannetor.common.login.Wx.WeiXinPayBean;
import com.lannetor.wnhz.lannetor.common.login.Wx.WeiXinUtils;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.RechargeBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerPayComponent;
import com.lannetor.wnhz.lannetor.di.module.PayModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.PayContract;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.IPayPersenter;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.util.Map;

/**
 * 充值（extras：rid、amount为充值选项）或支付订单（extra：orderNo），通过支付宝或微信
 */
public class PayActivity extends BaseActivity<IPayPersenter> implements PayContract.View {

    private EditText editAmount;
    private RadioButton radioAliPay;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {
        // Builds a PayComponent whose module is given this activity as the view, then injects
        // mPresenter before initStart runs.
        DaggerPayComponent.builder()
                .applicationComponent(applicationComponent)
                .payModule(new PayModule(this))
                .build()
                .initject(this);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // initToolBar runs before initStart but only needs the intent, so the title can already
        // depend on orderNo.
        titleBuilder.setMiddleTitleText(getOrderNo() == null ? "充值" : "支付")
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
        editAmount = (EditText) findViewById(R.id.edit_amount);
        // Filled from the option picked in BalanceActivity; left empty when there is no amount
        // extra.
        editAmount.setText(getIntent().getStringExtra("amount"));
        // A fixed option locks the amount; a free recharge or an order payment leaves the field
        // editable.
        editAmount.setEnabled(getRid() == null);
        radioAliPay = (RadioButton) findViewById(R.id.radio_aliPay);
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            // Order payment takes priority and skips the amount check; an empty amount only blocks
            // a recharge.
            if (getOrderNo() != null) {
                mPresenter.reqeustPay();
            } else if (TextUtils.isEmpty(getAmount())) {
                ToastUtil.showToast("请输入充值金额");
            } else {
                mPresenter.reqeustRecharge();
            }
        });
    }

    @Override
    public String getToken() {
        return ACacheUtlis.getInstance().getReqeustUser(this).getToken();
    }

    @Override
    public String getPayChannel() {
        // Channel codes: a checked Alipay radio gives "1", anything else "2". onSuccess reads the
        // value again to choose the SDK.
        return radioAliPay.isChecked() ? "1" : "2";
    }

    @Override
    public String getRechargeType() {
        // "1" for a typed amount, "2" for a fixed option identified by rid.
        return getRid() == null ? "1" : "2";
    }

    @Override
    public String getAmount() {
        return editAmount.getText().toString().trim();
    }

    @Override
    public String getRid() {
        return getIntent().getStringExtra("rid");
    }

    @Override
    public String getOrderNo() {
        return getIntent().getStringExtra("orderNo");
    }

    @Override
    public void onSuccess(RechargeBean rechargeBean) {
        // The channel is read again when the reply arrives, so changing the radio while the
        // request is running changes which SDK receives the reply.
        if ("1".equals(getPayChannel())) {
            final String aliInfo = rechargeBean.getAli_info();
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the toast is
            // posted back to the main looper through this handler.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Map<String, String> result = new PayTask(PayActivity.this).payV2(aliInfo, true);
                // A result status of "9000" counts as success; any other status shows the failure
                // toast.
                handler.post(() -> ToastUtil.showToast(
                        TextUtils.equals(new PayResult(result).getResultStatus(), "9000") ? "支付成功" : "支付失败"));
            }).start();
        } else {
            RechargeBean.RinfoBean rinfo = rechargeBean.getRinfo();
            // The WeChat request is built from the server's rinfo plus this app's package name.
            // The timestamp is parsed as an int, so a non-numeric value throws
            // NumberFormatException.
            WeiXinUtils.getInstance().wxPay(new WeiXinPayBean(rinfo.getAppid(), rinfo.getNoncestr(), getPackageName(),
                    rinfo.getPartnerid(), rinfo.getPrepayid(), Integer.parseInt(rinfo.getTimestamp()), rinfo.getSign()));
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onTokenError(String msg) {
        ToastUtil.showToast(msg);
        startActivity(new Intent(this, LoginForPersonalActivity.class));
    }
}
