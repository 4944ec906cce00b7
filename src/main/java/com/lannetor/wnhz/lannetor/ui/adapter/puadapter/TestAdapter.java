/*
 * Lists tests with their name, question count, total score, and a button whose label depends on
 * whether the test was taken. Tapping that button calls MyItemClickListener with the row's
 * ListBean. The listener set through setItemClickListener is handed to each holder when the holder
 * is created. onBindViewHolder stores the bound entry in the holder, so the click reports that
 * entry.
 */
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
    /**
     * Both the wrapper and its getList() must be non-null, because getItemCount and
     * onBindViewHolder read them without checks.
     */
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
        // The listener is copied into the holder at creation. setItemClickListener must therefore
        // run before the first holders are made, because holders made earlier keep the old value.
        return new ViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TestListEntity.ListBean entity = mDatas.getList().get(position);
        // Stored so the holder's click reports the entry currently bound, which changes as rows
        // are recycled.
        holder.testEntity = entity;
        holder.tvName.setText(entity.getTest_name());
        // Count and score are placed inside fixed label text; for example, a count of 10 shows as
        // 共计10题.
        holder.tvCount.setText("共计" + entity.getTest_count() + "题");
        holder.tvScore.setText("总分：" + entity.getTest_score() + "分");
        // Only "1" picks the test-again label; any other value, null included, picks the test-now
        // label.
        if ("1".equals(entity.getIs_test())) {
            holder.tvTest.setText("再次测验");
        } else {
            holder.tvTest.setText("立即测验");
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
            // Only the test button is clickable; taps elsewhere on the row do nothing here.
            tvTest.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is ignored.
            if (mListener != null) {
                mListener.onItemClick(v, testEntity);
            }

        }

    }
}
