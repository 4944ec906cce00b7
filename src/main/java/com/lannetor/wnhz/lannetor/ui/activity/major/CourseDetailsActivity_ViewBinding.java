/*
 * Connects CourseDetailsActivity to its layout: each annotated field is looked up by id and
 * assigned, and four views send their clicks to the activity's onClick. The constructor must run
 * after the layout is inflated, because each lookup requires the view to be present with the right
 * type. unbind reverses all of it and may be called only once.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;

/**
 * Holds the target and each clicked view, so unbind can clear them later.
 */
public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the three fields below serve the same
   * purpose.
   */
  private View view2131297145;

  private View view2131296517;

  private View view2131296576;

  private View view2131297160;

  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.course_tab, "field 'tabCourse'", TabLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", NJZVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296517 = view;
    // The debouncing listener drops a click that comes right after another, so double taps do not
    // fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.textWantLearn = Utils.findRequiredViewAsType(source, R.id.text_wantLearn, "field 'textWantLearn'", TextView.class);
    target.imageXin = Utils.findRequiredViewAsType(source, R.id.image_xin, "field 'imageXin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.liner_want_learn, "field 'linerWantLearn' and method 'onClick'");
    target.linerWantLearn = Utils.castView(view, R.id.liner_want_learn, "field 'linerWantLearn'", LinearLayout.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_lesson, "field 'tvAddLesson' and method 'onClick'");
    target.tvAddLesson = Utils.castView(view, R.id.tv_add_lesson, "field 'tvAddLesson'", TextView.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_consult has no field in the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onClick'");
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding; later code that
    // uses them will see null.
    target.vpCourse = null;
    target.tabCourse = null;
    target.llBottom = null;
    target.videoView = null;
    target.ivBack = null;
    target.videoLayout = null;
    target.textWantLearn = null;
    target.imageXin = null;
    target.linerWantLearn = null;
    target.tvAddLesson = null;

    // Listeners are removed as well, so the views no longer hold the activity through the click
    // callbacks.
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;

    this.target = null;
  }
}
