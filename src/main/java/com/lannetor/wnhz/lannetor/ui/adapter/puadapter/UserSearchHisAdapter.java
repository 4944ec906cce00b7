/*
 * Shows the user's own search history, one row per MySearchBean, with the text taken from the
 * bean's content instead of its toString.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.bean.HotHistorySearchBean;

import java.util.List;

/**
 * 我的搜索历史：每行一个搜索词
 */
public class UserSearchHisAdapter extends ArrayAdapter<HotHistorySearchBean.DataBean.MySearchBean> {

    public UserSearchHisAdapter(List<HotHistorySearchBean.DataBean.MySearchBean> mySearch, Context context) {
        super(context, android.R.layout.simple_list_item_1, mySearch);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base getView inflates or reuses simple_list_item_1, whose root is a TextView, so the
        // cast holds. The default text is then replaced with the content field.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getContent());
        return view;
    }
}
