/*
 * Fills the image, title and container fields of a TeachAssistanceRecyclerAdapter holder from its
 * item layout, and sets them to null again on unbind. ButterKnife.bind, called in the holder's
 * constructor, locates this class from the holder's binary name and calls its constructor. The
 * target reference is cleared last, so a repeated unbind is detected.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class TeachAssistanceRecyclerAdapter$ViewHolder_ViewBinding<T extends TeachAssistanceRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeachAssistanceRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the requested type.
    // The quoted field name is used in that error message.
    target.linear_teachAssistance = Utils.findRequiredViewAsType(source, R.id.linear_teachAssistance, "field 'linear_teachAssistance'", LinearLayout.class);
    target.image_teachAssistancePic = Utils.findRequiredViewAsType(source, R.id.image_teachAssistancePic, "field 'image_teachAssistancePic'", ImageView.class);
    target.teach_assistanceName = Utils.findRequiredViewAsType(source, R.id.teach_assistanceName, "field 'teach_assistanceName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linear_teachAssistance = null;
    target.image_teachAssistancePic = null;
    target.teach_assistanceName = null;

    this.target = null;
  }
}
