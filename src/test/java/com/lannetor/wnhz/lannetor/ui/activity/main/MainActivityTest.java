/*
 * Tests the home screen. It checks the three entry labels and where search and mine lead, and the
 * course list after extra courses are added to the server's data. It also checks the toast shown
 * when the server answers with an error page instead of course data.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void showsItsThreeEntriesAndTheyOpenTheirScreens() {
        // No login is needed for the entry labels and their navigation.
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
    public void theHomePageListsEveryCourseAndOpensOne() throws Exception {
        // Three copies of the third seeded lesson are appended with lids 4 to 6, bringing the list
        // from three to six courses. Gson's fromJson of the element builds a new object, so the
        // seeded lesson itself stays unchanged.
        for (int lid = 4; lid <= 6; lid++) {
            JsonObject lesson = new Gson().fromJson(server.db.getAsJsonArray("lessons").get(2), JsonObject.class);
            lesson.addProperty("lid", String.valueOf(lid));
            lesson.addProperty("title", "第" + lid + "门课");
            server.db.getAsJsonArray("lessons").add(lesson);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_home_lesson);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // The last row may lie below the visible area, so the list is scrolled to position 5
        // before its view holder is looked up.
        list.scrollToPosition(5);
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        TextView title = (TextView) list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_title);
        assertEquals("第6门课", title.getText().toString());
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.recycler_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The lid reaches the details screen as the string "6" under the CourseDetailsActivity.LID
        // key.
        assertEquals("6", intent.getStringExtra(CourseDetailsActivity.LID));
    }

    @Test
    public void anErrorPageInsteadOfTheCourseListIsReportedAsAFailure() throws Exception {
        // Every request gets a 500 with an HTML body, so the course list cannot be read and a
        // toast reporting the failed course request is expected.
        answerEveryRequestWith(500, "<html>服务器错误</html>");
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        waitFor(() -> ShadowToast.showedToast("课程数据请求失败"));
    }
}
