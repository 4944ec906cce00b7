/*
 * Connects SearchActivity's annotated fields to views in its layout and sends clicks on the back
 * and delete icons to onClick through debounced listeners. Each lookup is by id and fails if the
 * view is missing or has the wrong type. The two clickable views are kept so unbind can remove
 * their listeners. unbind then nulls every field and throws IllegalStateException if called again.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can detach the back icon's click listener.
   */
  private View ivBackView;

  /**
   * Stored only so unbind can detach the delete icon's click listener.
   */
  private View delHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both icons share onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listHotSearch = Utils.findRequiredViewAsType(source, R.id.list_hotSearch, "field 'listHotSearch'", ListView.class);
    view = Utils.findRequiredView(source, R.id.image_delHistorySearch, "field 'imageDelHistorySearch' and method 'onClick'");
    target.imageDelHistorySearch = Utils.castView(view, R.id.image_delHistorySearch, "field 'imageDelHistorySearch'", ImageView.class);
    delHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listHistorySearch = Utils.findRequiredViewAsType(source, R.id.list_historySearch, "field 'listHistorySearch'", ListView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a null here marks a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.listHotSearch = null;
    target.imageDelHistorySearch = null;
    target.listHistorySearch = null;
    target.editSearch = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    delHistoryView.setOnClickListener(null);
    delHistoryView = null;

    this.target = null;
  }
}
