/*
 * Drives the order confirmation screen for one lesson, from first display to placing the order.
 * initStart reads the user token and the intent extras, shows a shipping address from preferences,
 * then POSTs the order detail request; the reply fills the views on the UI thread through
 * addDataToView. Picking another address returns through onActivityResult, which updates aid and
 * requests the detail again. Placing the order sends token, lesson id, aid and optionally id_str
 * through an Rx call, then opens OrderSureActivity. The isFirstStartSubmitOrderActivity flag is
 * shared with preferences and decides whether aid is sent with the detail request.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonPriceChangeBean;
import com.lannetor.wnhz.lannetor.bean.OrderSureBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.HttpClientUtils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.StatusBarCompatUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.ReceivingAddressEntity;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.ui.activity.BaseActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.ReceivingAddressActivity;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.HelpStudyAdapter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simple.eventbus.Subscriber;

public class SubmitOrderActivity extends BaseActivity {
    @BindView(R.id.rv_helpstudy)
    RecyclerView mRvHelpStudy;
    @BindView(R.id.consigneeName)
    TextView consigneeName;
    @BindView(R.id.consigneePhoneNum)
    TextView consigneePhoneNum;
    @BindView(R.id.receivingAddress)
    TextView receivingAddress;
    @BindView(R.id.text_orderBuyTip)
    TextView textOrderBuyTip;
    @BindView(R.id.image_orderPic)
    ImageView imageOrderPic;
    @BindView(R.id.text_orderTitle)
    TextView textOrderTitle;
    @BindView(R.id.text_orderLessonValid)
    TextView textOrderLessonValid;
    @BindView(R.id.text_orderTotalPrice)
    TextView textOrderTotalPrice;
    @BindView(R.id.text_orderCarriage)
    TextView textOrderCarriage;
    @BindView(R.id.text_orderTotalFee)
    TextView textOrderTotalFee;
    @BindView(R.id.text_teachAssistanceLabel)
    TextView textTeachAssistanceLabel;//辅导书
    @BindView(R.id.text_placeOrder)
    TextView textPlaceOrder;
    @BindView(R.id.linear_root)
    RelativeLayout linearRoot;
    /**
     * Stays null until the first successful detail reply; orderPay then sends the adapter's
     * checked ids instead of the id_str extra.
     */
    HelpStudyAdapter mAdapter;
    /**
     * Request code for the address picker; onActivityResult acts only on this code.
     */
    private final static int REQUEST_CODE = 1;
    /**
     * JSON of a user-chosen address stored under "default_address"; Gson turns a null string into
     * a null entity, so parseData falls back to the server address.
     */
    private String defaultAddress;
    private ReceivingAddressEntity receivingAddressEntity;
    private PopupWindow payWayWindow;//支付方式选择框
    private View payWayView;
    private String token;
    private String lessonLid;//商品ID
    /**
     * Set by parseData, onActivityResult and addDataToView; orderPay does nothing while it is
     * null.
     */
    private String aid;//地址ID
    private String id_str;//部分课程id
    private String orderId;//订单Id
    private String orderNo;//订单编号
    private String submitTotalFee;//支付金额
    private String netDefaultAddress;
    /**
     * Read from preferences in initStart, so it survives relaunches; while true the detail request
     * omits aid, and addDataToView clears it after the first successful load.
     */
    private boolean isFirstStartSubmitOrderActivity = true;//判断是否要重复获取数据和渲染页面
    private boolean isBindingSales;//是否绑定副销售
    private FormBody formBody;//上传给后台的参数
    /**
     * Parsed from the detail reply's total_fee, then shifted in place by price change events; only
     * the display uses it.
     */
    private double orderTotalFee; //商品对应的总价

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Wires the @BindView fields and the @OnClick handler through
        // SubmitOrderActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_submitorder;
    }


    @Override
    protected void initStart() {
        StatusBarCompatUtils.getInstance().TranslucentStatusBar(this, R.color.title_green);
        // If no user is cached, token stays null and both getOrderDetail and orderPay skip their
        // requests.
        if (ACacheUtlis.getInstance().getReqeustUser(this) != null) {
            token = ACacheUtlis.getInstance().getReqeustUser(this).getToken();
        }
        payWayView = View.inflate(this, R.layout.pay_way_choose_layout, null);
        payWayWindow = new PopupWindow(payWayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payWayWindow.setOutsideTouchable(true);
        payWayWindow.setTouchable(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The help study list scrolls sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lessonLid = getIntent().getStringExtra("lessonLid");
        id_str = getIntent().getStringExtra("id_str");
        Log.e("", "id_str:::" + id_str);
        mRvHelpStudy.setLayoutManager(manager);
        defaultAddress = preferences.getString("default_address", null);
        // Written by addDataToView from the server's address_list, so a later launch can show it
        // before the reply arrives.
        netDefaultAddress = preferences.getString("net_default_address", null);//接口中拿到的默认地址
        receivingAddressEntity = new Gson().fromJson(defaultAddress, ReceivingAddressEntity.class);
        isFirstStartSubmitOrderActivity = preferences.getBoolean("isFirstStartSubmitOrderActivity", true);
        // parseData runs before getOrderDetail, so a cached address is on screen until the server
        // reply replaces it.
        parseData();
        getOrderDetail();
    }

    /**
     * 显示本地保存的收货地址
     */
    private void parseData() {
        // A locally chosen address wins over the server default; with neither, the address views
        // keep their layout text and aid stays null.
        if (receivingAddressEntity != null) {//用户有选择过地址
            aid = receivingAddressEntity.getAid();
            consigneeName.setText(receivingAddressEntity.getConsignee());
            consigneePhoneNum.setText(receivingAddressEntity.getTelephone());
            // Parts are joined with no separator, e.g. province, city, county and place run
            // together as one string.
            receivingAddress.setText(receivingAddressEntity.getProvince() + receivingAddressEntity.getCity() + receivingAddressEntity.getCounty() + receivingAddressEntity.getPlace());
        } else if (netDefaultAddress != null) {
            // Restores the AddressListBean that addDataToView saved as JSON.
            OrderSureBean.DataBean.AddressListBean addressListBean = new Gson().fromJson(netDefaultAddress, OrderSureBean.DataBean.AddressListBean.class);
            System.out.println("AddressListBean == " + addressListBean.toString());
            aid = addressListBean.getAddress_id();
            consigneeName.setText(addressListBean.getConsignee());
            consigneePhoneNum.setText(addressListBean.getTelephone());
            receivingAddress.setText(addressListBean.getAddress());
        }
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent appComponent) {

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {

    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setLeftDrawable(R.mipmap.icon_back);
        titleBuilder.setMiddleTitleText("提交订单");
        titleBuilder.setMiddleTitleTextColor(Color.WHITE);
        // The left title button only closes the screen; no result is set.
        titleBuilder.setLeftTextOrImageListener(v -> SubmitOrderActivity.this.finish());
    }

    /**
     * Called through the debouncing listeners that the view binding attaches to both ids.
     */
    @OnClick({R.id.linear_receivingAddress, R.id.text_placeOrder})
    public void onClickEvent(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.linear_receivingAddress://收货地址
                intent.setClass(this, ReceivingAddressActivity.class);
                intent.putExtra("orderTag", true);
                // The chosen address comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);//startActivityForResult 发送活动(跳转后返回)，跳转得到的结果返回重写onActivityResult（）方法
                break;
            case R.id.text_placeOrder://生成订单并提交
                orderPay();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void orderPay() {
        System.out.println("lessonLid == " + lessonLid + "  aid == " + aid + "  id_str == " + id_str);
        // Any of token, lessonLid or aid being null makes the tap do nothing, with no message.
        if (token != null && lessonLid != null && aid != null) {
            progressDialog.setMessage("正在生成订单信息，请稍等...");
            showProgressDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("id", lessonLid);
            params.put("aid", aid);
            // id_str is sent only when the screen was opened with it; once the adapter exists, its
            // checked ids replace the original extra.
            if (id_str != null) {
                params.put("id_str", mAdapter == null ? id_str : mAdapter.getCheckedIdStr());
            }
            // The request runs on the io scheduler and its result is observed on the main thread,
            // so the dialog and toasts are touched on the UI thread.
            HttpClientUtils.getHttpUrl("https://api.shop.example/Api/Api/")
                    .submitOutOrder(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderSubmitOutBean -> {
                        // re 1 opens the confirmation screen and re 0 shows the server message;
                        // any other value only closes the dialog.
                        if (orderSubmitOutBean.getRe() == 1) {
                            orderId = orderSubmitOutBean.getData().getOrder_id();
                            orderNo = orderSubmitOutBean.getData().getOrder_no();
                            submitTotalFee = orderSubmitOutBean.getData().getTotal_fee();
                            Intent intent = new Intent();
                            intent.setClass(this, OrderSureActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            // A total_fee that is not numeric throws here, and RxJava sends that
                            // to the error consumer, which closes the dialog and shows the failure
                            // toast.
                            intent.putExtra("orderTotalFee", Double.parseDouble(submitTotalFee));
                            startActivity(intent);
                        } else if (orderSubmitOutBean.getRe() == 0) {
                            ToastUtil.showToast(orderSubmitOutBean.getInfo());
                        }
                        dismissDialog();
                    }, throwable -> {
                        dismissDialog();
                        ToastUtil.showToast("数据请求失败");
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE with a non-null address extra changes anything.
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    ReceivingAddressEntity receivingAddressEntity = (ReceivingAddressEntity) data.getSerializableExtra("address");
                    if (receivingAddressEntity != null) {
                        String consignee = receivingAddressEntity.getConsignee();
                        consigneeName.setText(consignee);
                        String telephone = receivingAddressEntity.getTelephone();
                        consigneePhoneNum.setText(telephone);
                        aid = receivingAddressEntity.getAid();
                        String province = receivingAddressEntity.getProvince();
                        String city = receivingAddressEntity.getCity();
                        String county = receivingAddressEntity.getCounty();
                        String place = receivingAddressEntity.getPlace();
                        receivingAddress.setText(province.concat(city).concat(county).concat(place));
                        // Requests the detail again so prices reflect the new address; aid is sent
                        // only if an earlier load already cleared the first-start flag.
                        getOrderDetail();//请求详情
                    }
                }
                break;
        }
    }

    /**
     * 请求订单页面数据
     */
    private void getOrderDetail() {
        // Needs both token and lessonLid; formBody must be built first because the request posts
        // it.
        if (token != null && lessonLid != null) {//注意要是同一个商品需要传aid
            interfaceParamJudge();
            Request request = new Request.Builder()
                    .url("https://api.shop.example/Api/Api/Order_orderTrue?")
                    .post(formBody)
                    .build();
            // enqueue is asynchronous and its callbacks run off the UI thread, so view work is
            // posted with runOnUiThread.
            OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("数据请求失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handleOrderDeatilData(response);
                }
            });
        }
    }

    /**
     * 接口参数的判断
     */
    private void interfaceParamJudge() {
        // Four bodies: id_str present or absent, each with or without aid. For example, with
        // id_str set and the flag false, the body carries token, id, id_str and aid.
        if (id_str != null) {
            //需要拼接id_str
            if (isFirstStartSubmitOrderActivity) {
                formBody = new FormBody.Builder()
                        .add("token", token)
                        .add("id", lessonLid)
                        .add("id_str", id_str)
                        .build();
            } else {
                // On the non-first branches aid has to be non-null, since each value goes straight
                // into FormBody.Builder.add.
                formBody = new FormBody.Builder()
                        .add("token", token)
                        .add("id", lessonLid)
                        .add("id_str", id_str)
                        .add("aid", aid)
                        .build();
            }
        } else {
            //不需要拼接id_str
            if (isFirstStartSubmitOrderActivity) {
                formBody = new FormBody.Builder()
                        .add("token", token)
                        .add("id", lessonLid)
                        .build();
            } else {
                formBody = new FormBody.Builder()
                        .add("token", token)
                        .add("id", lessonLid)
                        .add("aid", aid)
                        .build();
            }
        }
    }

    /**
     * 处理订单详情页面数据
     *
     * @param response
     * @throws IOException
     */
    private void handleOrderDeatilData(Response response) throws IOException {
        // Runs on OkHttp's callback thread; the body is read once as a string and parsed with
        // Gson.
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String json = responseBody.string();
                Gson gson = new Gson();
                OrderSureBean orderSureBean = gson.fromJson(json, OrderSureBean.class);
                // Here re is compared as the string "1", while the submit reply compares an int; a
                // missing re falls to the else branch.
                if ("1".equals(orderSureBean.getRe())) {
                    OrderSureBean.DataBean dataBean = orderSureBean.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDataToView(dataBean);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(orderSureBean.getInfo());
                        }
                    });
                }
            }
        } else {
            ToastUtil.showToast("数据请求失败");
        }
    }

    /**
     * 订单信息展示页填充数据
     *
     * @param dataBean
     */
    @SuppressLint("SetTextI18n")
    private void addDataToView(OrderSureBean.DataBean dataBean) {
        // Clears the first-start flag both in preferences and in memory, so later detail requests
        // and later launches send aid.
        editor.putBoolean("isFirstStartSubmitOrderActivity", false).commit();
        isFirstStartSubmitOrderActivity = false;
        textOrderBuyTip.setText(dataBean.getTip());
        Glide.with(this).load(dataBean.getPic()).into(imageOrderPic);
        textOrderTitle.setText(dataBean.getTitle());
        textOrderLessonValid.setText("课程有效期:".concat(dataBean.getAging_time()));
        textOrderTotalPrice.setText("￥".concat(dataBean.getTotal_price()));
        textOrderCarriage.setText("￥".concat(dataBean.getEmail_price()));
        // This parsed total is the base that the price change events add to or subtract from.
        orderTotalFee = Double.parseDouble(dataBean.getTotal_fee());
        textOrderTotalFee.setText("金额:￥" + orderTotalFee);

        //收货地址
        OrderSureBean.DataBean.AddressListBean addressListBean = dataBean.getAddress_list();
        //保存收货地址的json串
        editor.putString("net_default_address", new Gson().toJson(addressListBean)).commit();
        consigneeName.setText(addressListBean.getConsignee());
        consigneePhoneNum.setText(addressListBean.getTelephone());
        receivingAddress.setText(addressListBean.getAddress());
        // The server's address id replaces whatever aid was set before, including one picked in
        // the address screen.
        aid = addressListBean.getAddress_id();//地址ID

        //配套辅导书Recyclerview布局
        if ("1".equals(dataBean.getHave_file())) {
            //有配套书和作业
            textTeachAssistanceLabel.setVisibility(View.VISIBLE);
            mRvHelpStudy.setVisibility(View.VISIBLE);
        } else {
            textTeachAssistanceLabel.setVisibility(View.GONE);
            mRvHelpStudy.setVisibility(View.GONE);
        }
        // is_file "1" sets isBindingSales, which is handed to the adapter.
        if ("1".equals(dataBean.getIs_file())) {
            //绑定销售渠道
            isBindingSales = true;
        } else {
            isBindingSales = false;
        }
        // A new adapter on every load discards earlier check state; orderPay reads getCheckedIdStr
        // from this one.
        mAdapter = new HelpStudyAdapter(this, dataBean.getOtherList(), isBindingSales);
        mRvHelpStudy.setAdapter(mAdapter);
    }

    /**
     * 课程价格变化时更新订单总价
     *
     * @param lessonPriceChangeBean
     */
    @Subscriber
    public void onReceiveLessonPriceChangeBeanEvent(LessonPriceChangeBean lessonPriceChangeBean) {
        // Example: with orderTotalFee 99.0, a rise of 20 shows "金额:￥119.0" and a fall of 20 shows
        // "金额:￥79.0"; orderPay still pays the server's total_fee.
        if (lessonPriceChangeBean != null) {
            if (lessonPriceChangeBean.isPriceRises()) {
                //价格上涨
                orderTotalFee += lessonPriceChangeBean.getPriceChangeVolume();
            } else {
                //价格下跌
                orderTotalFee -= lessonPriceChangeBean.getPriceChangeVolume();
            }
            textOrderTotalFee.setText("金额:￥" + orderTotalFee);
        }
    }

}
