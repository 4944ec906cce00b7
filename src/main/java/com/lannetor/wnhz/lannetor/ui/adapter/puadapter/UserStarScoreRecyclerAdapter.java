/*
 * Lists a course's ratings, one row per entry with username, star rating, comment text and time.
 * Rows come from the given list in order. A null list shows no rows. Views are looked up once in
 * each ViewHolder and refilled on every bind.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.UserStarScoreBean;

import java.util.List;

/**
 * 课程评分列表：用户、星数、评价和时间
 */
public class UserStarScoreRecyclerAdapter extends RecyclerView.Adapter<UserStarScoreRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<UserStarScoreBean.DataBean.ListBean> list;

    public UserStarScoreRecyclerAdapter(Context context, List<UserStarScoreBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_star, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserStarScoreBean.DataBean.ListBean item = list.get(position);
        holder.textUserName.setText(item.getUsername());
        // star_number arrives as a string and is parsed to a float. For example, "4" gives 4.0
        // stars and "3.5" gives 3.5. A value that is not a number throws NumberFormatException.
        holder.ratingStar.setRating(Float.parseFloat(item.getStar_number()));
        holder.textContent.setText(item.getContent());
        holder.textTime.setText(item.getAddtime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textUserName;
        final RatingBar ratingStar;
        final TextView textContent;
        final TextView textTime;

        /**
         * Each holder finds its four views once, when it is created, so binding only sets values.
         */
        ViewHolder(View view) {
            super(view);
            textUserName = (TextView) view.findViewById(R.id.text_star_user_name);
            ratingStar = (RatingBar) view.findViewById(R.id.rating_star);
            textContent = (TextView) view.findViewById(R.id.text_star_content);
            textTime = (TextView) view.findViewById(R.id.text_star_time);
        }
    }
}
