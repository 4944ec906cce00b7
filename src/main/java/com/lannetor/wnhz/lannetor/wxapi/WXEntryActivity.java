package com.lannetor.wnhz.lannetor.wxapi;

import android.app.Activity;

/**
 * 微信回调页面，依赖注入组件中声明（没有页面打开它）
 */
public class WXEntryActivity extends Activity {
}
