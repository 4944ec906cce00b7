/*
 * Tests the lesson player for course 1. Opening a chapter by lid, tid and nid plays a section and
 * lists that chapter's sections in a grid, and tapping a cell switches the video. A tap in the
 * details screen's catalog opens the tapped section. The trial limit applies until the course's
 * order is paid, and collecting toggles a star record, even for a chapter the server does not
 * hold.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LookLessonActivityTest extends AppTest {

    /**
     * Chapter 1 of the seeded course has three sections, and the wait ends when the grid shows all
     * three.
     */
    private LookLessonActivity openChapter() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookLessonActivity.class)
                .putExtra("lid", "1").putExtra("tid", "1").putExtra("nid", "1");
        LookLessonActivity activity = Robolectric.buildActivity(LookLessonActivity.class, intent).setup().visible().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_lesson_period);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        return activity;
    }

    /**
     * Returns the URL the player currently holds, or null before any source is set.
     */
    private static Object playing(LookLessonActivity activity) {
        NJZVideoPlayer player = (NJZVideoPlayer) activity.findViewById(R.id.JZVideoPlayer);
        return player.jzDataSource == null ? null : player.jzDataSource.getCurrentUrl();
    }

    @Test
    public void aChapterPlaysItsFirstSectionAndATapSwitches() throws Exception {
        LookLessonActivity activity = openChapter();
        // Section 1 of chapter 1 is already playing when openChapter returns, so there is no wait.
        assertEquals("http://media.example/java/1-1.mp4", playing(activity));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_lesson_period);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // Tapping the third cell, position 2, switches the player to section 1-3.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative_smallSelection).performClick();
        waitFor(() -> "http://media.example/java/1-3.mp4".equals(playing(activity)));
    }

    @Test
    public void theSectionTappedInTheCatalogIsTheOnePlayed() throws Exception {
        login();
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("lid", "1");
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, course).setup().visible().get();
        ListView catalog = (ListView) details.findViewById(R.id.list_catalog);
        waitFor(() -> catalog.getAdapter() != null && catalog.getAdapter().getCount() == 6);
        // Clicking catalog position 2 opens the player on section 1-2, whose title then heads the
        // grid.
        catalog.performItemClick(null, 2, 2);
        Intent intent = shadowOf(details).getNextStartedActivity();
        LookLessonActivity activity = Robolectric.buildActivity(LookLessonActivity.class, intent).setup().visible().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_lesson_period);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals("http://media.example/java/1-2.mp4", playing(activity));
        assertEquals("1.2 第一个程序", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rTextView)).getText().toString());
    }

    /** Plays to 6:40, past the course's 5-minute trial; true when the trial stopped it. */
    private static boolean trialEndsAtSixForty(LookLessonActivity activity) throws Exception {
        // Toasts from earlier steps are cleared so that only this play's toast is counted.
        ShadowToast.reset();
        ((NJZVideoPlayer) activity.findViewById(R.id.JZVideoPlayer)).onProgress(50, 400000, 800000);
        waitFor(() -> true);
        return ShadowToast.showedToast("试看已结束，加入课程后可观看完整视频");
    }

    @Test
    public void aBoughtCoursePlaysPastItsTrialTime() throws Exception {
        assertTrue(trialEndsAtSixForty(openChapter()));
        // Setting the seeded first order to status 2, the paid status seen in the buying tests,
        // lets the same chapter play past the trial.
        server.db.getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_status", "2");
        assertFalse(trialEndsAtSixForty(openChapter()));
    }

    @Test
    public void collectThenUncollectLeavesNoRecord() throws Exception {
        LookLessonActivity activity = openChapter();
        activity.findViewById(R.id.linear_collect_lesson).performClick();
        waitFor(() -> server.db.getAsJsonArray("stars").size() == 1);
        // The pause between the clicks lets the first collect finish before the second click
        // toggles it back.
        waitFor(() -> true);
        activity.findViewById(R.id.linear_collect_lesson).performClick();
        waitFor(() -> server.db.getAsJsonArray("stars").size() == 0);
    }

    @Test
    public void collectingAChapterThatListedNoSectionsStillCollects() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookLessonActivity.class)
                .putExtra("lid", "1").putExtra("tid", "9").putExtra("nid", "1");
        LookLessonActivity activity = Robolectric.buildActivity(LookLessonActivity.class, intent).setup().visible().get();
        waitFor(() -> ShadowToast.showedToast("章节不存在"));
        activity.findViewById(R.id.linear_collect_lesson).performClick();
        waitFor(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals(1, server.db.getAsJsonArray("stars").size());
    }
}
