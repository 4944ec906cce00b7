/*
 * Shows a course's title, price, introduction and a horizontal row of materials, loaded through
 * the course-details presenter with the token and lid from the arguments. When the data arrives,
 * it also posts two EventBus events: a LessonLidBean with the lid and materials list, and then a
 * String of "1" or "0" for the collect state. Any subscriber on the default bus receives them. The
 * title bar is hidden. Of the contract's result callbacks, only the introduction is handled.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.bean.LessonLidBean;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.CatalogListEntity;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerCourseDetailsComponent;
import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.TeachAssistanceRecyclerAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * 课程简介：介绍和配套资料，并把课程id、配套资料和想学状态告诉课程详情页
 */
public class IntroduceFragment extends BaseFragment<ICourseDetailsPresenter> implements CourseDetailsContart.View {

    private View rootView;

    /**
     * The three values are stored in the arguments so they survive recreation. study_type is
     * stored but not read by any shown method.
     */
    public static IntroduceFragment newInstance(String token, String lid, String study_type) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putString("lid", lid);
        args.putString("study_type", study_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.introduce_fragment_layout;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent applicationComponent) {
        DaggerCourseDetailsComponent.builder()
                .applicationComponent(applicationComponent)
                .courseDetailsModule(new CourseDetailsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {

    }

    @Override
    public void initUiAndListener(View view) {
        // The root view is kept so the asynchronous result can look up its views later.
        rootView = view;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_teach_assistance);
        // The RecyclerView gets its horizontal layout here, before data exists. The adapter is set
        // only in getLessonIntroRequest.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mPresenter.getLessonIntro(getArguments().getString("token"), getArguments().getString("lid"));
    }

    @Override
    public void getLessonIntroRequest(LessonIntroductionEntity entity) {
        // Results that arrive while no view has been kept are dropped.
        if (rootView == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.text_lesson_title)).setText(entity.getTitle());
        ((TextView) rootView.findViewById(R.id.text_lesson_price)).setText("¥" + entity.getPrice());
        ((TextView) rootView.findViewById(R.id.text_introduction)).setText(entity.getIntroduction());
        ((RecyclerView) rootView.findViewById(R.id.rv_teach_assistance))
                .setAdapter(new TeachAssistanceRecyclerAdapter(entity.getList(), getActivity()));
        // The lid and materials list go out as one LessonLidBean, so a listener gets both
        // together.
        EventBus.getDefault().post(new LessonLidBean(entity.getLid(), entity.getList()));
        // Only the exact string "1" posts "1". Any other is_collect value, null included, posts
        // "0". Because the event type is String, every String subscriber on the default bus
        // receives it.
        EventBus.getDefault().post("1".equals(entity.getIs_collect()) ? "1" : "0");
    }

    @Override
    public void getCatalogRequest(List<CatalogListEntity> catalogListBeans) {

    }

    @Override
    public void getLessonTestRequest(TestListEntity lessonTestListBeen) {

    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void dimissLoding() {

    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }
}
