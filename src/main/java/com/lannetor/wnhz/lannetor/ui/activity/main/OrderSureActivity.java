/*
 * Lets the user choose how to pay for an order, submits the order to the shop API, and then
 * completes payment by balance, Alipay or WeChat Pay. The order number and total come from intent
 * extras, and the token comes from the cached user. The radio buttons keep the shared type field
 * up to date. With balance selected, pressing pay first asks the server whether to open the
 * password screen or show the password dialog; the password entered in the dialog is stored in
 * newPasd, which atOncePay then sends. Other methods call atOncePay directly, and its response
 * decides the next step: Alipay runs on a worker thread and reports back through the handler,
 * WeChat gets a pay request built from the returned fields, and balance opens the order list.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.AtOncePayBean;
import com.lannetor.wnhz.lannetor.common.alipay.PayResult;
import com.lannetor.wnhz.lannetor.common.login.Wx.WeiXinPayBean;
import com.lannetor.wnhz.lannetor.common.login.Wx.WeiXinUtils;
import com.lannetor.wnhz.lannetor.common.popwindow.PayPasswordDialog;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Base64Utils;
import com.lannetor.wnhz.lannetor.common.utils.HttpClientUtils;
import com.lannetor.wnhz.lannetor.common.utils.JumpUtlis;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.ChangePayPasswordActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyOrderActivity;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Listens to its own four radio buttons so that the checked one sets type; only the event with
 * isChecked true changes the value.
 */
public class OrderSureActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.radio_balancePay)
    RadioButton radioBalancePay;
    @BindView(R.id.radio_weChatPay)
    RadioButton radioWeChatPay;
    @BindView(R.id.radio_aliPay)
    RadioButton radioAliPay;
    @BindView(R.id.radio_unionPay)
    RadioButton radioUnionPay;
    @BindView(R.id.btn_atOncePay)
    Button btnAtOncePay;
    @BindView(R.id.text_orderTotalFee)
    TextView textOrderTotalFee;

    /**
     * Encoded order number from the intent; atOncePay decodes it to get the server number, and a
     * successful response replaces it with the order_no the server returns.
     */
    private String orderNo = "";
    private boolean orderNoDecode;
    /**
     * Read from the intent with a default of 0 and only used for display in this class.
     */
    private double orderTotalFee;
    //  1:支付宝  2：微信支付  3：余额支付  4：银联支付 （3为余额支付，因为支付的时候需要用户输入支付密码）
    private int type = 3;
    /**
     * Request token from the cached user; it stays null when no user is cached, and then neither
     * pay request is sent.
     */
    private String token;
    private String rinfo;
    /**
     * Pay password typed into the dialog; only the balance path sets it before atOncePay reads it.
     */
    private String newPasd;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Map returned by PayTask.payV2; PayResult wraps it so the status can
            // be read.
            Map<String, String> data = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(data);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast("支付成功");
            } else {
                ToastUtil.showToast("支付失败");
            }
        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.pay_way_choose_layout;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setLeftDrawable(R.mipmap.icon_back);
        titleBuilder.setMiddleTitleText("订单支付");
        titleBuilder.setMiddleTitleTextColor(Color.WHITE);
        titleBuilder.setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initStart() {
        init();
        setListener();
    }

    private void init() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        ButterKnife.bind(this);
        // Checks balance before the listeners are attached, so no callback fires here and type
        // keeps its initial value, which matches the checked button.
        radioBalancePay.setChecked(true);
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing extra gives 0, shown as ￥0.0 because the double is concatenated directly; 12.5
        // shows as 订单金额:￥12.5.
        orderTotalFee = getIntent().getDoubleExtra("orderTotalFee", 0);
        textOrderTotalFee.setText("订单金额:￥" + orderTotalFee);
        // Either lookup may return null; token then stays null and both pay methods do nothing.
        if (ACacheUtlis.getInstance() != null) {
            if (ACacheUtlis.getInstance().getReqeustUser(this) != null) {
                token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
            }
        }
    }

    private void setListener() {
        radioBalancePay.setOnCheckedChangeListener(this);
        radioWeChatPay.setOnCheckedChangeListener(this);
        radioAliPay.setOnCheckedChangeListener(this);
        radioUnionPay.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.btn_atOncePay)
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_atOncePay:
                // Balance payment needs a password, so it goes through the password check first;
                // every other type submits right away.
                if (type == 3) {
                    needtoSetPasd();
                } else {
                    atOncePay();
                }
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void needtoSetPasd() {
        if (token != null) {
            if (type == 3) {
                // Asks the server for the balance password state; the observer runs on the main
                // thread so it can start activities and show dialogs.
                HttpClientUtils.getHttpUrl("https://api.shop.example/Api/Api/").submitSetMoney(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(balanceBean -> {
                            if (balanceBean.getRe() == 1) {
                                // Is_set equal to "1" opens ChangePayPasswordActivity instead of
                                // paying; any other value shows the password dialog.
                                if (balanceBean.getData().getIs_set().equals("1")) {
                                    JumpUtlis.getInstance().jumpActivity(this, ChangePayPasswordActivity.class);
                                } else {
                                    PayPasswordDialog dialog = new PayPasswordDialog(
                                            this, R.style.mydialog);
                                    // The callback stores the typed password before calling
                                    // atOncePay, which reads newPasd; in the reverse order the
                                    // request would carry the previous value.
                                    dialog.setDialogClick(newPasd-> {
                                        this.newPasd = newPasd;
                                        dialog.dismiss();
                                        atOncePay();
                                    });
                                    dialog.show();
                                }
                            } else if (balanceBean.getRe() == 0) {
                                ToastUtil.showToast(balanceBean.getInfo());
                            }
                            // Runs only when a response arrives; the error handler shows a toast
                            // without calling dismissDialog.
                            dismissDialog();
                        }, throwable -> {
                            ToastUtil.showToast("数据请求失败");
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void atOncePay() {
        if (token != null) {
            if (type != 0) {
                // Encodes the password once per submission; it goes into the map only for balance
                // payment.
                String onclickPd = Base64Utils.encode(newPasd);
                Map<String, String> map = new HashMap<>();
                if (orderNo != null && !"".equals(orderNo)) {
                    // 去掉前3位前缀以及从 HACHA 标记开始的部分；没有标记的是服务器给的原订单号
                    String decodedOrderNo = Base64Utils.decode(orderNo);
                    int markerIndex = decodedOrderNo.indexOf("HACHA");
                    // Example: if the decoded text is abc12345HACHAx, the marker is at index 8 and
                    // the server number is 12345. A missing marker gives -1, and a marker within
                    // the first 3 characters also falls back to the raw orderNo.
                    String serverOrderNo = markerIndex < 3 ? orderNo : decodedOrderNo.substring(3, markerIndex);
                    // Only balance payment sends pay_password; every type sends token, order_no
                    // and type as a decimal string.
                    if (type == 3) {
                        map.put("token", token);
                        map.put("pay_password", onclickPd);
                        map.put("order_no", serverOrderNo);
                        map.put("type", String.valueOf(type));
                    } else {
                        map.put("token", token);
                        map.put("order_no", serverOrderNo);
                        map.put("type", String.valueOf(type));
                    }
                } else {
                    // A null or empty order number is still submitted, with order_no set to an
                    // empty string.
                    map.put("token", token);
                    map.put("order_no", "");
                    map.put("type", String.valueOf(type));
                }
                HttpClientUtils.getHttpUrl("https://api.shop.example/Api/Api/").submitPayOrder(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(atOncePayBean -> {
                            if (atOncePayBean.getRe() == 1) {
                                ToastUtil.showToast(atOncePayBean.getInfo());
                                // Replaces the intent value with the order number the server
                                // returned.
                                orderNo = atOncePayBean.getData().getOrder_no();
                                // Type 4 has no branch here, so a successful union pay response
                                // only shows the toast.
                                if (type == 1) {
                                    zhiFuBaoPay(atOncePayBean);
                                } else if (type == 3) {
                                    JumpUtlis.getInstance().jumpActivity(this, MyOrderActivity.class);
                                    finish();
                                } else if (type == 2) {
                                    weixinPay(atOncePayBean.getData().getRinfo());
                                }
                            } else if (atOncePayBean.getRe() == 0) {
                                ToastUtil.showToast(atOncePayBean.getInfo());
                            }
                            dismissDialog();
                        }, throwable -> {
                            ToastUtil.showToast("数据请求失败");
                        });
            }
        }
    }

    private void weixinPay(AtOncePayBean.DataBean.RinfoBean rinfo) {
        // Builds the WeChat pay request from the server's rinfo plus this app's package name; a
        // timestamp that is not a decimal int makes Integer.parseInt throw NumberFormatException.
        WeiXinPayBean wexBean = new WeiXinPayBean(
                rinfo.getAppid(),
                rinfo.getNoncestr(),
                this.getPackageName(),
                rinfo.getPartnerid(),
                rinfo.getPrepayid(),
                Integer.parseInt(rinfo.getTimestamp()),
                rinfo.getSign());
        WeiXinUtils.getInstance().wxPay(wexBean);
    }


    private void zhiFuBaoPay(AtOncePayBean atOncePayBean) {
        final String ali_info = atOncePayBean.getData().getAli_info();
        // Splits the order string on & only to print each part to standard output; ali_info itself
        // goes to payV2 unchanged.
        String[] split = ali_info.split("&");
        for (String s : split) {
            System.out.println("99999999 == " + s);
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result is
        // handed to the main-thread handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderSureActivity.this);
                Map<String, String> result = alipay.payV2(ali_info, true);
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Reads the body on the calling thread, then works on the UI thread: payType 1 takes the
     * password check path, and any other value takes the payment result path keyed on the current
     * type.
     */
    private void handleOrderAtOncePay(Response response, int payType) throws IOException {
        if (response.isSuccessful()) {
            //请求成功
            final String json = response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("AtOncePayBean == " + json);
                    Gson gson = new Gson();
                    AtOncePayBean atOncePayBean = gson.fromJson(json, AtOncePayBean.class);
                    if ("1".equals(atOncePayBean.getRe())) {
                        ToastUtil.showToast(atOncePayBean.getInfo());
                        if (payType == 1) {
                            if (atOncePayBean.getData().getIs_set().equals("1")) {
                                JumpUtlis.getInstance().jumpActivity(OrderSureActivity.this, ChangePayPasswordActivity.class);
                            } else {
                                PayPasswordDialog dialog = new PayPasswordDialog(
                                        OrderSureActivity.this, R.style.mydialog);
                                dialog.setDialogClick(newPasd-> {
                                    OrderSureActivity.this.newPasd = newPasd;
                                    dialog.dismiss();
                                    atOncePay();
                                });
                                dialog.show();
                            }
                        } else {
                            OrderSureActivity.this.orderNo = atOncePayBean.getData().getOrder_no();
                            if (type == 1) {
                                zhiFuBaoPay(atOncePayBean);
                            } else if (type == 3) {
                                JumpUtlis.getInstance().jumpActivity(OrderSureActivity.this, MyOrderActivity.class);
                                finish();
                            } else if (type == 2) {
                                AtOncePayBean.DataBean.RinfoBean rinfo = atOncePayBean.getData().getRinfo();
                                weixinPay(rinfo);
                            }
                        }

                    } else if ("0".equals(atOncePayBean.getRe())) {
                        ToastUtil.showToast(atOncePayBean.getInfo());
                    }

                }
            });
        }
    }


    private void payJudge() {
        if (type == 3) {
        } else if (type == 2) {
        } else if (type == 1) {
        } else if (type == 4) {
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching buttons fires for both the unchecked and the newly checked one; only the
        // isChecked event assigns type, so the result is the newly selected method.
        switch (buttonView.getId()) {
            case R.id.radio_balancePay:
                if (isChecked) {
                    type = 3;
                }
                break;
            case R.id.radio_weChatPay:
                if (isChecked) {
                    type = 2;
                }
                break;
            case R.id.radio_aliPay:
                if (isChecked) {
                    type = 1;
                }
                break;
            case R.id.radio_unionPay:
                if (isChecked) {
                    type = 4;
                }
                break;
        }
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {

    }
}
