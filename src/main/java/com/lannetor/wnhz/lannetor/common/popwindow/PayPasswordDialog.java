/*
 * Dialog that asks for the pay password. The caller sets a DialogClick, and the confirm button
 * hands it the trimmed, non-empty text.
 */
package com.lannetor.wnhz.lannetor.common.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;

/**
 * 输入支付密码的对话框
 */
public class PayPasswordDialog extends Dialog {

    public interface DialogClick {
        void onPassword(String password);
    }

    private DialogClick dialogClick;

    public PayPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_password_dialog);
        // Views can only be found after setContentView, so the lookup has to follow it.
        final EditText editPassword = (EditText) findViewById(R.id.edit_pay_password);
        findViewById(R.id.btn_pay_password_sure).setOnClickListener(v -> {
            // Trimming first means input of only spaces counts as empty and gets the prompt
            // instead of a callback.
            String password = editPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast("请输入支付密码");
                return;
            }
            // The dialog is not dismissed here, so closing it after a password is left to the
            // callback's owner.
            dialogClick.onPassword(password);
        });
    }
}
