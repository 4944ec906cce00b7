/*
 * Binds one MyOrderListBean order into an item_mine_order row of a BaseQuickAdapter list. convert
 * picks the status label and which action buttons show from the order status, then fills the text
 * fields and a rounded cover image. It nests a horizontal MyOrderDataAdapter strip for attached
 * items and shows a rating only when a star value exists. Cancel, pay and go-to-class taps are
 * reported to the host through child-click registration.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.DisplayUtil;
import com.lannetor.wnhz.lannetor.common.utils.GlideUtils;
import com.lannetor.wnhz.lannetor.data.entity.MyOrderListBean;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderListBean.ListBean, BaseViewHolder> {
    /**
     * Used for image loading, dp conversion and the nested strip.
     */
    private Context mContext;

    public MyOrderAdapter(Context context) {
        // Passes a null data list, so rows must be supplied later through the base adapter.
        super(R.layout.item_mine_order, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderListBean.ListBean item) {
        String status;
        // TextUtils.equals accepts null, so only exactly "1" is unpaid; null or any other code
        // takes the paid branch. A setGone flag of true keeps the view visible and false collapses
        // it, so unpaid rows show cancel and pay and paid rows show only go-to-class.
        if (TextUtils.equals(item.getOrder_status(), "1")) {
            status = "待支付";
            helper.setGone(R.id.item_mine_order_cancel_tv, true);
            helper.setGone(R.id.item_mine_order_pay_tv, true);
            helper.setGone(R.id.item_mine_order_goclass_tv, false);
        } else {
            status = "已支付";
            helper.setGone(R.id.item_mine_order_cancel_tv, false);
            helper.setGone(R.id.item_mine_order_pay_tv, false);
            helper.setGone(R.id.item_mine_order_goclass_tv, true);
        }

        helper.setText(R.id.item_mine_order_time_tv, item.getOrder_time())
                .setText(R.id.item_mine_order_no_tv, "订单：" + item.getOrder_no())
                .setText(R.id.item_mine_order_status_tv, status)
                .setText(R.id.item_mine_order_title_tv, item.getGoods_name())
                .setText(R.id.item_mine_order_aging_time_tv, "有效期：" + item.getAging_time())
                .setText(R.id.item_mine_order_price_tv, "￥ " + item.getTotal_fee());
        ImageView imageView = helper.getView(R.id.item_mine_order_pic_iv);
        // The corner radius is 2dp converted to pixels, e.g. 4px at density 2.0.
        GlideUtils.getInstance().LoadContextRoundBitmap(mContext, item.getGoods_pic(), imageView, DisplayUtil.dp2px(mContext, 2.0F));

        // A new layout manager and adapter are set on every bind because the row may be recycled
        // from another order.
        if (item.getOtherList() != null && !item.getOtherList().isEmpty()) {
            helper.setGone(R.id.item_mine_order_data_ll, true);
            RecyclerView dataRv = helper.getView(R.id.item_mine_order_data_rv);
            dataRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            dataRv.setAdapter(new MyOrderDataAdapter(mContext, item.getOtherList()));
        } else {
            helper.setGone(R.id.item_mine_order_data_ll, false);
        }

        // setVisible(false) uses INVISIBLE, so the rating keeps its space. Star must parse as a
        // float, e.g. "4.5" gives four and a half stars; non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(item.getStar())) {
            helper.setVisible(R.id.item_mine_order_score_tv, true);
            RatingBar ratingBar = helper.getView(R.id.item_mine_order_score_tv);
            ratingBar.setRating(Float.parseFloat(item.getStar()));
        } else {
            helper.setVisible(R.id.item_mine_order_score_tv, false);
        }

        // Taps on these ids reach the item-child click listener with this row's position.
        helper.addOnClickListener(R.id.item_mine_order_cancel_tv);
        helper.addOnClickListener(R.id.item_mine_order_pay_tv);
        helper.addOnClickListener(R.id.item_mine_order_goclass_tv);
    }
}
