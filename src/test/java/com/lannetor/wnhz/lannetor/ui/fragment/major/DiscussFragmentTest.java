/*
 * Tests the discussion tab of a course's details screen: posting a comment, liking rows, paging
 * through comments, rating the course and reporting failed requests. openDiscussion() logs in,
 * opens lesson 1, moves the outer pager to the discussion page and waits for the first five
 * comments. count() gives -1 while the list or its adapter is missing, and rowText() gives null
 * for a row without a view holder, so both can be polled inside waitFor without throwing. Some
 * tests then call answerEveryRequestWith to make later replies fail.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.activity.major.UserStarActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that several comment rows are on it at once. */
@Config(qualifiers = "w400dp-h2000dp")
public class DiscussFragmentTest extends AppTest {

    private CourseDetailsActivity openDiscussion() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("lid", "1");
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_course)).setCurrentItem(2);
        // Five comments are the first page, and every test starts from this state.
        waitFor(() -> count(comments(activity)) == 5);
        return activity;
    }

    private static RecyclerView comments(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_message);
    }

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static TextView rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the row is off screen or not yet bound, so a wait can poll the row without
        // catching exceptions.
        return holder == null ? null : (TextView) holder.itemView.findViewById(id);
    }

    private static void like(RecyclerView list, int position) throws Exception {
        // Scrolling first gives the row a view holder, so its like button can be found and
        // clicked.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_giveTheThumbsUp).performClick();
    }

    @Test
    public void aPostedCommentAppearsAtTheTopAndTheSendButtonNeedsText() throws Exception {
        CourseDetailsActivity activity = openDiscussion();
        activity.findViewById(R.id.text_evaluate).performClick();
        // The comment input opens as a dialog, and the latest dialog shown is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.btn_commitComment);
        // With no text the send button is disabled; entering text must enable it.
        assertFalse(send.isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_comment_content)).setText("讲得真好");
        assertTrue(send.isEnabled());
        send.performClick();
        RecyclerView list = comments(activity);
        waitFor(() -> rowText(list, 0, R.id.rtText_commentContent) != null
                && "讲得真好".equals(rowText(list, 0, R.id.rtText_commentContent).getText().toString()));
        // Exactly one comment is added to the stored comments, making 13.
        assertEquals(13, server.db.getAsJsonArray("comments").size());
        // A comment that was just posted starts with zero likes.
        assertEquals("0", rowText(list, 0, R.id.text_giveTheThumbsUpNum).getText().toString());
    }

    @Test
    public void likingTwoRowsLikesBoth() throws Exception {
        CourseDetailsActivity activity = openDiscussion();
        RecyclerView list = comments(activity);
        // Row 4 is liked first and row 3 second. Each count must reach "1" on its own, and two
        // like records must be stored, so the second like neither replaces nor undoes the first.
        like(list, 4);
        waitFor(() -> rowText(list, 4, R.id.text_giveTheThumbsUpNum) != null
                && "1".equals(rowText(list, 4, R.id.text_giveTheThumbsUpNum).getText().toString()));
        like(list, 3);
        waitFor(() -> rowText(list, 3, R.id.text_giveTheThumbsUpNum) != null
                && "1".equals(rowText(list, 3, R.id.text_giveTheThumbsUpNum).getText().toString()));
        assertEquals(2, server.db.getAsJsonArray("stars").size());
    }

    @Test
    public void loadMoreReachesEveryPageWithoutSkipping() throws Exception {
        CourseDetailsActivity activity = openDiscussion();
        RecyclerView list = comments(activity);
        // Each pull-up at the list's bottom adds one page: 5 to 10 to 12, so the last page holds
        // two comments.
        for (int expected : new int[]{10, 12}) {
            list.scrollToPosition(count(list) - 1);
            waitFor(() -> !list.canScrollVertically(1));
            pullUp(activity.findViewById(R.id.smart_refresh_layout));
            waitFor(() -> count(list) == expected);
        }
        // Comments are listed newest first, so the last of the twelve, at position 11, must be the
        // oldest, "第1条评论".
        list.scrollToPosition(11);
        waitFor(() -> rowText(list, 11, R.id.rtText_commentContent) != null);
        assertEquals("第1条评论", rowText(list, 11, R.id.rtText_commentContent).getText().toString());
    }

    @Test
    public void aSubmittedRatingAppearsInTheRatings() throws Exception {
        CourseDetailsActivity activity = openDiscussion();
        // The inner pager's second page holds the ratings list, which starts with one rating.
        ViewPager sub = (ViewPager) activity.findViewById(R.id.vp_discuss);
        sub.setCurrentItem(1);
        RecyclerView ratings = (RecyclerView) activity.findViewById(R.id.rv_notice);
        // activity.findViewById for text_evaluate returns the comment button used in the posting
        // test; searching from the ratings list's grandparent finds the rate button with the same
        // id on the ratings page.
        waitFor(() -> count(ratings) == 1);

        ((View) ratings.getParent().getParent()).findViewById(R.id.text_evaluate).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserStarActivity.class.getName(), started.intent.getComponent().getClassName());
        UserStarActivity star = Robolectric.buildActivity(UserStarActivity.class, started.intent).setup().get();
        ((MaterialRatingBar) star.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) star.findViewById(R.id.edit_inputStarContent)).setText("很实用");
        star.findViewById(R.id.btn_commitScore).performClick();
        // The rating screen finishes itself once its submission is accepted.
        waitFor(star::isFinishing);
        // The result is delivered to the details screen by hand, and the ratings list must then
        // reload with the new rating first.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(star).getResultIntent());
        waitFor(() -> count(ratings) == 2);
        assertEquals("很实用", ((TextView) ratings.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_star_content)).getText().toString());
    }

    /** Without a login nothing is sent and no dialog stays up; an error status closes the dialog with a message. */
    @Test
    public void theRatingScreenLeavesNoDialogUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserStarActivity.class).putExtra("lid", "1");
        rate(Robolectric.buildActivity(UserStarActivity.class, intent).setup().get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());

        login();
        // From here every request is answered with HTTP status 500 and an empty body.
        answerEveryRequestWith(500, "");
        rate(Robolectric.buildActivity(UserStarActivity.class, intent).setup().get());
        // The sending dialog is kept in a variable, so the wait watches this dialog even if
        // another dialog is shown later.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> !sending.isShowing());
        assertTrue(ShadowToast.showedToast("提交评分失败"));
    }

    private static void rate(UserStarActivity star) {
        ((MaterialRatingBar) star.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) star.findViewById(R.id.edit_inputStarContent)).setText("很实用");
        star.findViewById(R.id.btn_commitScore).performClick();
    }

    @Test
    public void aLikeAnsweredWithAnErrorPageSaysItFailed() throws Exception {
        RecyclerView list = comments(openDiscussion());
        // The reply has status 200, but its body is an HTML page rather than JSON, and the like
        // must still be reported as failed with "点赞失败".
        answerEveryRequestWith(200, "<html>服务器错误</html>");
        like(list, 0);
        waitFor(() -> ShadowToast.showedToast("点赞失败"));
    }
}
