/*
 * Fills the two view fields of a SmallSlectionRecyclerAdapter holder from its item layout, and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by the holder's binary name plus the _ViewBinding suffix and runs its constructor. Unbind
 * can run only once per binding.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.RTextView;
import com.lannetor.wnhz.lannetor.R;

public class SmallSlectionRecyclerAdapter$ViewHolder_ViewBinding<T extends SmallSlectionRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SmallSlectionRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view has another type. The quoted
    // text names the field in that error.
    target.rTextView = Utils.findRequiredViewAsType(source, R.id.rTextView, "field 'rTextView'", RTextView.class);
    target.relative_smallSelection = Utils.findRequiredViewAsType(source, R.id.relative_smallSelection, "field 'relative_smallSelection'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rTextView = null;
    target.relative_smallSelection = null;

    this.target = null;
  }
}
