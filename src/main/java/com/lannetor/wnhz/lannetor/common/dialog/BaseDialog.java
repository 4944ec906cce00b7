/*
 * Builds plain dialogs through a Builder that collects a content view and two layout options.
 * create then applies them in order: no title bar, then the content, then full width and bottom
 * gravity on the window. The constructor is private, so create is the only way to get an instance.
 */
package com.lannetor.wnhz.lannetor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 通用对话框：内容视图，可以铺满宽度、从底部弹出
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean fullWidth;
        private boolean fromBottom;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            // requestWindowFeature has to come before setContentView, because Android refuses
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (fullWidth) {
                // Width and gravity are set only after the content. fullWidth can only be switched
                // on, never back off.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
