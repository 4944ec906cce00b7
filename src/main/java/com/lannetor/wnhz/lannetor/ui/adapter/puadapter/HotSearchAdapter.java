/*
 * Shows hot search terms, one string per row, in the platform's single-text list layout.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 热门搜索：每行一个搜索词
 */
public class HotSearchAdapter extends ArrayAdapter<String> {

    public HotSearchAdapter(List<String> searchHot, Context context) {
        super(context, android.R.layout.simple_list_item_1, searchHot);
    }
}
