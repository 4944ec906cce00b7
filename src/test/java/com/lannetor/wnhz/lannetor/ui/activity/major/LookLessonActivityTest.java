package com.lannetor.wnhz.lannetor.ui.activity.major;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LookLessonActivityTest extends AppTest {

    private LookLessonActivity openChapter() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookLessonActivity.class)
                .putExtra("lid", "1").putExtra("tid", "1").putExtra("nid", "1");
        LookLessonActivity activity = Robolectric.buildActivity(LookLessonActivity.class, intent).setup().visible().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_lesson_period);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        return activity;
    }

    private static Object playing(LookLessonActivity activity) {
        NJZVideoPlayer player = (NJZVideoPlayer) activity.findViewById(R.id.JZVideoPlayer);
        return player.jzDataSource == null ? null : player.jzDataSource.getCurrentUrl();
    }

    @Test
    public void aChapterPlaysItsFirstSectionAndATapSwitches() throws Exception {
        LookLessonActivity activity = openChapter();
        assertEquals("http://media.example/java/1-1.mp4", playing(activity));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_lesson_period);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative_smallSelection).performClick();
        waitFor(() -> "http://media.example/java/1-3.mp4".equals(playing(activity)));
    }

    @Test
    public void collectThenUncollectLeavesNoRecord() throws Exception {
        LookLessonActivity activity = openChapter();
        activity.findViewById(R.id.linear_collect_lesson).performClick();
        waitFor(() -> server.db.getAsJsonArray("stars").size() == 1);
        waitFor(() -> true);
        activity.findViewById(R.id.linear_collect_lesson).performClick();
        waitFor(() -> server.db.getAsJsonArray("stars").size() == 0);
    }
}
