/*
 * Fills the four text fields of a TestAdapter holder from the item_test layout, and sets them to
 * null on unbind. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name and runs this constructor. The fields must be set before the adapter's
 * onBindViewHolder writes text into them.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class TestAdapter$ViewHolder_ViewBinding<T extends TestAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TestAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView. The quoted name
    // identifies the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvCount = null;
    target.tvScore = null;
    target.tvTest = null;

    this.target = null;
  }
}
