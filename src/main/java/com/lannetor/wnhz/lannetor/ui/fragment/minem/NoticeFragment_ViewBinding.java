/*
 * Connects NoticeFragment to its layout by looking up the list, refresh layout and evaluate text
 * by id into the fragment's fields, and routes clicks on the evaluate text to onClickEvent. unbind
 * reverses this by clearing the fields and the listener, and may only be called once.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.minem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeFragment_ViewBinding<T extends NoticeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View view2131297083;

    @UiThread
    public NoticeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // One lookup feeds both the textEvaluate field and the click listener; castView fails if
        // the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.text_evaluate, "field 'textEvaluate' and method 'onClickEvent'");
        target.textEvaluate = Utils.castView(view, R.id.text_evaluate, "field 'textEvaluate'", TextView.class);
        view2131297083 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open
        // UserStarActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEvent(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of on null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvNotice = null;
        target.smartRefreshLayout = null;
        target.textEvaluate = null;

        view2131297083.setOnClickListener(null);
        view2131297083 = null;

        this.target = null;
    }
}
