/*
 * Tests the download screen for lesson 1. The tests read every section check box out of the
 * chapter list and tick some or all of them. They then check the requests handed to the system
 * DownloadManager and the record the server keeps once a download completes.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lannetor.wnhz.lannetor.AppTest;
import com.lannetor.wnhz.lannetor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivityTest extends AppTest {

    private DownloadActivity open() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("lid", "1");
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().visible().get();
        // The seeded lesson yields four section boxes across its chapters, so reaching that count
        // means the list has loaded.
        waitFor(() -> sections(activity).size() == 4);
        return activity;
    }

    /** Every section's check box, chapter by chapter. */
    private static List<CheckBox> sections(DownloadActivity activity) {
        // Only the rows the ListView has laid out as children are visited, so a box in a row that
        // is not attached would be missed.
        List<CheckBox> boxes = new ArrayList<>();
        ListView list = (ListView) activity.findViewById(R.id.list_canDownloadLesson);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup sections = (ViewGroup) list.getChildAt(i).findViewById(R.id.linear_sections);
            for (int j = 0; j < sections.getChildCount(); j++) {
                boxes.add((CheckBox) sections.getChildAt(j));
            }
        }
        return boxes;
    }

    @Test
    public void twoTickedSectionsDownloadAndAFinishedOneIsRecorded() throws Exception {
        DownloadActivity activity = open();
        sections(activity).get(0).performClick();
        sections(activity).get(3).performClick();
        activity.findViewById(R.id.text_atOnceDownload).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two ticked sections give exactly two download requests.
        assertEquals(2, shadowOf(manager).getRequestCount());

        // The tag of the second entry in the static videoUrl list serves as the download id.
        // Broadcasting completion for that id makes the app post a download record to the server,
        // here with title 2 and section 4.
        long id = DownloadActivity.videoUrl.get(1).getTag();
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> server.db.has("downloads") && server.db.getAsJsonArray("downloads").size() == 1);
        JsonObject download = server.db.getAsJsonArray("downloads").get(0).getAsJsonObject();
        assertEquals("2", download.get("title_id").getAsString());
        assertEquals("4", download.get("nid").getAsString());
    }

    @Test
    public void selectAllTicksEverySection() throws Exception {
        DownloadActivity activity = open();
        activity.findViewById(R.id.linear_checked).performClick();
        // videoUrl is static, and select all is observed through it reaching four entries before
        // the boxes themselves are checked.
        waitFor(() -> DownloadActivity.videoUrl.size() == 4);
        for (CheckBox box : sections(activity)) {
            assertTrue(box.isChecked());
        }
    }
}
