/*
 * Lists user messages with title, description and send time, and shows a marker image unless the
 * message status is "1". Whole-row taps go to an OnItemClickListener with the row position. The
 * listener is handed to each holder when the holder is created, so it must be set through
 * setOnItemClickListener before the RecyclerView builds its rows.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.UserMessageBean;
import com.lannetor.wnhz.lannetor.ui.OnItemClickListener;

import java.util.List;

public class UserMessageRecyclerAdapter extends RecyclerView.Adapter<UserMessageRecyclerAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Held by reference; null is allowed and shows an empty list.
     */
    private List<UserMessageBean.DataBean.ListBean> listBeans;

    public UserMessageRecyclerAdapter(Context context, List<UserMessageBean.DataBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_message_item_layout, parent, false);
        // The current mClickListener is captured here; a later setOnItemClickListener does not
        // reach holders that already exist.
        ViewHolder viewHolder = new ViewHolder(view, mClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserMessageBean.DataBean.ListBean listBean = listBeans.get(position);
        holder.textMessageContent.setText(listBean.getDescribe());
        holder.messageTitle.setText(listBean.getTitle());
        // Only status "1" hides the marker; null or any other value shows it. GONE also frees the
        // marker's space in the layout.
        if ("1".equals(listBean.getStatus())) {
            holder.imageNewMessage.setVisibility(View.GONE);
        } else {
            holder.imageNewMessage.setVisibility(View.VISIBLE);

        }
        holder.text_sendTime.setText(listBean.getSend_time());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (listBeans != null) {
            return listBeans.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.image_message_label)
        ImageView imageMessageLabel;
        @BindView(R.id.message_title)
        TextView messageTitle;
        @BindView(R.id.text_message_content)
        TextView textMessageContent;
        @BindView(R.id.image_newMessage)
        ImageView imageNewMessage;
        @BindView(R.id.text_sendTime)
        TextView text_sendTime;
        private OnItemClickListener mListener;

        public ViewHolder(View view, OnItemClickListener mClickListener) {
            super(view);
            mListener = mClickListener;
            ButterKnife.bind(this, view);
            // The whole item view is the click target, not any single child.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The listener must be non-null here: tapping a row created before
            // setOnItemClickListener was called throws NullPointerException. getPosition gives the
            // holder's current position.
            mListener.onItemClick(v, getPosition());
        }
    }
}
