/*
 * Marks course 2 as wanted from its details screen and waits until the server's stars table holds
 * exactly that one record. It then opens the collection screen. That screen must list only this
 * course, with its title, and tapping the row must start the details screen again. The course id
 * travels from the first intent's "lid" extra through the server's data into the extra named
 * CourseDetailsActivity.LID of the intent started from the list.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyCollectionActivityTest extends AppTest {

    @Test
    public void aCourseMarkedWantToLearnIsCollectedAndOpens() throws Exception {
        login();
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("lid", "2");
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, course).setup().get();
        details.findViewById(R.id.liner_want_learn).performClick();
        waitFor(() -> server.db.getAsJsonArray("stars").size() == 1);

        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_collection);
        // A view holder for position 0 exists only once the row is laid out, so this waits for
        // layout as well as for the adapter; the title lookup below needs that holder.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("Android开发", title.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_item).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(CourseDetailsActivity.LID));
    }
}
