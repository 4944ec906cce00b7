/*
 * Connects MessageDetailActivity's two @BindView fields to views in the inflated layout and clears
 * them again later. The constructor looks up each view by id and casts it to the field's type,
 * failing if one is missing. unbind sets the fields back to null and may be called only once.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.RTextView;
import com.lannetor.wnhz.lannetor.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageMessageLabel = Utils.findRequiredViewAsType(source, R.id.image_message_label, "field 'imageMessageLabel'", ImageView.class);
    target.rtextMessageContent = Utils.findRequiredViewAsType(source, R.id.rtext_message_content, "field 'rtextMessageContent'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageMessageLabel = null;
    target.rtextMessageContent = null;

    this.target = null;
  }
}
