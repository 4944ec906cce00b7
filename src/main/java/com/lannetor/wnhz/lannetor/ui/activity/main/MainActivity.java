/*
 * Home screen. It inflates activity_main, sends three header buttons to search, the AR scan screen
 * and the personal center, and places HomeFragment in home_container.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.ailabs.ar.activity.ArActivity;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PersonalCenterActivity;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.HomeFragment;

/**
 * 首页：搜索、扫一扫、我的，下面是课程列表
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_scan).setOnClickListener(this);
        findViewById(R.id.tv_mine).setOnClickListener(this);
        // Only on a fresh start. After recreation the FragmentManager restores the existing
        // HomeFragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new HomeFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any id that is not listed is ignored.
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.tv_scan:
                startActivity(new Intent(this, ArActivity.class));
                break;
            case R.id.tv_mine:
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            default:
                break;
        }
    }
}
