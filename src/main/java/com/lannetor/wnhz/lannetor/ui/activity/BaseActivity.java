/*
 * Base class for screens that have a title bar. onCreate stacks the title_bar layout above the
 * subclass layout in a vertical LinearLayout, binds views, opens the private "config" preferences,
 * runs the subclass's injection, wires the title bar, registers with EventBus and only then calls
 * initStart. Because initStart runs last, it can rely on both the views and mPresenter being
 * ready. Each subclass supplies the layout, component setup, toolbar setup, title click handling
 * and start logic. onDestroy undoes the EventBus registration and dismisses the progress dialog.
 */
package com.lannetor.wnhz.lannetor.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lannetor.wnhz.lannetor.LannetorApplication;
import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.presenter.BasePresenter;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * 带标题栏的Activity基类：布局、注入、标题栏、事件总线
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Set by the subclass's Dagger component inside setupAcitivtyComponent; it stays null if that
     * method injects nothing.
     */
    @Inject
    protected T mPresenter;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;
    protected ProgressDialog progressDialog;
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is false so the returned view is the title bar itself, which is kept for
        // setToolBarVisible; the parent still supplies the layout params.
        titleView = getLayoutInflater().inflate(R.layout.title_bar, content, false);
        content.addView(titleView);
        // attachToRoot is true, so the subclass layout is appended below the title bar in the same
        // container.
        getLayoutInflater().inflate(getLayoutView(), content, true);
        setContentView(content);
        // Binding has to follow setContentView, or the annotated views would not be found.
        ButterKnife.bind(this);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = preferences.edit();
        progressDialog = new ProgressDialog(this);
        // Injection runs before initToolBar and initStart, so both may use mPresenter.
        setupAcitivtyComponent(LannetorApplication.getInstance().getApplicationComponent());
        TitleBuilder titleBuilder = new TitleBuilder(titleView);
        // Only the left button gets a listener, and it reports LEFT to the subclass.
        titleBuilder.setLeftTextOrImageListener(v -> onTitleClickListen(TitleBuilder.TitleButton.LEFT));
        initToolBar(titleBuilder);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initStart();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissDialog();
        super.onDestroy();
    }

    protected abstract int getLayoutView();

    protected abstract void initStart();

    public abstract void initToolBar(TitleBuilder titleBuilder);

    protected abstract void onTitleClickListen(TitleBuilder.TitleButton titleButton);

    public abstract void setupAcitivtyComponent(ApplicationComponent applicationComponent);

    public void initPresente() {
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE lets the content move up into the title bar's
     * space.
     */
    public void setToolBarVisible(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // The null check lets this run even when the dialog was never created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
