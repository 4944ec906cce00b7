/*
 * Shows one row per lesson, with the lesson name and a horizontal nested list of that lesson's
 * tests built by MyQuestionBankAdapter. Tapping a child item inside a nested list opens
 * AchievementActivity with that test's test id and the user's test id. The adapter keeps the
 * caller's list by reference, so changes to it appear after a notify call.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.MyEvaluationBean;
import com.lannetor.wnhz.lannetor.ui.activity.mine.AchievementActivity;

import java.util.List;

public class MyTestAdapter extends RecyclerView.Adapter<MyTestAdapter.ViewHodler> {
    /**
     * Rows are read straight from this list, so it must not be null; getItemCount reads its size
     * directly.
     */
    private List<MyEvaluationBean.DataBean.ListBean> mlist;
    private Context mContext;
    private LayoutInflater inflater;

    public MyTestAdapter(List<MyEvaluationBean.DataBean.ListBean> list, Context context) {
        this.mlist = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(inflater.inflate(R.layout.my_evaluation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        holder.tv_type.setText(mlist.get(position).getLesson_name());

        holder.ry_evaluation.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        MyQuestionBankAdapter adapter = new MyQuestionBankAdapter(mContext, mlist.get(position).getTest_list());
        holder.ry_evaluation.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                // position is the outer row captured at bind time, and i indexes that lesson's
                // test_list. For example, row 2, child 0 takes both extras from
                // mlist.get(2).getTest_list().get(0).
                Intent intent = new Intent(mContext, AchievementActivity.class);
                intent.putExtra("ltid", mlist.get(position).getTest_list().get(i).getTest_id());
                intent.putExtra("mytid", mlist.get(position).getTest_list().get(i).getMy_tid());

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.ry_evaluation)
        RecyclerView ry_evaluation;

        public ViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
