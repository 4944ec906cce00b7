/*
 * Butter Knife binding for SubmitOrderActivity: the constructor finds each required view in source
 * by id, assigns it to the activity's fields, and fails if a view is missing or has the wrong
 * type. It also attaches debouncing click listeners that forward to onClickEvent. unbind undoes
 * all of this and drops target, so binding is used once.
 */
package com.lannetor.wnhz.lannetor.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class SubmitOrderActivity_ViewBinding<T extends SubmitOrderActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners after the activity's fields are cleared.
     */
    private View textPlaceOrderView;
    private View linearReceivingAddressView;

    @UiThread
    public SubmitOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvHelpStudy = Utils.findRequiredViewAsType(source, R.id.rv_helpstudy, "field 'mRvHelpStudy'", RecyclerView.class);
        target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consigneeName, "field 'consigneeName'", TextView.class);
        target.consigneePhoneNum = Utils.findRequiredViewAsType(source, R.id.consigneePhoneNum, "field 'consigneePhoneNum'", TextView.class);
        target.receivingAddress = Utils.findRequiredViewAsType(source, R.id.receivingAddress, "field 'receivingAddress'", TextView.class);
        target.textOrderBuyTip = Utils.findRequiredViewAsType(source, R.id.text_orderBuyTip, "field 'textOrderBuyTip'", TextView.class);
        target.imageOrderPic = Utils.findRequiredViewAsType(source, R.id.image_orderPic, "field 'imageOrderPic'", ImageView.class);
        target.textOrderTitle = Utils.findRequiredViewAsType(source, R.id.text_orderTitle, "field 'textOrderTitle'", TextView.class);
        target.textOrderLessonValid = Utils.findRequiredViewAsType(source, R.id.text_orderLessonValid, "field 'textOrderLessonValid'", TextView.class);
        target.textOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_orderTotalPrice, "field 'textOrderTotalPrice'", TextView.class);
        target.textOrderCarriage = Utils.findRequiredViewAsType(source, R.id.text_orderCarriage, "field 'textOrderCarriage'", TextView.class);
        target.textOrderTotalFee = Utils.findRequiredViewAsType(source, R.id.text_orderTotalFee, "field 'textOrderTotalFee'", TextView.class);
        target.textTeachAssistanceLabel = Utils.findRequiredViewAsType(source, R.id.text_teachAssistanceLabel, "field 'textTeachAssistanceLabel'", TextView.class);
        View view;
        // text_placeOrder is both a field and a click target, so it is found once as a View and
        // then cast, sharing one lookup.
        view = Utils.findRequiredView(source, R.id.text_placeOrder, "field 'textPlaceOrder' and method 'onClickEvent'");
        target.textPlaceOrder = Utils.castView(view, R.id.text_placeOrder, "field 'textPlaceOrder'", TextView.class);
        textPlaceOrderView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // start two order submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", RelativeLayout.class);
        // linear_receivingAddress has no field in the activity, only this click handler.
        view = Utils.findRequiredView(source, R.id.linear_receivingAddress, "method 'onClickEvent'");
        linearReceivingAddressView = view;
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
        // A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvHelpStudy = null;
        target.consigneeName = null;
        target.consigneePhoneNum = null;
        target.receivingAddress = null;
        target.textOrderBuyTip = null;
        target.imageOrderPic = null;
        target.textOrderTitle = null;
        target.textOrderLessonValid = null;
        target.textOrderTotalPrice = null;
        target.textOrderCarriage = null;
        target.textOrderTotalFee = null;
        target.textTeachAssistanceLabel = null;
        target.textPlaceOrder = null;
        target.linearRoot = null;

        // Listeners are removed so the views no longer reference the activity through the
        // forwarding lambdas.
        textPlaceOrderView.setOnClickListener(null);
        textPlaceOrderView = null;
        linearReceivingAddressView.setOnClickListener(null);
        linearReceivingAddressView = null;

        this.target = null;
    }
}
