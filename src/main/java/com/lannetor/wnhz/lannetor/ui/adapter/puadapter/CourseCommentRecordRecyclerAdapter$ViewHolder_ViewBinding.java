/*
 * Binds the two text views of a reply-row holder to their views in the row layout, and clears them
 * again on unbind.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class CourseCommentRecordRecyclerAdapter$ViewHolder_ViewBinding<T extends CourseCommentRecordRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentRecordRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // lacking either id fails here, at holder creation, rather than later at setText.
    target.commentrecordUserName = Utils.findRequiredViewAsType(source, R.id.text_commentrecordUserName, "field 'commentrecordUserName'", TextView.class);
    target.commentrecordContent = Utils.findRequiredViewAsType(source, R.id.rtText_commentrecordContent, "field 'commentrecordContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: once unbind has nulled it, a second call throws, so each
    // binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentrecordUserName = null;
    target.commentrecordContent = null;

    this.target = null;
  }
}
