/*
 * Shows the test list of one lesson. The lesson id given to newInstance is stored in the
 * arguments. init reads it together with the cached user's token and asks the injected
 * course-details presenter for the tests. The presenter answers through getLessonTestRequest,
 * which fills the RecyclerView. The other callbacks of the shared course-details view contract are
 * left empty, and the toolbar is hidden.
 */
package com.lannetor.wnhz.lannetor.ui.fragment.major;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.common.utils.ACacheUtlis;
import com.lannetor.wnhz.lannetor.common.utils.ToastUtil;
import com.lannetor.wnhz.lannetor.data.entity.CatalogListEntity;
import com.lannetor.wnhz.lannetor.data.entity.LessonIntroductionEntity;
import com.lannetor.wnhz.lannetor.data.entity.TestListEntity;
import com.lannetor.wnhz.lannetor.data.entity.UserBean;
import com.lannetor.wnhz.lannetor.di.component.ApplicationComponent;
import com.lannetor.wnhz.lannetor.di.component.DaggerCourseDetailsComponent;
import com.lannetor.wnhz.lannetor.di.module.CourseDetailsModule;
import com.lannetor.wnhz.lannetor.presenter.Contart.CourseDetailsContart;
import com.lannetor.wnhz.lannetor.presenter.iPresenter.ICourseDetailsPresenter;
import com.lannetor.wnhz.lannetor.ui.adapter.puadapter.TestAdapter;
import com.lannetor.wnhz.lannetor.ui.fragment.BaseFragment;
import com.lannetor.wnhz.lannetor.widget.TitleBuilder;

import java.util.List;

public class TestFragment extends BaseFragment<ICourseDetailsPresenter> implements CourseDetailsContart.View {

    @BindView(R.id.list_catalog)
    RecyclerView ryTest;
    private int page = 0;
    private String token;

    /**
     * The id is stored under the key "lid", the same key init reads back; a fragment created
     * without this factory has no arguments and never requests anything.
     */
    public static TestFragment newInstance(String lid) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString("lid", lid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.test_fragment_layout;
    }

    @Override
    public void setupAcitivtyComponent(ApplicationComponent appComponent) {
        // Injection must finish before init runs, because init calls mPresenter directly; the
        // module is given this fragment, which implements the contract's View.
        DaggerCourseDetailsComponent
                .builder()
                .applicationComponent(appComponent)
                .courseDetailsModule(new CourseDetailsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void init() {
        super.init();
        // The request is only sent when the arguments, the cache and a cached user all exist;
        // otherwise the list stays empty. page is 0 here, so page + "" sends the string "0".
        if (getArguments() != null) {
            ACacheUtlis aCacheUtlis = ACacheUtlis.getInstance();
            if (aCacheUtlis != null) {
                UserBean userBean = aCacheUtlis.getReqeustUser(getActivity());
                if (userBean != null) {
                    token = userBean.getToken();
                    mPresenter.getLessonTest(token, getArguments().getString("lid"), page + "");
                }
            }
        }
    }

    @Override
    public void initUiAndListener(View contextView) {
        ryTest.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton title) {

    }

    /**
     * Loading, error, catalog and introduction callbacks of the shared contract are ignored by
     * this view.
     */
    @Override
    public void showLoadding() {

    }

    @Override
    public void dimissLoding() {

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void getCatalogRequest(List<CatalogListEntity> catalogListBeans) {

    }

    @Override
    public void getLessonTestRequest(TestListEntity lessonTestListBeen) {
        if (lessonTestListBeen.getList().isEmpty()) {
            ToastUtil.showToast("暂无内容");
        } else {
            Log.e("===", lessonTestListBeen.getList().get(0).toString());
        }
        // The adapter is set in both branches, so an empty response still replaces any rows shown
        // before.
        ryTest.setAdapter(new TestAdapter(getActivity(), lessonTestListBeen));
    }

    @Override
    public void getLessonIntroRequest(LessonIntroductionEntity lessonIntroductionEntity) {

    }
}
