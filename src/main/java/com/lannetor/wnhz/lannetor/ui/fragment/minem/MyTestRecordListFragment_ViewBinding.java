/*
 * ButterKnife binding for MyTestRecordListFragment. The constructor finds the RecyclerView
 * rv_message and the SmartRefreshLayout smart_refresh_layout in source and assigns them to the
 * target's fields. unbind sets both fields to null and forgets the target.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lannetor.wnhz.lannetor.R;

public class MyTestRecordListFragment_ViewBinding<T extends MyTestRecordListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyTestRecordListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    this.target = null;
  }
}
