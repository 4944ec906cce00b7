/*
 * Checks the balance screen for a logged-in user. The test waits for the balance text and three
 * recharge options to load, then picks the second option, "充值100元". It follows the intent that tap
 * starts into the payment screen and presses pay there. The expected end is a "支付失败" toast, a
 * stored payment of 100 with type "1" and status "unpaid", and the user's money still at 500.00.
 */
package com.lannetor.wnhz.lannetor.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BalanceActivityTest extends AppTest {

    @Test
    public void showsTheBalanceAndAnAlipayRechargeStaysUnpaid() throws Exception {
        JsonObject user = login();
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().visible().get();
        TextView balance = (TextView) activity.findViewById(R.id.text_balance);
        ListView options = (ListView) activity.findViewById(R.id.list_recharge);
        waitFor(() -> balance.getText().toString().equals("¥500.00")
                && options.getAdapter() != null && options.getAdapter().getCount() == 3);
        assertEquals("充值100元", options.getAdapter().getItem(1));

        options.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        // The toast is the sign that the payment request has been answered, so the payments table
        // is read only after it appears.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject payment = server.db.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("100", payment.get("amount").getAsString());
        assertEquals("1", payment.get("type").getAsString());
        assertEquals("unpaid", payment.get("status").getAsString());
        // The money is read from the object login() returned and must still match the ¥500.00
        // shown at the start, so an unpaid recharge adds nothing.
        assertEquals("500.00", user.get("money").getAsString());
    }
}
