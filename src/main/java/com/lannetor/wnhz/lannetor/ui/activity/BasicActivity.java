/*
 * Lighter base activity for screens that set their own layout. It only opens the private "config"
 * preferences and creates a progress dialog, which onDestroy dismisses so the dialog window is not
 * left attached to a finished activity.
 */
package com.lannetor.wnhz.lannetor.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 自己设置布局的Activity基类：配置和进度框
 */
public class BasicActivity extends AppCompatActivity {

    protected SharedPreferences preferences;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
    }

    public void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // There is no null check, so both dialog methods require onCreate to have run first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
