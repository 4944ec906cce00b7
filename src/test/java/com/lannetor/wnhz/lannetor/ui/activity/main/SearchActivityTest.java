/*
 * Tests the search screen against the test server. Hot terms load when the screen opens. A query
 * typed and confirmed with Enter opens the result list and is kept in the search history. An error
 * status still closes the loading dialog, and an empty query is refused without a request.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTest {

    /**
     * Logs in, opens the screen and waits for the hot-search list, whose first seeded term is
     * Android.
     */
    private SearchActivity open() throws Exception {
        login();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        ListView hot = (ListView) activity.findViewById(R.id.list_hotSearch);
        waitFor(() -> hot.getAdapter() != null);
        assertEquals("Android", hot.getAdapter().getItem(0));
        return activity;
    }

    private static void search(SearchActivity activity, String query) {
        EditText edit = (EditText) activity.findViewById(R.id.edit_search);
        edit.setText(query);
        // A single Enter key-down submits the query; no key-up is sent.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aSearchShowsTheMatchingCoursesAndEntersTheHistory() throws Exception {
        SearchActivity activity = open();
        search(activity, "Java");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible().get();
        ListView list = (ListView) result.findViewById(R.id.list_search_result);
        // The seed has two courses matching Java, listed in the order shown.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Java入门", ((TextView) list.getChildAt(0).findViewById(R.id.lesson_name)).getText().toString());
        assertEquals("Java Web进阶", ((TextView) list.getChildAt(1).findViewById(R.id.lesson_name)).getText().toString());
        // Clicking the second result opens course 3.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("3", shadowOf(result).getNextStartedActivity().getStringExtra(CourseDetailsActivity.LID));

        // A fresh search screen reads the history again, which now holds the single term Java. The
        // second wait lets the list lay out that row before it is read.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        ListView history = (ListView) again.findViewById(R.id.list_historySearch);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("Java", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void anErrorStatusClosesTheLoadingDialog() throws Exception {
        login();
        answerEveryRequestWith(500, "<html>服务器错误</html>");
        Robolectric.buildActivity(SearchActivity.class).setup().visible();
        // Right after setup the latest dialog is the loading dialog, and with every request
        // failing it must still be dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void anEmptyQuerySendsNothing() throws Exception {
        SearchActivity activity = open();
        search(activity, "");
        waitFor(() -> "请输入您要搜索的内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The seed holds three searches, and that count is unchanged, so nothing was sent.
        assertEquals(3, server.db.getAsJsonArray("searches").size());
    }
}
