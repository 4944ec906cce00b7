/*
 * Binds the six text views of a receiving-address row into a
 * ReceiveAddressRecyclerAdapter.ViewHolder by id: the user name, phone and address, plus the
 * default, delete and edit views. unbind sets them all to null again. Any id renamed in
 * receiving_address_item must be renamed here too.
 */
package com.lannetor.wnhz.lannetor.ui.adapter.puadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

public class ReceiveAddressRecyclerAdapter$ViewHolder_ViewBinding<T extends ReceiveAddressRecyclerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReceiveAddressRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every id must exist in the row layout as a TextView. A missing one throws here, naming
        // the field, while the holder is being built.
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
        target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
        target.tv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tv_default'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // target also works as the bound flag: it stays non-null until the first unbind finishes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_user_name = null;
        target.tv_user_phone = null;
        target.tv_user_address = null;
        target.tv_default = null;
        target.tv_delete = null;
        target.tv_edit = null;

        this.target = null;
    }
}
