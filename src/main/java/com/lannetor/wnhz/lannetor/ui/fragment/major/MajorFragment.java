package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.support.v4.app.Fragment;

/**
 * 依赖注入组件中声明的页面（没有页面打开它）
 */
public class MajorFragment extends Fragment {
}
