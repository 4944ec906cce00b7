/*
 * Looks up the five views of one test-record row by id, stores them in a
 * MyTestListAdapter.ViewHodler, and sets them all to null on unbind. Field names and ids don't
 * match one to one: name reads test_cell_name, cell_time reads test_cell_time, and the clickable
 * row is my_record_line. If an id changes in the layout, it must change here as well.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class MyTestListAdapter$ViewHodler_ViewBinding<T extends MyTestListAdapter.ViewHodler> implements Unbinder {
    protected T target;

    @UiThread
    public MyTestListAdapter$ViewHodler_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated row or has another view type,
        // so after construction no field is null.
        target.cell_time = Utils.findRequiredViewAsType(source, R.id.test_cell_time, "field 'cell_time'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.test_cell_name, "field 'name'", TextView.class);
        target.cell_leason = Utils.findRequiredViewAsType(source, R.id.test_cell_leason, "field 'cell_leason'", TextView.class);
        target.cell_score = Utils.findRequiredViewAsType(source, R.id.test_cell_score, "field 'cell_score'", TextView.class);
        target.my_record_line = Utils.findRequiredViewAsType(source, R.id.my_record_line, "field 'my_record_line'", LinearLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Unbinding twice is rejected, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cell_time = null;
        target.name = null;
        target.cell_leason = null;
        target.cell_score = null;
        target.my_record_line = null;

        this.target = null;
    }
}
