/*
 * Fills the label image, title, content, new-message marker and send-time fields of a
 * UserMessageRecyclerAdapter holder from its layout, and nulls them on unbind. ButterKnife.bind,
 * called in the holder's constructor, locates this class from the holder's binary name and calls
 * the constructor. target is cleared after the fields, so a second unbind is rejected.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class UserMessageRecyclerAdapter$ViewHolder_ViewBinding<T extends UserMessageRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserMessageRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source or the view is not of the stated type.
    // The quoted name labels the field in that message.
    target.imageMessageLabel = Utils.findRequiredViewAsType(source, R.id.image_message_label, "field 'imageMessageLabel'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.textMessageContent = Utils.findRequiredViewAsType(source, R.id.text_message_content, "field 'textMessageContent'", TextView.class);
    target.imageNewMessage = Utils.findRequiredViewAsType(source, R.id.image_newMessage, "field 'imageNewMessage'", ImageView.class);
    target.text_sendTime = Utils.findRequiredViewAsType(source, R.id.text_sendTime, "field 'text_sendTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call, because the previous unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageMessageLabel = null;
    target.messageTitle = null;
    target.textMessageContent = null;
    target.imageNewMessage = null;
    target.text_sendTime = null;

    this.target = null;
  }
}
