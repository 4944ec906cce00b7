/*
 * Lists a lesson's teaching-assistance entries as a picture with a title, loading each picture
 * through Glide. Tapping a row opens IntroductionActivity with the entry's picture URL and lid as
 * extras. The holder binds its three views through ButterKnife. The tap that navigates comes from
 * the listener set in onBindViewHolder, which replaces the one the holder sets on the same view.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.ui.activity.major.IntroductionActivity;

import java.util.List;

public class TeachAssistanceRecyclerAdapter extends RecyclerView.Adapter<TeachAssistanceRecyclerAdapter.ViewHolder> {
    private List<LessonIntroductionEntity.ListBean> listBeanList;
    private Context context;

    public TeachAssistanceRecyclerAdapter(List<LessonIntroductionEntity.ListBean> listBeanList, Context context) {
        this.listBeanList = listBeanList;
        this.context = context;
    }

@Override
public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent, so the view is not attached here; RecyclerView attaches it when it
    // lays out the row.
    View view = View.inflate(context, R.layout.teach_assistant_layout, null);
    return new ViewHolder(view);
}
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LessonIntroductionEntity.ListBean listBean = listBeanList.get(position);
        // Glide loads the picture asynchronously; a recycled row starts a new request for its new
        // entry each time it is rebound.
        Glide.with(context).load(listBean.getPic()).into(holder.image_teachAssistancePic);
        holder.teach_assistanceName.setText(listBean.getTitle());
        holder.linear_teachAssistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntroductionActivity.class);
                // The extras are keyed "pic" and "lid"; the receiving activity has to read the
                // same keys.
                intent.putExtra("pic", listBean.getPic());
                intent.putExtra("lid",listBean.getLid());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        if (listBeanList != null) {
            return listBeanList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.image_teachAssistancePic)
        ImageView image_teachAssistancePic;
        @BindView(R.id.linear_teachAssistance)
        LinearLayout linear_teachAssistance;
        @BindView(R.id.teach_assistanceName)
        TextView teach_assistanceName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This listener lasts only until onBindViewHolder sets another on the same view,
            // because a view keeps one click listener.
            linear_teachAssistance.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_teachAssistance:
                    break;
            }
        }
    }

}
