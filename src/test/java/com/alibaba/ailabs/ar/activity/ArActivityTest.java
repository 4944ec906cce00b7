/*
 * Checks that tapping scan on MainActivity starts ArActivity. It then checks that ArActivity,
 * created from that intent with no key and secret set, finishes at once and logs that they must be
 * set first.
 */
package com.alibaba.ailabs.ar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ArActivityTest extends AppTest {

    @Test
    public void scanOpensTheScannerWhichStopsAtTheKeyGate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_scan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArActivity.class.getName(), intent.getComponent().getClassName());

        // Only create runs, so finishing here shows the check happens during onCreate.
        ArActivity activity = Robolectric.buildActivity(ArActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        // Any log line under the ArActivity tag that contains the message is enough.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ArActivity")) {
            logged |= item.msg.contains("You need to set top key and secret first");
        }
        assertTrue(logged);
    }
}
