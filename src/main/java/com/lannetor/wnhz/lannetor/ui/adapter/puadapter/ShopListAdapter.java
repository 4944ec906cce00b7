/*
 * Shows shop details as name and value rows, each built by splitting one string at the full-width
 * colon. update replaces the whole list and refreshes the view. A null list passed to the
 * constructor or to update becomes an empty one, so getItemCount never sees null.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {
    private List<String> mShopDetailList;

    public ShopListAdapter(List<String> shopDetailList) {
        mShopDetailList = shopDetailList;
        if (mShopDetailList == null) {
            mShopDetailList = new ArrayList<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = View.inflate(parent.getContext(), R.layout.item_shop_detail, null
        );

        ViewHolder viewHolder = new ViewHolder(holder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry must contain '：'. "Size：XL" gives name "Size" and value "XL". Without the
        // colon the array has one element and reading index 1 throws; text after a second colon is
        // dropped.
        String[] nameAndValue = mShopDetailList.get(position).split("：");
        String name = nameAndValue[0];
        String value = nameAndValue[1];

        holder.tv_name.setText(name);
        holder.tv_value.setText(value);
    }

    @Override
    public int getItemCount() {
        return mShopDetailList.size();
    }

    public void update(List<String> shopDetailList) {
        mShopDetailList = shopDetailList;
        if (mShopDetailList == null) {
            mShopDetailList = new ArrayList<>();
        }
        // A full refresh, since nothing is known about which rows changed.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }


}
