/*
 * ListView adapter for search results. Each row shows a lesson cover loaded by Glide, the title, a
 * star rating, the learner count and the price. Rows are reused: a new row is inflated and its
 * views looked up once, then the holder is kept in the view's tag for later calls.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.SearchResultBean;
import com.lannetor.wnhz.lannetor.widget.coustomview.RoundAngleImageView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports no rows.
     */
    private List<SearchResultBean.DataBean.ListBean> listBeans;
    private Context context;

    public SearchResultAdapter(List<SearchResultBean.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.search_result_liat_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A reused view carries the holder set when it was first inflated, since only this
            // method creates rows and it always sets the tag.
            holder = (ViewHolder) view.getTag();
        }

        SearchResultBean.DataBean.ListBean listBean = listBeans.get(i);
        Glide.with(context).load(listBean.getPic()).into(holder.image_searchLessonLog);
        // Example: views 120 and price 9.9 show as "120人学习" and "￥9.9".
        holder.lesson_learnNum.setText(listBean.getViews() + "人学习");
        holder.lesson_name.setText(listBean.getTitle());
        holder.lesson_price.setText("￥" + listBean.getPrice());
        // getStar must be a numeric string such as "4.5". Float.parseFloat throws on null or on
        // any other text.
        holder.rb_star.setRating(Float.parseFloat(listBean.getStar()));

        return view;
    }


    private static class ViewHolder {
        RoundAngleImageView image_searchLessonLog;
        TextView lesson_name;
        RatingBar rb_star;
        TextView lesson_learnNum;
        TextView lesson_price;

        public ViewHolder(View view) {
            image_searchLessonLog = (RoundAngleImageView) view.findViewById(R.id.image_searchLessonLog);
            lesson_name = (TextView) view.findViewById(R.id.lesson_name);
            rb_star = (RatingBar) view.findViewById(R.id.rb_star);
            lesson_learnNum = (TextView) view.findViewById(R.id.lesson_learnNum);
            lesson_price = (TextView) view.findViewById(R.id.lesson_price);
        }
    }
}
