/*
 * Shows the options of a test question, each with its text and a selected or unselected icon taken
 * from the item's isChcek flag. Row taps are reported to a TestMainItemOnClick by position. A tap
 * changes no state here. The icon changes only after the caller updates the item's flag and the
 * row is rebound.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.AnswerItemModule;

import java.util.List;

/**
 * @Description: 测验
 */
public class TestMainAdapter extends RecyclerView.Adapter<TestMainAdapter.TestMainViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    private List<AnswerItemModule> mList;
    private LayoutInflater layoutInflater;
    private TestMainItemOnClick itemOnClick;

    public void setItemOnClick(TestMainItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public TestMainAdapter(List<AnswerItemModule> list, Context context) {
        this.mList = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public TestMainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against viewGroup so the row gets its layout params. attachToRoot is false
        // because RecyclerView adds the view itself.
        return new TestMainViewHolder(layoutInflater.inflate(R.layout.test_main_list_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestMainViewHolder testMainViewHolder, final int i) {
        testMainViewHolder.mTitle.setText(mList.get(i).gettName());
        if (mList.get(i).isChcek()) testMainViewHolder.mSelector.setImageResource(R.mipmap.icon_selected);
        else testMainViewHolder.mSelector.setImageResource(R.mipmap.icon_unselected);
        // The lambda captures i at bind time, so rows that move without a rebind report their old
        // position. With no listener set, the tap is ignored.
        testMainViewHolder.parentView.setOnClickListener(view -> {
            if (itemOnClick != null) itemOnClick.onClick(i);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface TestMainItemOnClick {
        void onClick(int position);
    }


    /**
     * Static, with plain findViewById lookups, so it keeps no reference to the adapter.
     */
    public static class TestMainViewHolder extends RecyclerView.ViewHolder {
        ImageView mSelector;
        TextView mTitle;
        View parentView;
        public TestMainViewHolder(View itemView) {
            super(itemView);
            mSelector = itemView.findViewById(R.id.iv_img);
            mTitle = itemView.findViewById(R.id.tv_content);
            parentView = itemView;
        }
    }
}
