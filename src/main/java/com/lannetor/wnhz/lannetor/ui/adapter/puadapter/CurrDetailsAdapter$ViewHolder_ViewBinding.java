/*
 * Looks up the six views of a lesson row and stores them in the holder's fields: the whole-row
 * LinearLayout, image, title, view count, price and star rating. All lookups happen in the
 * constructor, so a row layout that lacks any of these ids, or holds a view of another type,
 * throws at once. unbind clears the six fields and the target, and a second unbind throws.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class CurrDetailsAdapter$ViewHolder_ViewBinding<T extends CurrDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CurrDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // recycler_item is the row container the holder later uses as its click target.
    target.recycler_item = Utils.findRequiredViewAsType(source, R.id.recycler_item, "field 'recycler_item'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // rb_star must be a RatingBar, since the adapter calls setRating on it.
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_item = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvViews = null;
    target.tvPrice = null;
    target.rbStar = null;

    this.target = null;
  }
}
