/*
 * Connects each annotated field of a comment-row holder to its view in the row layout: avatar,
 * name, content, time, reply label and icon, like count and icon, and the nested reply list. The
 * constructor performs every lookup up front, so holder creation fails at once if any id is absent
 * or has the wrong view type. unbind nulls all nine fields and the target, and may be called only
 * once.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.widget.coustomview.CircleImageView;

public class CourseCommentRecyclerAdapter$ViewHolder_ViewBinding<T extends CourseCommentRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView; the lookup casts it and throws, naming the quoted
    // field in the message, if the view has another type.
    target.comment_userHeadImg = Utils.findRequiredViewAsType(source, R.id.comment_userHeadImg, "field 'comment_userHeadImg'", CircleImageView.class);
    target.text_commentUserName = Utils.findRequiredViewAsType(source, R.id.text_commentUserName, "field 'text_commentUserName'", TextView.class);
    target.rtText_commentContent = Utils.findRequiredViewAsType(source, R.id.rtText_commentContent, "field 'rtText_commentContent'", TextView.class);
    target.text_commentTime = Utils.findRequiredViewAsType(source, R.id.text_commentTime, "field 'text_commentTime'", TextView.class);
    target.text_reply = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'text_reply'", TextView.class);
    target.image_reply = Utils.findRequiredViewAsType(source, R.id.image_reply, "field 'image_reply'", ImageView.class);
    target.text_giveTheThumbsUpNum = Utils.findRequiredViewAsType(source, R.id.text_giveTheThumbsUpNum, "field 'text_giveTheThumbsUpNum'", TextView.class);
    target.image_giveTheThumbsUp = Utils.findRequiredViewAsType(source, R.id.image_giveTheThumbsUp, "field 'image_giveTheThumbsUp'", ImageView.class);
    // This nested RecyclerView is later given its own layout manager and reply adapter by the
    // outer adapter on every bind.
    target.list_huiFu = Utils.findRequiredViewAsType(source, R.id.list_huiFu, "field 'list_huiFu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comment_userHeadImg = null;
    target.text_commentUserName = null;
    target.rtText_commentContent = null;
    target.text_commentTime = null;
    target.text_reply = null;
    target.image_reply = null;
    target.text_giveTheThumbsUpNum = null;
    target.image_giveTheThumbsUp = null;
    target.list_huiFu = null;

    this.target = null;
  }
}
