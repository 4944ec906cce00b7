/*
 * Lists the user's test records, one row per entry, showing the last time, the test name, the
 * lesson name in parentheses and the best score. Tapping the row container opens
 * AchievementActivity with the test id, the user's test id and that best score. It uses the same
 * ltid and mytid keys as MyTestAdapter and adds max_score.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.MyQuestionBean;
import com.lannetor.wnhz.lannetor.ui.activity.mine.AchievementActivity;

import java.util.List;

public class MyTestListAdapter extends RecyclerView.Adapter<MyTestListAdapter.ViewHodler> {
    /**
     * Rows are read straight from this list, so it must not be null.
     */
    private List<MyQuestionBean.DataBean.ListBean> mlist;
    private Context mContext;
    private LayoutInflater inflater;

    public MyTestListAdapter(List<MyQuestionBean.DataBean.ListBean> list, Context context) {
        this.mlist = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(inflater.inflate(R.layout.my_evluation_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        // Example: lesson_name "Math" and max_score 90 are shown as "(Math)" and "90分"; the other
        // two fields are set as they are.
        holder.cell_time.setText(mlist.get(position).getLasttime());
        holder.name.setText(mlist.get(position).getTest_name());
        holder.cell_leason.setText("(" + mlist.get(position).getLesson_name() + ")");
        holder.cell_score.setText(mlist.get(position).getMax_score() + "分");

        // A new listener is set on each bind and replaces the one from the row's earlier use. It
        // reads mlist at the captured position when clicked, not when bound.
        holder.my_record_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the values from the clicked entry under ltid, mytid and
                // max_score.
                Intent intent = new Intent(mContext, AchievementActivity.class);
                //测试id
                intent.putExtra("ltid", mlist.get(position).getTest_id());
                //我的测试id
                intent.putExtra("mytid", mlist.get(position).getMy_tid());
                //分数
                intent.putExtra("max_score", mlist.get(position).getMax_score());

                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.test_cell_leason)
        TextView cell_leason;
        @BindView(R.id.test_cell_score)
        TextView cell_score;
        @BindView(R.id.test_cell_time)
        TextView cell_time;
        @BindView(R.id.test_cell_name)
        TextView name;
        @BindView(R.id.my_record_line)
        LinearLayout my_record_line;

        public ViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
