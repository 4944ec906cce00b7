/*
 * A full-width popup with four share buttons, all of which report to the same click listener,
 * which can tell them apart by view id. It dims the activity window to half opacity as soon as the
 * popup is constructed, not when it is shown, and restores full opacity on dismiss.
 */
package com.lannetor.wnhz.lannetor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lannetor.wnhz.lannetor.R;

/**
 * 分享弹窗：微信好友、朋友圈、QQ空间、QQ好友，弹出时背景变暗
 */
public class SharePopWindow extends PopupWindow {

    public SharePopWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity);
        View view = View.inflate(activity, R.layout.share_pop_window, null);
        view.findViewById(R.id.weixinghaoyou).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pengyouquan).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.qqkongjian).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.qqhaoyou).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take touches and the back key, so tapping outside or
        // pressing back dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // The dimming happens in the constructor, so a popup that is built but never shown or
        // dismissed leaves the window dimmed.
        backgroundAlpha(activity, 0.5f);
        setOnDismissListener(() -> backgroundAlpha(activity, 1f));
    }

    /**
     * 设置窗口背景的透明度
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        // Changing the activity window's alpha fades the whole screen behind the popup. 1 is
        // opaque and 0.5 is half transparent.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
