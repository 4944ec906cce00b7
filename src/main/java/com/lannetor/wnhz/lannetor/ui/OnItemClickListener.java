/*
 * Callback that receives the clicked view and its position in the list.
 */
package com.lannetor.wnhz.lannetor.ui;

import android.view.View;

/**
 * 列表条目点击
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
