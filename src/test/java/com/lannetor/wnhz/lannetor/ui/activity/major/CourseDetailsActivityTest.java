/*
 * Tests the course details screen for course 1. It covers the trial video the screen plays, its
 * tabs and catalog, and toggling the want-to-learn heart along with the server's star record. It
 * also covers the consult button while logged out and the exam tab's list. Each test opens a fresh
 * activity through open, logging in first where the server must know the user.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CourseDetailsActivityTest extends AppTest {

    /**
     * Builds a fully set up, visible details activity for the given course id; it does not log in.
     */
    private static CourseDetailsActivity open(String lid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("lid", lid);
        return Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().visible().get();
    }

    private static int heart(CourseDetailsActivity activity) {
        // Reads which drawable resource the heart icon was created from, so the heart's state can
        // be compared with mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.image_xin)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingACoursePlaysTheDecodedTrialAndFillsTheTabs() throws Exception {
        login();
        CourseDetailsActivity activity = open("1");
        NJZVideoPlayer player = (NJZVideoPlayer) activity.findViewById(R.id.videoView);
        waitFor(() -> player.jzDataSource != null);
        // Once the course data has loaded, the player's current URL must be the plain trial
        // address.
        assertEquals("http://media.example/java/trial.mp4", player.jzDataSource.getCurrentUrl());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.course_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("讨论", tabs.getTabAt(2).getText().toString());
        waitFor(() -> activity.findViewById(R.id.text_lesson_title) != null
                && "Java入门".equals(((TextView) activity.findViewById(R.id.text_lesson_title)).getText().toString()));
        ListView catalog = (ListView) activity.findViewById(R.id.list_catalog);
        // The catalog of the seeded course holds six entries.
        waitFor(() -> catalog.getAdapter() != null && catalog.getAdapter().getCount() == 6);
    }

    @Test
    public void wantToLearnThenCancelLeavesNoRecord() throws Exception {
        login();
        CourseDetailsActivity activity = open("1");
        // Once loaded, the heart starts empty. Each click then toggles it and adds or removes the
        // single star record.
        waitFor(() -> heart(activity) == R.mipmap.icon_want);
        activity.findViewById(R.id.liner_want_learn).performClick();
        waitFor(() -> heart(activity) == R.mipmap.have_want_learn_xin);
        assertEquals(1, server.db.getAsJsonArray("stars").size());

        activity.findViewById(R.id.liner_want_learn).performClick();
        waitFor(() -> heart(activity) == R.mipmap.icon_want);
        assertEquals(0, server.db.getAsJsonArray("stars").size());
    }

    @Test
    public void consultWhileLoggedOutIsRefused() throws Exception {
        CourseDetailsActivity activity = open("1");
        activity.findViewById(R.id.tv_consult).performClick();
        // Without login, consult answers with a toast asking the user to log in first.
        waitFor(() -> "您还没有登录，登陆之后才能咨询哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void examTabListsTheCourseExams() throws Exception {
        login();
        CourseDetailsActivity activity = open("1");
        ((TabLayout) activity.findViewById(R.id.course_tab)).getTabAt(3).select();
        // The exam fragment is fetched from the pager adapter at index 3, the tab just selected.
        // Its view is awaited before its list is read.
        Fragment exams = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_course)).getAdapter()).getItem(3);
        waitFor(() -> exams.getView() != null);
        RecyclerView list = (RecyclerView) exams.getView().findViewById(R.id.list_catalog);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("第二章测试", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("共计20题", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("总分：100分", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("再次测验", ((TextView) row.findViewById(R.id.tv_test)).getText().toString());
        assertFalse(ShadowToast.showedToast("暂无内容"));
    }
}
