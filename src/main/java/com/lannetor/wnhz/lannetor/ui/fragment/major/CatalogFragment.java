/*
 * Shows a course's table of contents as one flat list: each chapter name, followed by its sections
 * indented with four spaces. Tapping a section opens LookLessonActivity with the course, chapter
 * and section ids. The course lid travels in the fragment arguments. initUiAndListener asks the
 * injected course-details presenter for the catalog, and getCatalogRequest builds the rows from
 * the result. The other view callbacks of the shared contract do nothing here, except errors,
 * which are shown as toasts.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.CatalogListEntity;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerCourseDetailsComponent;
import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.ui.activity.major.LookLessonActivity;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录：章和小节，点小节去看课
 */
public class CatalogFragment extends BaseFragment<ICourseDetailsPresenter> implements CourseDetailsContart.View {

    private ListView listCatalog;

    /**
     * Storing lid in the arguments lets it survive fragment recreation. It is read both when
     * requesting the catalog and when opening a lesson.
     */
    public static CatalogFragment newInstance(String lid) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putString("lid", lid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.catalog_fragment_layout;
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
        listCatalog = (ListView) view.findViewById(R.id.list_catalog);
        // The presenter exists at this point because BaseFragment runs setupAcitivtyComponent
        // before initUiAndListener.
        mPresenter.getCatalog(getArguments().getString("lid"));
    }

    @Override
    public void getCatalogRequest(List<CatalogListEntity> catalogListBeans) {
        List<String> rows = new ArrayList<>();
        // sections runs parallel to rows, index for index, so a clicked position maps straight to
        // its ids. For example, chapter T1 with sections N1 and N2 gives rows ["T1", "    N1", "
        // N2"] and sections [null, [T1's tid, N1's nid], [T1's tid, N2's nid]].
        final List<String[]> sections = new ArrayList<>();
        for (CatalogListEntity chapter : catalogListBeans) {
            rows.add(chapter.getT_name());
            // null marks a chapter header row, which the click listener ignores.
            sections.add(null);
            for (CatalogListEntity.ListBean section : chapter.getList()) {
                rows.add("    " + section.getN_name());
                sections.add(new String[]{chapter.getTid(), section.getNid()});
            }
        }
        listCatalog.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listCatalog.setOnItemClickListener((parent, view, position, id) -> {
            String[] section = sections.get(position);
            // Tapping a chapter row does nothing. Tapping a section row starts the lesson screen
            // with lid, tid and nid.
            if (section != null) {
                Intent intent = new Intent(getActivity(), LookLessonActivity.class);
                intent.putExtra("lid", getArguments().getString("lid"));
                intent.putExtra("tid", section[0]);
                intent.putExtra("nid", section[1]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getLessonTestRequest(TestListEntity lessonTestListBeen) {

    }

    @Override
    public void getLessonIntroRequest(LessonIntroductionEntity lessonIntroductionEntity) {

    }

    @Override
    public void showLoadding() {

    }

    @Override
    public void dimissLoding() {

    }

    /**
     * Failures from the presenter are shown as a toast, and the list stays as it was.
     */
    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }
}
