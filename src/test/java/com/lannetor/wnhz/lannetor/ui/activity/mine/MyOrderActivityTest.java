/*
 * Drives the order screen's tabbed pager against the orders stored in the server's data. Each tab
 * is a fragment whose "orderType" argument selects which orders it lists; tab() finds that
 * fragment's ListView through the fragment manager, and count() reads the list's size. Tests add
 * order rows to the data before the activity is built, switch the pager, and wait on counts,
 * because the lists fill in asynchronously. They then check both the rows shown and the
 * order_status and money written back after a cancel or a payment.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.login.LoginForPersonalActivity;
import com.lannetor.wnhz.lannetor.ui.activity.main.BuyingTest;
import com.lannetor.wnhz.lannetor.ui.activity.main.OrderSureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MyOrderActivityTest extends AppTest {

    /** The order list of the tab that shows the orders of this type (-1 all). */
    private static ListView tab(MyOrderActivity activity, int orderType) {
        // Only fragments the manager already holds are searched, and one without an inflated view
        // is passed over, so the result stays null until the tab's page is built; callers poll it
        // inside waitFor.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("orderType") == orderType && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.list_order);
            }
        }
        return null;
    }

    private static int count(ListView list) {
        // -1 marks a list, or its adapter, that is not there yet, so it cannot be confused with a
        // tab that has loaded zero orders, which the cancel test waits for.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Five newer paid orders put the data file's unpaid one on the second page. */
    @Test
    public void tabsShowEveryOrderByStateAndAnUnpaidOneCanBeCancelled() throws Exception {
        login();
        // Each pass copies the stored order at index 1 through a Gson round trip, which builds a
        // new JsonObject. Setting order_id on the copy therefore leaves the source row unchanged,
        // and ids 3 to 7 give five distinct rows.
        for (int id = 3; id <= 7; id++) {
            JsonObject order = new Gson().fromJson(server.db.getAsJsonArray("orders").get(1), JsonObject.class);
            order.addProperty("order_id", String.valueOf(id));
            server.db.getAsJsonArray("orders").add(order);
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        // Seven in the all tab means the two orders of the data plus the five copies have all been
        // listed.
        waitFor(() -> count(tab(activity, -1)) == 7);
        ((ViewPager) activity.findViewById(R.id.vp_order)).setCurrentItem(1);
        // The unpaid tab (type 1) must list exactly one order, the one at index 0 of the data that
        // is read back below.
        waitFor(() -> count(tab(activity, 1)) == 1);
        ListView unpaid = tab(activity, 1);
        // The adapter count can be 1 before the row's view exists, and getChildAt(0) below needs
        // the laid-out child.
        waitFor(() -> unpaid.getChildCount() == 1);

        unpaid.getChildAt(0).findViewById(R.id.item_mine_order_cancel_tv).performClick();
        waitFor(() -> count(unpaid) == 0);
        // Status "0" is what a cancelled order is stored with; it was "1", unpaid, before the
        // click.
        JsonObject order = server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("0", order.get("order_status").getAsString());
    }

    @Test
    public void payingAnUnpaidOrderFromTheListPaysIt() throws Exception {
        login();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_order)).setCurrentItem(1);
        waitFor(() -> tab(activity, 1) != null && tab(activity, 1).getChildCount() == 1);
        tab(activity, 1).getChildAt(0).findViewById(R.id.item_mine_order_pay_tv).performClick();
        OrderSureActivity pay = Robolectric.buildActivity(OrderSureActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        // The helper pays from the confirmation screen by balance, using "888888" as the pay
        // password; it must match the password the data holds for this user.
        BuyingTest.payByBalance(pay, "888888");
        // The confirmation screen starting its next screen marks the end of the payment, so the
        // order and the balance are read only after that.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JsonObject order = server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        // "2" is the status of a paid order, which replaces the unpaid "1".
        assertEquals("2", order.get("order_status").getAsString());
        assertEquals("372.00", server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void anUnknownTokenOpensTheLoginScreen() throws Exception {
        // The token on the object login() returned is replaced, so the screen's request no longer
        // carries the token of the login; the expected answer is a jump to the personal login
        // screen.
        login().addProperty("token", "another-token");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginForPersonalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tall screen, so that the three unpaid orders are on it at once. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void cancellingTwoOrdersAtOnceRemovesThoseTwo() throws Exception {
        login();
        // Two copies of the unpaid order at index 0, each with its own order_id and order_no, give
        // three unpaid rows that can be told apart by number.
        for (int id = 3; id <= 4; id++) {
            JsonObject order = new Gson().fromJson(server.db.getAsJsonArray("orders").get(0), JsonObject.class);
            order.addProperty("order_id", String.valueOf(id));
            order.addProperty("order_no", "NO" + id);
            server.db.getAsJsonArray("orders").add(order);
        }
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_order)).setCurrentItem(1);
        waitFor(() -> tab(activity, 1) != null && tab(activity, 1).getChildCount() == 3);
        ListView unpaid = tab(activity, 1);
        // Both cancel buttons are clicked before any wait, so two cancel requests are outstanding
        // at once; afterwards only the third row may remain.
        unpaid.getChildAt(0).findViewById(R.id.item_mine_order_cancel_tv).performClick();
        unpaid.getChildAt(1).findViewById(R.id.item_mine_order_cancel_tv).performClick();
        waitFor(() -> count(unpaid) == 1 && unpaid.getChildCount() == 1);

        // The one order still at status "1" in the data is the survivor, and its order_no must be
        // what the remaining row shows after the "订单：" prefix.
        String left = null;
        for (JsonElement order : server.db.getAsJsonArray("orders")) {
            if ("1".equals(order.getAsJsonObject().get("order_status").getAsString())) {
                left = order.getAsJsonObject().get("order_no").getAsString();
            }
        }
        assertEquals("订单：" + left, ((TextView) unpaid.getChildAt(0).findViewById(R.id.item_mine_order_no_tv)).getText().toString());
    }
}
