/*
 * Lists lessons, with each row showing an image, title, learner count, star rating and price, and
 * reports row taps to an outside listener. Each holder keeps the lesson it last displayed, set in
 * onBindViewHolder, so a tap hands that lesson to the listener. The listener is read only when a
 * holder is created, so setItemClickListener must be called before rows are created for taps to
 * reach it.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonListBean;

import java.util.ArrayList;

/**
 * * 尚课详情页适配器
 */
public class CurrDetailsAdapter extends RecyclerView.Adapter<CurrDetailsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LessonListBean.DataBean.ListBean> mListEntities;
    private LayoutInflater inflater;

    public CurrDetailsAdapter(Context context, ArrayList<LessonListBean.DataBean.ListBean> datas) {
        mContext = context;
        mListEntities = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's XML layout params and
        // leaves attaching the view to the RecyclerView.
        View v = inflater.inflate(R.layout.item_currdetails, parent,false);
        // The current listener is copied into the holder here; a listener set later reaches only
        // holders created after that.
        ViewHolder holder = new ViewHolder(v, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LessonListBean.DataBean.ListBean lessonEntity = mListEntities.get(position);
        // Stored on the holder so the click handler knows which lesson the recycled row now shows.
        holder.lessonEntity = lessonEntity;

        Glide.with(mContext).load(lessonEntity.getPic()).into(holder.ivPic);
        holder.tvTitle.setText(lessonEntity.getTitle());
        // Example: a views value of 120 displays as 120人在学.
        holder.tvViews.setText(lessonEntity.getViews()+"人在学");
        holder.rbStar.setRating(Float.valueOf(lessonEntity.getStar()));
        // Example: a price of 99 displays as ￥99.
        holder.tvPrice.setText("￥"+lessonEntity.getPrice());
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since size() is called on it
        // directly.
        return mListEntities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.recycler_item)//整个条目
        LinearLayout recycler_item;
        @BindView(R.id.iv_pic)//图片
        ImageView ivPic;
        @BindView(R.id.tv_title)//尚课标题
        TextView tvTitle;
        @BindView(R.id.tv_views)//浏览量
        TextView tvViews;
        @BindView(R.id.tv_price)//价格
        TextView tvPrice;
        @BindView(R.id.rb_star)//星星
        RatingBar rbStar;

        private MyItemClickListener mListener;
        LessonListBean.DataBean.ListBean lessonEntity;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            ButterKnife.bind(this,itemView);

            // Only the whole-row container listens for clicks, and the holder itself is that
            // listener.
            recycler_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener was registered when this holder was created, taps are ignored.
            if (mListener != null) {
                mListener.onItemClick(v, lessonEntity);
            }
        }
    }


    // 向外暴露接口以在Activity 外部处理 item 点击事件
    public interface MyItemClickListener {
        /**
         * data is the lesson bound to the tapped row, and v is the row container that received the
         * click.
         */
        void onItemClick(View v, LessonListBean.DataBean.ListBean data);

    }
    private MyItemClickListener mItemClickListener;

    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

}
