/*
 * Connects UserStarActivity's rating bar, review field and submit button to the inflated layout
 * and sends clicks on the submit button to onClickEvent. The constructor finds each view by id and
 * fails if one is missing. It also keeps the button view so that unbind can detach its listener.
 * unbind clears the fields and the listener and may be called only once.
 */
package com.lannetor.wnhz.lannetor.ui.activity.major;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannetor.wnhz.lannetor.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class UserStarActivity_ViewBinding<T extends UserStarActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View viewBtnCommitScore;

  @UiThread
  public UserStarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.editInputStarContent = Utils.findRequiredViewAsType(source, R.id.edit_inputStarContent, "field 'editInputStarContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commitScore, "field 'btnCommitScore' and method 'onClickEvent'");
    target.btnCommitScore = Utils.castView(view, R.id.btn_commitScore, "field 'btnCommitScore'", Button.class);
    viewBtnCommitScore = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap produces a single onClickEvent call and one submission.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.editInputStarContent = null;
    target.btnCommitScore = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewBtnCommitScore.setOnClickListener(null);
    viewBtnCommitScore = null;

    this.target = null;
  }
}
