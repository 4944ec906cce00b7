/*
 * Connects LookLessonActivity's annotated fields to views in a given view tree, with one bind per
 * view. The constructor looks up each required view by id and casts it to the field's type. Lookup
 * fails with a message that names the field when a view is missing or has another type. unbind
 * nulls every field and the target, and a second call throws.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;
import com.lannetor.wnhz.lannetor.ui.NJZVideoPlayer;

public class LookLessonActivity_ViewBinding<T extends LookLessonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookLessonActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every field uses the required form, so the layout must contain all seven ids.
    target.JZVideoPlayer = Utils.findRequiredViewAsType(source, R.id.JZVideoPlayer, "field 'JZVideoPlayer'", NJZVideoPlayer.class);
    target.linearShareLesson = Utils.findRequiredViewAsType(source, R.id.linear_share_lesson, "field 'linearShareLesson'", LinearLayout.class);
    target.linearCollectLesson = Utils.findRequiredViewAsType(source, R.id.linear_collect_lesson, "field 'linearCollectLesson'", LinearLayout.class);
    target.linearDownloadLesson = Utils.findRequiredViewAsType(source, R.id.linear_download_lesson, "field 'linearDownloadLesson'", LinearLayout.class);
    target.recyclerLessonPeriod = Utils.findRequiredViewAsType(source, R.id.recycler_lesson_period, "field 'recyclerLessonPeriod'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.imageCollection = Utils.findRequiredViewAsType(source, R.id.image_collection, "field 'imageCollection'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.JZVideoPlayer = null;
    target.linearShareLesson = null;
    target.linearCollectLesson = null;
    target.linearDownloadLesson = null;
    target.recyclerLessonPeriod = null;
    target.ivBack = null;
    target.imageCollection = null;

    // Dropping the reference lets the activity be garbage-collected and also marks the binding as
    // cleared.
    this.target = null;
  }
}
