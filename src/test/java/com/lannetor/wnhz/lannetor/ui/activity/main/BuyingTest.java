/*
 * Follows a purchase through the app against the test server. Joining a course on its details page
 * opens the order page with the lesson id and an id list. From there an address is picked on a
 * separate screen and its result is fed back, materials are ticked, and the order is placed. The
 * order is then paid by balance or by Alipay. Assertions read both the screens and server.db,
 * whose seed holds two orders and a user with a balance of 500.00. The first seeded order is
 * unpaid at 128.00.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.major.CourseDetailsActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.MyOrderActivity;
import com.lannetor.wnhz.lannetor.ui.activity.mine.ReceivingAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 加入课程 -> order page -> address -> placing the order; paying it. */
public class BuyingTest extends AppTest {

    /** A tall screen, so that the address list has room above its form. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void placingAnOrderKeepsTheChosenAddressAndTheTickedMaterials() throws Exception {
        login();
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("lid", "1");
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, course).setup().visible().get();
        // The title view may not exist until the course data arrives, so both its presence and its
        // text are checked.
        waitFor(() -> details.findViewById(R.id.text_lesson_title) != null
                && ((TextView) details.findViewById(R.id.text_lesson_title)).length() > 0);
        // The join button is clicked twice, with a pause after each click so that its request can
        // settle before the next step.
        details.findViewById(R.id.tv_add_lesson).performClick();
        waitFor(() -> true);
        details.findViewById(R.id.tv_add_lesson).performClick();
        waitFor(() -> true);
        // The first activity started from the details page is taken off the queue unchecked. The
        // second is the order page's intent, carrying the lesson id and the comma-and-space id
        // list "1, 2".
        shadowOf(details).getNextStartedActivity();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("lessonLid"));
        assertEquals("1, 2", intent.getStringExtra("id_str"));

        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().visible().get();
        TextView total = (TextView) submit.findViewById(R.id.text_orderTotalFee);
        // The total shows 188.0 once the order data has loaded, before any material box is
        // touched.
        waitFor(() -> total.getText().toString().equals("金额:￥188.0"));

        submit.findViewById(R.id.linear_receivingAddress).performClick();
        // The address row starts the address screen for a result. Its intent is replayed into a
        // real ReceivingAddressActivity.
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        ReceivingAddressActivity addresses = Robolectric.buildActivity(ReceivingAddressActivity.class, pick.intent).setup().visible().get();
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.rv_address);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative_receivePersonInfo).performClick();
        // Tapping the second address sets RESULT_OK on the address screen.
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        RecyclerView materials = (RecyclerView) submit.findViewById(R.id.rv_helpstudy);
        RecyclerView.Adapter<?> before = materials.getAdapter();
        // receiveResult hands that result intent back to the order page, as onActivityResult
        // would. The page then builds a new material adapter, so the wait checks for a different
        // adapter rather than just a row.
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        waitFor(() -> materials.getAdapter() != before && materials.findViewHolderForAdapterPosition(1) != null);
        assertEquals("江苏省南京市玄武区中山路2号", ((TextView) submit.findViewById(R.id.receivingAddress)).getText().toString());

        // Toggling the second material's box drops the shown total at once, with no wait, from
        // 188.0 to 168.0, a difference of 20.0.
        materials.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_help_study).performClick();
        assertEquals("金额:￥168.0", total.getText().toString());
        submit.findViewById(R.id.text_placeOrder).performClick();
        // The seed holds two orders, so a third one means the order was placed. It is stored with
        // status 1, a two-decimal fee string "168.00" and address id 2.
        waitFor(() -> server.db.getAsJsonArray("orders").size() == 3);
        JsonObject order = server.db.getAsJsonArray("orders").get(2).getAsJsonObject();
        assertEquals("1", order.get("order_status").getAsString());
        assertEquals("168.00", order.get("total_fee").getAsString());
        assertEquals("2", order.get("aid").getAsString());
        // The pay page starts only after the server answers, so its class is first peeked without
        // removing the intent. The intent is then taken, and its total arrives as the double
        // 168.0.
        waitFor(() -> OrderSureActivity.class.getName().equals(
                shadowOf(submit).peekNextStartedActivity().getComponent().getClassName()));
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(168.0, pay.getDoubleExtra("orderTotalFee", 0), 0);
    }

    /** With no material ticked there is no postage: the pay page shows the order's total as the server stored it. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void thePayPageShowsTheStoredTotalWithoutMaterials() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("lessonLid", "1").putExtra("id_str", "1, 2");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().visible().get();
        RecyclerView materials = (RecyclerView) submit.findViewById(R.id.rv_helpstudy);
        waitFor(() -> materials.findViewHolderForAdapterPosition(1) != null);
        // Each material box is toggled once before the order is placed.
        materials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_help_study).performClick();
        materials.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_help_study).performClick();
        submit.findViewById(R.id.text_placeOrder).performClick();
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        OrderSureActivity pay = Robolectric.buildActivity(OrderSureActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        // The expected text parses the stored two-decimal total into a double, so a stored
        // "128.00" would appear as ￥128.0.
        String totalFee = server.db.getAsJsonArray("orders").get(2).getAsJsonObject().get("total_fee").getAsString();
        assertEquals("订单金额:￥" + Double.parseDouble(totalFee),
                ((TextView) pay.findViewById(R.id.text_orderTotalFee)).getText().toString());
    }

    /** The order page for the data file's unpaid order (order_no as the app receives it). */
    private OrderSureActivity payPage() {
        login();
        // The order number goes into the intent Base64-encoded with NO_WRAP, so the string carries
        // no line break.
        String orderNo = Base64.encodeToString("ord201612010001HACHA".getBytes(), Base64.NO_WRAP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSureActivity.class)
                .putExtra("orderNo", orderNo).putExtra("orderTotalFee", 128.0);
        return Robolectric.buildActivity(OrderSureActivity.class, intent).setup().visible().get();
    }

    /**
     * Public and static, so it needs no test instance. Clicking pay opens the password dialog,
     * which this method waits for, fills in and confirms. It returns without waiting for the
     * payment's outcome.
     */
    public static void payByBalance(OrderSureActivity activity, String password) throws Exception {
        activity.findViewById(R.id.btn_atOncePay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_pay_password)).setText(password);
        dialog.findViewById(R.id.btn_pay_password_sure).performClick();
    }

    /**
     * The seed's first order is the unpaid one that payPage opens.
     */
    private JsonObject unpaidOrder() {
        return server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    @Test
    public void balancePaymentWithTheRightPasswordPaysTheOrder() throws Exception {
        OrderSureActivity activity = payPage();
        payByBalance(activity, "888888");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Paying by balance moves the order to status 2 and takes 128.00 from the seeded 500.00,
        // leaving 372.00. The app then opens the order list.
        assertEquals("2", unpaidOrder().get("order_status").getAsString());
        assertEquals("372.00", server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void aWrongPasswordChangesNothing() throws Exception {
        OrderSureActivity activity = payPage();
        payByBalance(activity, "000000");
        // A wrong payment password is reported by a toast, and both the order status and the
        // 500.00 balance stay as seeded.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", unpaidOrder().get("order_status").getAsString());
        assertEquals("500.00", server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void alipayReportsFailureAndTheOrderStaysUnpaid() throws Exception {
        OrderSureActivity activity = payPage();
        // Choosing the Alipay radio button before tapping pay ends in a failure toast, and the
        // order keeps status 1.
        activity.findViewById(R.id.radio_aliPay).performClick();
        activity.findViewById(R.id.btn_atOncePay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", unpaidOrder().get("order_status").getAsString());
    }
}
