/*
 * Connects OrderSureActivity's annotated view fields to the views in its layout and routes the pay
 * button's clicks to onClickEvent through a debounced listener. The constructor looks up each
 * required view by id, failing if one is missing or has the wrong type, and keeps the button so
 * unbind can detach its listener. unbind clears every field and the listener, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class OrderSureActivity_ViewBinding<T extends OrderSureActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View btnAtOncePayView;

  @UiThread
  public OrderSureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textOrderTotalFee = Utils.findRequiredViewAsType(source, R.id.text_orderTotalFee, "field 'textOrderTotalFee'", TextView.class);
    target.radioBalancePay = Utils.findRequiredViewAsType(source, R.id.radio_balancePay, "field 'radioBalancePay'", RadioButton.class);
    target.radioWeChatPay = Utils.findRequiredViewAsType(source, R.id.radio_weChatPay, "field 'radioWeChatPay'", RadioButton.class);
    target.radioAliPay = Utils.findRequiredViewAsType(source, R.id.radio_aliPay, "field 'radioAliPay'", RadioButton.class);
    target.radioUnionPay = Utils.findRequiredViewAsType(source, R.id.radio_unionPay, "field 'radioUnionPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_atOncePay, "field 'btnAtOncePay' and method 'onClickEvent'");
    target.btnAtOncePay = Utils.castView(view, R.id.btn_atOncePay, "field 'btnAtOncePay'", Button.class);
    btnAtOncePayView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // call onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, so a null here means bindings were already cleared by
    // an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textOrderTotalFee = null;
    target.radioBalancePay = null;
    target.radioWeChatPay = null;
    target.radioAliPay = null;
    target.radioUnionPay = null;
    target.btnAtOncePay = null;

    btnAtOncePayView.setOnClickListener(null);
    btnAtOncePayView = null;

    this.target = null;
  }
}
