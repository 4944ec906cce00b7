/*
 * Base for fragments that have a title bar. It builds a vertical LinearLayout with the shared
 * title bar on top and the subclass layout below, and binds ButterKnife fields. It then has the
 * subclass inject its presenter, lets the subclass configure the bar and registers with EventBus.
 * Only after that does it call init and initUiAndListener. onDestroyView undoes the EventBus
 * registration and the bindings. Token errors are shown as a toast.
 */
package com.lannetor.wnhz.lannetor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannetor.wnhz.lannetor.LannetorApplication;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.presenter.BaseView;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * 带标题栏的Fragment基类：布局、注入、标题栏、事件总线
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Filled by the subclass's setupAcitivtyComponent during onCreateView. It is null until then,
     * so subclasses can use it from initUiAndListener onward.
     */
    @Inject
    protected T mPresenter;
    private View titleView;
    private Unbinder baseUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        // The title bar is inflated with attachToRoot false and then added by hand, so it is
        // always the first child. The subclass layout is attached directly below it.
        titleView = inflater.inflate(R.layout.title_bar, view, false);
        view.addView(titleView);
        inflater.inflate(getLayoutView(), view, true);
        // Binding runs after both layouts are in place, so ButterKnife fields from either one
        // resolve.
        baseUnbinder = ButterKnife.bind(this, view);
        setupAcitivtyComponent(LannetorApplication.getInstance().getApplicationComponent());
        TitleBuilder titleBuilder = new TitleBuilder(titleView);
        titleBuilder.setLeftTextOrImageListener(v -> onTitleButtonClicked(TitleBuilder.TitleButton.LEFT));
        initToolBar(titleBuilder);
        // Registration comes before init and initUiAndListener, so events posted while they run,
        // or from callbacks they start, can reach this fragment.
        EventBus.getDefault().register(this);
        init();
        initUiAndListener(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering and unbinding here keep the bus and the bound fields from holding views
        // that are being destroyed. After this, bound fields are null.
        EventBus.getDefault().unregister(this);
        baseUnbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutView();

    public abstract void setupAcitivtyComponent(ApplicationComponent applicationComponent);

    public abstract void initToolBar(TitleBuilder titleBuilder);

    public abstract void onTitleButtonClicked(TitleBuilder.TitleButton titleButton);

    public abstract void initUiAndListener(View view);

    protected void init() {
    }

    public void onTokenError(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Works only after onCreateView has inflated the title bar. Before that, titleView is null.
     */
    public void setToolBarVisible(int visibility) {
        titleView.setVisibility(visibility);
    }
}
