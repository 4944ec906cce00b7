/*
 * Shows an order's attached items as a horizontal strip of thumbnails, loading each picture with
 * Glide and reporting image taps through the child-click listener, which MyOrderListAdapter uses
 * to open the item's introduction screen.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.MyOrderBean;

import java.util.List;

public class MyOrderDataAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.ListBean.OtherListBean,BaseViewHolder> {

    private Context mContext;

    public MyOrderDataAdapter(Context context,List<MyOrderBean.DataBean.ListBean.OtherListBean> MyOrderDataBeanList){
        super(R.layout.item_mine_order_data,MyOrderDataBeanList);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.ListBean.OtherListBean item) {
        ImageView dataModelIv = helper.getView(R.id.item_mine_order_data_iv);
        // With a null or empty URL nothing is loaded, so a recycled ImageView keeps its previous
        // image.
        if (!TextUtils.isEmpty(item.getGoods_pic())){
            Glide.with(mContext).load(item.getGoods_pic()).into(dataModelIv);
        }
        // The click arrives with the position inside this strip.
        helper.addOnClickListener(R.id.item_mine_order_data_iv);
    }
}
