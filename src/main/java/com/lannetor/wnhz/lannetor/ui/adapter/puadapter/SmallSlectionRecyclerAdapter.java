/*
 * Shows each small section of a lesson as a labelled row. On a tap, it posts an
 * UpdateSmallSelectionPlay event through the default EventBus, carrying the row's video URL,
 * collected flag and position. The constructor registers the adapter on that same bus. The list is
 * held by reference, so changes the caller makes to it appear after the next notify call.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ruffian.library.RTextView;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonSmallSectionBean;
import com.lannetor.wnhz.lannetor.bean.UpdateSmallSelectionPlay;
import com.lannetor.wnhz.lannetor.common.utils.Base64Utils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SmallSlectionRecyclerAdapter extends RecyclerView.Adapter<SmallSlectionRecyclerAdapter.ViewHolder> {
    private List<LessonSmallSectionBean.DataBean> dataBeans;
    private Context context;

    public SmallSlectionRecyclerAdapter(List<LessonSmallSectionBean.DataBean> dataBeans, Context context) {

        this.dataBeans = dataBeans;
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.small_selection_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Throws if the list was null, but getItemCount returns 0 in that case, so no row is
        // bound.
        final LessonSmallSectionBean.DataBean dataBean = dataBeans.get(position);
        holder.rTextView.setText(dataBean.getN_name());
        // The listener is replaced on every bind, so a recycled row always posts the data of the
        // item it currently shows.
        holder.relative_smallSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSmallSelectionPlay updateSmallSelectionPlay = new UpdateSmallSelectionPlay();
                // The decoded string must have at least eight characters, or the substring below
                // throws. For a 20-character result, characters 3 to 14 are kept, which is 12
                // characters.
                String json = Base64Utils.decode(dataBean.getTv_url());
                // the decoded url is wrapped in 3 leading and 5 trailing padding characters
                updateSmallSelectionPlay.setVideoUrl(json.substring(3, json.length() - 5));
                // Only the exact string "1" counts as collected; null or any other value gives
                // false.
                if ("1".equals(dataBean.getIs_collect())) {
                    updateSmallSelectionPlay.setCollected(true);
                } else {
                    updateSmallSelectionPlay.setCollected(false);

                }
                // This is the adapter position at bind time, so it goes stale if items move
                // without a rebind.
                updateSmallSelectionPlay.setPosition(position);
                EventBus.getDefault().post(updateSmallSelectionPlay);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        if (dataBeans != null) {
            return dataBeans.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relative_smallSelection)
        RelativeLayout relative_smallSelection;
        @BindView(R.id.rTextView)
        RTextView rTextView;

        public ViewHolder(View view) {
            super(view);
            // Fills both fields through SmallSlectionRecyclerAdapter$ViewHolder_ViewBinding before
            // the adapter reads them in onBindViewHolder.
            ButterKnife.bind(this, view);
        }
    }
}
