/*
 * Looks up the download page's required views in a source view, stores them in the activity's
 * fields, and sends clicks on the download button and the select-all row to onClickEvent.
 * DebouncingOnClickListener ignores a click that comes right after another one. unbind undoes all
 * of this once.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  protected T target;

  private View textAtOnceDownloadView;

  private View linearCheckedView;

  /**
   * findRequiredView throws if a view id is missing, and the error message names the field or
   * method that needs it.
   */
  @UiThread
  public DownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listCanDownloadLesson = Utils.findRequiredViewAsType(source, R.id.list_canDownloadLesson, "field 'listCanDownloadLesson'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_atOnceDownload, "field 'textAtOnceDownload' and method 'onClickEvent'");
    target.textAtOnceDownload = Utils.castView(view, R.id.text_atOnceDownload, "field 'textAtOnceDownload'", TextView.class);
    textAtOnceDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.imageChecked = Utils.findRequiredViewAsType(source, R.id.image_checked, "field 'imageChecked'", ImageView.class);
    target.textCheck = Utils.findRequiredViewAsType(source, R.id.text_check, "field 'textCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_checked, "method 'onClickEvent'");
    linearCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target was cleared to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listCanDownloadLesson = null;
    target.textAtOnceDownload = null;
    target.imageChecked = null;
    target.textCheck = null;

    // Clearing the listeners stops these views from holding a reference to the activity after
    // unbind.
    textAtOnceDownloadView.setOnClickListener(null);
    textAtOnceDownloadView = null;
    linearCheckedView.setOnClickListener(null);
    linearCheckedView = null;

    this.target = null;
  }
}
