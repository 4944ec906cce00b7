package com.lannetor.wnhz.lannetor.ui.activity.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void showsItsThreeEntries() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        assertEquals("扫一扫", ((TextView) activity.findViewById(R.id.tv_scan)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_mine)).getText().toString());
    }
}
