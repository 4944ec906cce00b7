/*
 * Exercises the personal center screen. Its entry views each start a fixed screen, its message
 * list shows and clears an unread mark, and three of its four pager tabs load lists. row() and
 * count() read a RecyclerView's laid-out rows and the adapter's size. The record tests depend on a
 * first page of five test records and a second page of two, which loads when the list is pulled up
 * at its end. They also check that leaving and re-entering the tab, and a refresh answered with a
 * rejected token, leave paging in a consistent state.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.MessageDetailActivity;
import com.lannetor.wnhz.lannetor.ui.fragment.major.UserNoticeFragment;
import com.lannetor.wnhz.lannetor.ui.fragment.minem.MyTestRecordListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that the entries and the lists under them fit. */
@Config(qualifiers = "w400dp-h2000dp")
public class PersonalCenterActivityTest extends AppTest {

    /**
     * Throws a NullPointerException when the row at position has no view holder, because it is off
     * screen or not laid out, so callers wait for the holder first.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int count(RecyclerView list) {
        // Zero until an adapter is attached, so a waitFor on a count keeps polling instead of
        // failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // No login here: the entries are only checked for the screen each one starts, and the
        // first one is the login entry itself.
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        int[] entries = {R.id.tv_login, R.id.tv_my_order, R.id.tv_collection, R.id.tv_balance, R.id.tv_address,
                R.id.tv_pay_password};
        Class<?>[] screens = {LoginForPersonalActivity.class, MyOrderActivity.class, MyCollectionActivity.class,
                BalanceActivity.class, ReceivingAddressActivity.class, ChangePayPasswordActivity.class};
        // getNextStartedActivity removes the intent it returns, so each click is matched with the
        // one intent that click started, and the two arrays must stay in the same order.
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_personal);
        assertEquals(4, tabs.getTabCount());
        assertEquals("测试记录", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() throws Exception {
        login();
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.user_message_recycler);
        // Two messages: the first still unread, so its new-message image shows, and the second
        // already read.
        waitFor(() -> count(list) == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, row(list, 0, R.id.image_newMessage).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.image_newMessage).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The message detail is started for a result, and that result is what later makes the list
        // clear the unread mark.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started.intent).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.rtext_message_content);
        waitFor(() -> content.getText().toString().equals("欢迎来到蓝纳途，开始你的学习吧。"));
        // The back image in the title bar finishes the detail; it must leave RESULT_OK and a
        // result intent behind.
        detail.findViewById(R.id.title_left_image).performClick();
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Robolectric does not pass a finished activity's result back on its own, so it is
        // delivered to the list activity here with the intent that started the detail.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The stored message now has status "1", and the list must come to hide its new-message
        // image after handling the result.
        assertEquals("1", server.db.getAsJsonArray("messages").get(0).getAsJsonObject().get("status").getAsString());
        waitFor(() -> row(list, 0, R.id.image_newMessage).getVisibility() == View.GONE);
    }

    @Test
    public void noticesTabListsTheUsersNoticesOnly() throws Exception {
        login();
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_personal)).setCurrentItem(1);
        View page = null;
        // The notices page is found by its fragment class rather than by pager position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserNoticeFragment) {
                page = fragment.getView();
            }
        }
        RecyclerView list = (RecyclerView) page.findViewById(R.id.user_message_recycler);
        waitFor(() -> count(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("开课通知", ((TextView) row(list, 0, R.id.message_title)).getText().toString());
        // The toast for empty content must not have been shown at any point, even briefly before
        // the list filled.
        assertFalse(ShadowToast.showedToast("暂无内容"));
    }

    @Test
    public void testRecordsShowBestScoresPageOnAndOpenAnAttempt() throws Exception {
        login();
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_personal)).setCurrentItem(3);
        // Four fragments means the pager has created the records page as well.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyTestRecordListFragment) {
                page = fragment.getView();
            }
        }
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_message);
        // Five is a full first page of test records.
        waitFor(() -> count(list) == 5);
        assertEquals("第一章测试", ((TextView) row(list, 0, R.id.test_cell_name)).getText().toString());
        assertEquals("85分", ((TextView) row(list, 0, R.id.test_cell_score)).getText().toString());

        // The list is first scrolled to its last row and held there until it cannot scroll further
        // down, so the pull-up that follows comes at the end of the list.
        list.scrollToPosition(4);
        waitFor(() -> !list.canScrollVertically(1));
        pullUp(page.findViewById(R.id.smart_refresh_layout));
        // The second page adds two records: 5 + 2 = 7.
        waitFor(() -> count(list) == 7);

        list.scrollToPosition(5);
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        // Position 5 is the sixth record, the first of the second page. Its tap must carry "6" as
        // the "mytid" extra, so rows loaded by paging keep their own attempt ids.
        row(list, 5, R.id.my_record_line).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("6", intent.getStringExtra("mytid"));
        AchievementActivity achievement = Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
        TextView score = (TextView) achievement.findViewById(R.id.text_score);
        // The result screen fetches the score of that attempt itself and shows it as "本次得分：95分".
        waitFor(() -> score.getText().toString().equals("本次得分：95分"));
    }

    /** Shown again, the records start from their first page; a refresh answered "log in again" leaves load-more working. */
    @Test
    public void testRecordsPagingHoldsAcrossTabSwitchesAndAnExpiredLogin() throws Exception {
        JsonObject user = login();
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_personal);
        pager.setCurrentItem(3);
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyTestRecordListFragment) {
                page = fragment.getView();
            }
        }
        View refresh = page.findViewById(R.id.smart_refresh_layout);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_message);
        waitFor(() -> count(list) == 5);
        list.scrollToPosition(4);
        waitFor(() -> !list.canScrollVertically(1));
        pullUp(refresh);
        waitFor(() -> count(list) == 7);

        // The list held 7 rows before leaving; after returning, the wait on 5 is the first page
        // alone, not 7 plus another page.
        pager.setCurrentItem(2);
        pager.setCurrentItem(3);
        waitFor(() -> count(list) == 5);

        // From here the refresh request carries a token the server does not know.
        user.addProperty("token", "another-token");
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pullDown(refresh);
        // peek leaves the login intent in place; it only shows that the refresh was answered with
        // the expired-login reply.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The valid token comes back before loading more. Reaching 7 (5 + 2) shows that the
        // rejected refresh kept both the first page's rows and the next page number.
        user.addProperty("token", "test-token");
        list.scrollToPosition(4);
        waitFor(() -> !list.canScrollVertically(1));
        pullUp(refresh);
        waitFor(() -> count(list) == 7);
    }
}
