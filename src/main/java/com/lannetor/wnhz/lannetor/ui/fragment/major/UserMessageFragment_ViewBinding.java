/*
 * Binds a UserMessageFragment's refresh layout and message RecyclerView from the given source
 * view. unbind clears both fields and forgets the target, so the fragment no longer holds its
 * views.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lannetor.wnhz.lannetor.R;

public class UserMessageFragment_ViewBinding<T extends UserMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout lacking
    // either view fails at bind time rather than later.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.userMessageRecycler = Utils.findRequiredViewAsType(source, R.id.user_message_recycler, "field 'userMessageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.smartRefreshLayout = null;
    target.userMessageRecycler = null;

    this.target = null;
  }
}
