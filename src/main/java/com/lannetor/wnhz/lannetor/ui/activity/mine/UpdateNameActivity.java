package com.lannetor.wnhz.lannetor.ui.activity.mine;

import android.support.v7.app.AppCompatActivity;

/**
 * 依赖注入组件中声明的页面（没有页面打开它）
 */
public class UpdateNameActivity extends AppCompatActivity {
}
