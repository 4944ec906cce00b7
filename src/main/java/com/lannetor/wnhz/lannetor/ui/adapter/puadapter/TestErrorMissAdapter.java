/*
 * Binds wrong-answer options through BaseQuickAdapter, which calls convert for each row it shows.
 * Each item's name goes into tv_content. iv_img shows the selected icon only when the item's
 * checkType minus one equals the row's layout position.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.data.entity.ErrorItemModule;

import java.util.List;

/**
 * @Description: 测验错题本
 */
public class TestErrorMissAdapter extends BaseQuickAdapter<ErrorItemModule, BaseViewHolder> {

    public TestErrorMissAdapter(int layoutResId, @Nullable List<ErrorItemModule> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorItemModule item) {
        // Logs the item name at error level on every bind.
        LogUtils.e(TAG, item.gettName());
        ImageView mSelector = helper.getView(R.id.iv_img);
        // checkType counts from 1: a checkType of 3 marks the row at position 2, and a checkType
        // of 0 marks no row, since no row has position -1.
        if (item.getCheckType() - 1 == helper.getLayoutPosition())
            mSelector.setImageResource(R.mipmap.icon_selected);
        else mSelector.setImageResource(R.mipmap.icon_unselected);
        helper.setText(R.id.tv_content, item.gettName());
    }
}
