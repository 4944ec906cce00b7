/*
 * Binds the views of MyOrderListAdapter.ViewHolder from an inflated item_mine_order row, and later
 * releases them. The constructor looks up each field by id. Utils.findRequired* throws with the
 * quoted field name if a view is missing or, for typed lookups, is of another class. unbind nulls
 * every field and then the target, so a second unbind fails.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.RTextView;
import com.lannetor.wnhz.lannetor.R;

public class MyOrderListAdapter$ViewHolder_ViewBinding<T extends MyOrderListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; null once unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the main thread; ButterKnife.bind reaches it with the holder and the row's root
   * view.
   */
  @UiThread
  public MyOrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_mine_order_time_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_time_tv, "field 'item_mine_order_time_tv'", TextView.class);
    target.item_mine_order_no_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_no_tv, "field 'item_mine_order_no_tv'", TextView.class);
    target.item_mine_order_status_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_status_tv, "field 'item_mine_order_status_tv'", TextView.class);
    target.item_mine_order_pic_iv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_pic_iv, "field 'item_mine_order_pic_iv'", ImageView.class);
    target.item_mine_order_title_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_title_tv, "field 'item_mine_order_title_tv'", TextView.class);
    target.item_mine_order_aging_time_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_aging_time_tv, "field 'item_mine_order_aging_time_tv'", TextView.class);
    // A typed lookup casts the found view to the given class, so this id must be a RatingBar and
    // the cancel and pay ids RTextView.
    target.item_mine_order_score_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_score_tv, "field 'item_mine_order_score_tv'", RatingBar.class);
    target.item_mine_order_price_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_price_tv, "field 'item_mine_order_price_tv'", TextView.class);
    target.item_mine_order_data_rv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_data_rv, "field 'item_mine_order_data_rv'", RecyclerView.class);
    target.item_mine_order_cancel_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_cancel_tv, "field 'item_mine_order_cancel_tv'", RTextView.class);
    target.item_mine_order_pay_tv = Utils.findRequiredViewAsType(source, R.id.item_mine_order_pay_tv, "field 'item_mine_order_pay_tv'", RTextView.class);
    target.item_mine_order_data_ll = Utils.findRequiredViewAsType(source, R.id.item_mine_order_data_ll, "field 'item_mine_order_data_ll'", LinearLayout.class);
    // Untyped lookup, so any View subclass is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.linear_my_order = Utils.findRequiredViewAsType(source, R.id.linear_my_order, "field 'linear_my_order'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_mine_order_time_tv = null;
    target.item_mine_order_no_tv = null;
    target.item_mine_order_status_tv = null;
    target.item_mine_order_pic_iv = null;
    target.item_mine_order_title_tv = null;
    target.item_mine_order_aging_time_tv = null;
    target.item_mine_order_score_tv = null;
    target.item_mine_order_price_tv = null;
    target.item_mine_order_data_rv = null;
    target.item_mine_order_cancel_tv = null;
    target.item_mine_order_pay_tv = null;
    target.item_mine_order_data_ll = null;
    target.view = null;
    target.linear_my_order = null;

    // Cleared last, so a failure above leaves the target set.
    this.target = null;
  }
}
