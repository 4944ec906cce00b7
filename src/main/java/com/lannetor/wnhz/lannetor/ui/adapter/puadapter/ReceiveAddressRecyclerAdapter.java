/*
 * Creates receiving_address_item rows for a list of ReceivingAddressEntity and keeps their six
 * text views in a ViewHolder bound by id.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.ReceivingAddressEntity;

import java.util.List;

public class ReceiveAddressRecyclerAdapter extends RecyclerView.Adapter<ReceiveAddressRecyclerAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so no rows are created.
     */
    private List<ReceivingAddressEntity> mlist;
    private Context context;

    public ReceiveAddressRecyclerAdapter(List<ReceivingAddressEntity> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public ReceiveAddressRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_width and layout_height are not applied, and
        // RecyclerView uses its layout manager's default params instead.
        View view = View.inflate(context, R.layout.receiving_address_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_user_phone)
        TextView tv_user_phone;
        @BindView(R.id.tv_user_address)
        TextView tv_user_address;
        @BindView(R.id.tv_default)
        TextView tv_default;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_edit)
        TextView tv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
