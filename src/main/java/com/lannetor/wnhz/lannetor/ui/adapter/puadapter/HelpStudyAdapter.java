/*
 * Lists the extra materials of an order as rows with a picture, title, price and checkbox, and
 * tracks which material ids are checked. Every item starts out checked. Each toggle updates the
 * checked set and posts a LessonPriceChangeBean on the default EventBus, carrying the check state
 * and the item's price, so a subscriber can adjust the total. getCheckedIdStr turns the current
 * set into a comma-separated id string. When isBindingSales is true the checkboxes are disabled,
 * so every item stays checked.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonPriceChangeBean;
import com.lannetor.wnhz.lannetor.bean.OrderSureBean;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单里的配套资料：勾选或取消时通知总价的变化；绑定销售时不能取消
 */
public class HelpStudyAdapter extends RecyclerView.Adapter<HelpStudyAdapter.ViewHolder> {

    private final Context context;
    private final List<OrderSureBean.DataBean.OtherListBean> list;
    private final boolean isBindingSales;
    /**
     * Holds the lids of the checked items and is the only record of check state, because recycled
     * holders forget theirs. Item order is the order of checking.
     */
    private final List<String> checkedIds = new ArrayList<>();

    public HelpStudyAdapter(Context context, List<OrderSureBean.DataBean.OtherListBean> list, boolean isBindingSales) {
        this.context = context;
        this.list = list;
        this.isBindingSales = isBindingSales;
        // A null list leaves nothing checked and getItemCount returns 0.
        if (list != null) {
            for (OrderSureBean.DataBean.OtherListBean item : list) {
                checkedIds.add(item.getLid());
            }
        }
    }

    /** 勾选的配套资料id，与课程页传来的id_str同样以", "分隔 */
    public String getCheckedIdStr() {
        // List.toString gives a form like "[a, b]". Dropping the first and last characters leaves
        // "a, b". An empty list gives "[]", which becomes "".
        String ids = checkedIds.toString();
        return ids.substring(1, ids.length() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_help_study, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderSureBean.DataBean.OtherListBean item = list.get(position);
        Glide.with(context).load(item.getPic()).into(holder.imageHelpStudy);
        holder.textTitle.setText(item.getTitle());
        holder.textPrice.setText("￥" + item.getPrice());
        // The old listener is removed before setChecked. Otherwise a recycled holder would run the
        // previous item's listener, change the wrong id and post a false price change.
        holder.checkHelpStudy.setOnCheckedChangeListener(null);
        holder.checkHelpStudy.setChecked(checkedIds.contains(item.getLid()));
        // A disabled checkbox cannot be toggled by the user, so no price events come from it.
        holder.checkHelpStudy.setEnabled(!isBindingSales);
        holder.checkHelpStudy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedIds.add(item.getLid());
            } else {
                checkedIds.remove(item.getLid());
            }
            // The price string is parsed on every toggle. A price that is not a number throws
            // NumberFormatException, and a null price throws NullPointerException.
            EventBus.getDefault().post(new LessonPriceChangeBean(isChecked, Double.parseDouble(item.getPrice())));
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageHelpStudy;
        final TextView textTitle;
        final TextView textPrice;
        final CheckBox checkHelpStudy;

        ViewHolder(View view) {
            super(view);
            imageHelpStudy = (ImageView) view.findViewById(R.id.image_help_study);
            textTitle = (TextView) view.findViewById(R.id.text_help_study_title);
            textPrice = (TextView) view.findViewById(R.id.text_help_study_price);
            checkHelpStudy = (CheckBox) view.findViewById(R.id.check_help_study);
        }
    }
}
