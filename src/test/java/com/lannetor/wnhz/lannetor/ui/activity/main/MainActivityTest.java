package com.lannetor.wnhz.lannetor.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void showsItsThreeEntriesAndTheyOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        assertEquals("扫一扫", ((TextView) activity.findViewById(R.id.tv_scan)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_mine)).getText().toString());
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_mine).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomePageListsTheCoursesAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_home_lesson);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView title = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("Android开发", title.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra(CourseDetailsActivity.LID));
    }
}
