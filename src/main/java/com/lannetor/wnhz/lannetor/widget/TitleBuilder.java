/*
 * Wraps an already inflated title bar view: the constructor looks up its left image and middle
 * text once, and each setter changes one part and returns the same builder so that calls can be
 * chained.
 */
package com.lannetor.wnhz.lannetor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;

/**
 * 标题栏：左边返回按钮，中间标题
 */
public class TitleBuilder {

    public enum TitleButton {
        LEFT
    }

    private final View titleView;
    private final ImageView leftImage;
    private final TextView middleText;

    public TitleBuilder(View titleView) {
        this.titleView = titleView;
        // Both ids must exist inside the given view, or findViewById gives null and the later
        // setters throw a NullPointerException.
        leftImage = (ImageView) titleView.findViewById(R.id.title_left_image);
        middleText = (TextView) titleView.findViewById(R.id.title_middle_text);
    }

    public TitleBuilder setMiddleTitleText(String text) {
        middleText.setText(text);
        return this;
    }

    public TitleBuilder setMiddleTitleTextColor(int color) {
        middleText.setTextColor(color);
        return this;
    }

    public TitleBuilder setLeftDrawable(int resId) {
        leftImage.setImageResource(resId);
        // The image is made visible here, whatever visibility the layout gave it, so the icon
        // appears only once a drawable is set.
        leftImage.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder seTitleBgRes(int resId) {
        titleView.setBackgroundResource(resId);
        return this;
    }

    public TitleBuilder setLeftTextOrImageListener(View.OnClickListener listener) {
        // Only the left image receives the click listener.
        leftImage.setOnClickListener(listener);
        return this;
    }
}
