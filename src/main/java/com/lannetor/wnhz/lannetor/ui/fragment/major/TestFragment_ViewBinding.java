/*
 * Binds the RecyclerView with id list_catalog into TestFragment's ryTest field on creation, and
 * clears the field again on unbind.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TestFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if the view is not a RecyclerView.
    target.ryTest = Utils.findRequiredViewAsType(source, R.id.list_catalog, "field 'ryTest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ryTest = null;

    this.target = null;
  }
}
