/*
 * Wires a MyTestAdapter.ViewHodler's two view fields to views found by id in its row, and unbind
 * clears them again. The constructor must run before the holder's fields are read, and unbind
 * works only once per binding.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class MyTestAdapter$ViewHodler_ViewBinding<T extends MyTestAdapter.ViewHodler> implements Unbinder {
    protected T target;

    @UiThread
    public MyTestAdapter$ViewHodler_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the holder never keeps a null view.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.ry_evaluation = Utils.findRequiredViewAsType(source, R.id.ry_evaluation, "field 'ry_evaluation'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind call ends up here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_type = null;
        target.ry_evaluation = null;

        this.target = null;
    }
}
