package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

    private Context mContext;
    private TestListEntity mDatas;
    private MyItemClickListener mItemClickListener;
    private LayoutInflater inflater;

    public TestAdapter(Context context, TestListEntity list) {
        this.mContext = context;
        this.mDatas = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_test, parent, false);
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TestListEntity.ListBean entity = mDatas.getList().get(position);
        holder.testEntity = entity;
        holder.tvName.setText(entity.getTest_name());
        holder.tvCount.setText("\u5171\u8ba1" + entity.getTest_count() + "\u9898");
        holder.tvScore.setText("\u603b\u5206\uff1a" + entity.getTest_score() + "\u5206");
        if ("1".equals(entity.getIs_test())) {
            holder.tvTest.setText("\u518d\u6b21\u6d4b\u9a8c");
        } else {
            holder.tvTest.setText("\u7acb\u5373\u6d4b\u9a8c");
        }
    }

    @Override
    public int getItemCount() {

        return mDatas.getList().size();
    }

    public interface MyItemClickListener {
        void onItemClick(View view, TestListEntity.ListBean itemdata);
    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_test)
        TextView tvTest;
        private MyItemClickListener mListener;
        TestListEntity.ListBean testEntity;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mListener = listener;
            tvTest.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, testEntity);
            }

        }

    }
}
