/*
 * A ListView adapter that renders each MyOrderBean order into an item_mine_order row and lets the
 * user cancel or pay. getView reuses rows through a ButterKnife-bound ViewHolder, maps the status
 * code to a label, nests a MyOrderDataAdapter strip whose image taps open IntroductionActivity,
 * and wires the cancel and pay buttons. Cancelling posts the order id and the cached user's token
 * over OkHttp. The answer comes back on a worker thread and is passed as a Message to the Handler,
 * which shows a toast, removes the cancelled order from the list, or opens the login screen.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ruffian.library.RTextView;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.CancleOrderBean;
import com.lannetor.wnhz.lannetor.bean.MyOrderBean;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.Base64Utils;
import com.lannetor.wnhz.lannetor.common.utils.OkHttpUtils;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.main.OrderSureActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.IntroductionActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 我的订单的适配器
 * */
public class MyOrderListAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, so removals in the handler also change that
     * list.
     */
    private List<MyOrderBean.DataBean.ListBean> listBeans;
    private Context context;
    /**
     * Set from the cached user in cancleOrder.
     */
    private String token;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the adapter. Codes:
     * 0 request failed or non-success HTTP, 1 cancelled (obj is a Pair of server message and
     * order), 2 server refusal with its message, 3 opens the login screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    ToastUtil.showToast("数据请求失败");
                    break;
                case 1:
                    Pair<String, MyOrderBean.DataBean.ListBean> cancelled = (Pair<String, MyOrderBean.DataBean.ListBean>) msg.obj;
                    ToastUtil.showToast(cancelled.first);
                    // Removes by the order object captured at tap time rather than by position, so
                    // it still finds the right order if the list shifted while the request ran.
                    listBeans.remove(cancelled.second);
                    notifyDataSetChanged();
                    break;
                case 2:
                    ToastUtil.showToast((String) msg.obj);
                    break;
                case 3:
                    context.startActivity(new Intent(context, LoginForPersonalActivity.class));
                    break;
            }
        }
    };

    public MyOrderListAdapter(Context context,List<MyOrderBean.DataBean.ListBean> listBeans){
     this.context=context;
     this.listBeans=listBeans;
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        if(listBeans!=null){
            return listBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from listBeans in getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a fresh row is inflated and bound; a reused row carries its holder in its tag.
        if(convertView==null){
            convertView=View.inflate(context,R.layout.item_mine_order,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        final MyOrderBean.DataBean.ListBean listBean = listBeans.get(position);
        viewHolder.item_mine_order_time_tv.setText(listBean.getOrder_time());
        viewHolder.item_mine_order_no_tv.setText("订单："+listBean.getOrder_no());
        String order_status = listBean.getOrder_status();
        String status ;
        // "0" cancelled hides linear_my_order. "1" awaiting payment, "2" awaiting shipment and "3"
        // awaiting receipt show it. Any other code, null included, is labelled completed and shows
        // it.
        if ("0".equals(order_status)){
            status  ="已取消";
            viewHolder.linear_my_order.setVisibility(View.GONE);
        }else if ("1".equals(order_status)){
            status ="待支付";
            viewHolder.linear_my_order.setVisibility(View.VISIBLE);
        }else if ("2".equals(order_status)){
            status  ="待发货";
            viewHolder.linear_my_order.setVisibility(View.VISIBLE);
        }else if ("3".equals(order_status)){
            status  ="待收货";
            viewHolder.linear_my_order.setVisibility(View.VISIBLE);
        }else {
            status  ="已完成";
            viewHolder.linear_my_order.setVisibility(View.VISIBLE);
        }
        viewHolder.item_mine_order_status_tv.setText(status);
        Glide.with(context).load(listBean.getGoods_pic()).into(viewHolder.item_mine_order_pic_iv);
        viewHolder.item_mine_order_title_tv.setText(listBean.getGoods_name());
        viewHolder.item_mine_order_aging_time_tv.setText("有效期："+listBean.getAging_time());
        // With no star value the rating is left unchanged, so a reused row keeps its last rating.
        // A non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(listBean.getStar())) {
            viewHolder.item_mine_order_score_tv.setRating(Float.parseFloat(listBean.getStar()));
        }
        viewHolder.item_mine_order_price_tv.setText("¥"+listBean.getTotal_fee());
        // Only "0" hides the data block; "1" and any other value, null included, show it.
        if("0".equals(listBean.getHave_file())){
          viewHolder.item_mine_order_data_ll.setVisibility(View.GONE);
        }else if("1".equals(listBean.getHave_file())){
            viewHolder.item_mine_order_data_ll.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_mine_order_data_ll.setVisibility(View.VISIBLE);
        }
        // A new layout manager and strip adapter are set on each bind because the row may be
        // reused from another order.
        viewHolder.item_mine_order_data_rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        MyOrderDataAdapter dataAdapter=new MyOrderDataAdapter(context,listBean.getOtherList());
        // This position is the index inside the nested strip, which shadows the row position. It
        // indexes the same otherList the strip was built from, and the item's picture and data id
        // go out as "pic" and "lid".
        dataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean.DataBean.ListBean.OtherListBean otherListBean = listBean.getOtherList().get(position);
                Intent intent=new Intent(context, IntroductionActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("pic",otherListBean.getGoods_pic());
                bundle.putString("lid",otherListBean.getData_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Only the last row hides its view element. Both branches set visibility because reused
        // rows keep their old state.
        if(position == listBeans.size()-1){
            viewHolder.view.setVisibility(View.GONE);
        }else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        viewHolder.item_mine_order_data_rv.setAdapter(dataAdapter);
        // Setting the listener on each bind replaces the one left from the row's previous order.
        // It captures this bind's order id and position.
        viewHolder.item_mine_order_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancleOrder(listBean.getOrder_id(),position);
            }
        });
        viewHolder.item_mine_order_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderSureActivity.class);
                // The order number is wrapped as "ord" + order_no + "HACHA" before
                // Base64Utils.encode, e.g. order_no 123 becomes "ord123HACHA". total_fee must
                // parse as a double or NumberFormatException is thrown.
                intent.putExtra("orderNo", Base64Utils.encode("ord" + listBean.getOrder_no() + "HACHA"));
                intent.putExtra("orderTotalFee", Double.parseDouble(listBean.getTotal_fee()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Row view cache; ButterKnife.bind fills each annotated field through the generated binding
     * and throws if a view is missing.
     */
    static class ViewHolder{
        @BindView(R.id.item_mine_order_time_tv)
        TextView item_mine_order_time_tv;
        @BindView(R.id.item_mine_order_no_tv)
        TextView item_mine_order_no_tv;
        @BindView(R.id.item_mine_order_status_tv)
        TextView item_mine_order_status_tv;
        @BindView(R.id.item_mine_order_pic_iv)
        ImageView item_mine_order_pic_iv;
        @BindView(R.id.item_mine_order_title_tv)
        TextView item_mine_order_title_tv;
        @BindView(R.id.item_mine_order_aging_time_tv)
        TextView item_mine_order_aging_time_tv;
        @BindView(R.id.item_mine_order_score_tv)
        RatingBar item_mine_order_score_tv;
        @BindView(R.id.item_mine_order_price_tv)
        TextView item_mine_order_price_tv;
        @BindView(R.id.item_mine_order_data_rv)
        RecyclerView item_mine_order_data_rv;
        @BindView(R.id.item_mine_order_cancel_tv)
        RTextView item_mine_order_cancel_tv;
        @BindView(R.id.item_mine_order_pay_tv)
        RTextView item_mine_order_pay_tv;
        @BindView(R.id.item_mine_order_data_ll)
        LinearLayout item_mine_order_data_ll;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.linear_my_order)
        LinearLayout linear_my_order;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
    //取消订单
    private void cancleOrder(String id, final int position) {
        // The order is read now, on the main thread, so the handler can later remove this exact
        // object.
        final MyOrderBean.DataBean.ListBean cancelling = listBeans.get(position);
        ACacheUtlis instance = ACacheUtlis.getInstance();
        // With no cache instance or no logged-in user it returns without a request or any message.
        if(instance!=null){
            UserBean reqeustUser = instance.getReqeustUser(context);
            if(reqeustUser!=null){
                token = reqeustUser.getToken();
            }else{
                return;
            }
        }else{
            return;
        }
        FormBody requestBody=new FormBody.Builder()
                .add("token",ACacheUtlis.getInstance().getReqeustUser(context).getToken())
                .add("order_id",id)
                .build();
        // Sent as a form POST carrying token and order_id.
        Request request=new Request.Builder().url("https://api.example/Api/Api/Order_cancelOrder?").post(requestBody).build();
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        // enqueue calls back on an OkHttp worker thread, so results go through the Handler before
        // the list or views are touched.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status is reported as code 0.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // The body can be read only once, and string() loads all of it into
                        // memory.
                        String json = body.string();
                        Gson gson = new Gson();
                        CancleOrderBean cancleOrderBean = gson.fromJson(json, CancleOrderBean.class);
                        // re "1", "0" and "-1" map to codes 1, 2 and 3. Any other re, a null body
                        // or a null parse result sends no message, so the user gets no feedback.
                        if (cancleOrderBean != null) {
                            String re = cancleOrderBean.getRe();
                            Message msg = Message.obtain();
                            if ("1".equals(re)) {
                                msg.what = 1;
                                msg.obj = Pair.create(cancleOrderBean.getInfo(), cancelling);
                                handler.sendMessage(msg);
                            } else if ("0".equals(re)) {
                                msg.what = 2;
                                msg.obj = cancleOrderBean.getInfo();
                                handler.sendMessage(msg);
                            } else if ("-1".equals(re)) {
                                msg.what = 3;
                                handler.sendMessage(msg);
                            }

                        }
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });

    }
}
