/*
 * Animates four image views (tl, tr, bl, br) inward by a share of the frame's half-size and fades
 * the tips text out, or plays back to zero translation and full opacity. Both directions go
 * through one AnimatorSet kept in running, so a new call cancels the one in progress. Translations
 * are absolute targets, so restore works from any partial state.
 */
package com.alibaba.ailabs.ar.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对焦框四角的动画：锁定目标时四个角向中心收拢、提示隐去，restore时回到原位
 */
public class FocusRegionAnimation {

    private static final long DURATION = 300;
    /** 收拢到原来大小的这个比例 */
    private static final float CLOSE_RATIO = 0.3f;

    private final ImageView tl, tr, bl, br;
    private final TextView tips;
    private final int halfWidth, halfHeight;
    private AnimatorSet running;

    public FocusRegionAnimation(ImageView tl, ImageView tr, ImageView bl, ImageView br, TextView tips,
                                int halfWidth, int halfHeight) {
        this.tl = tl;
        this.tr = tr;
        this.bl = bl;
        this.br = br;
        this.tips = tips;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }

    public void startAnimations() {
        // Each view moves 70% of the half-size; for example, halfWidth 200 and halfHeight 100 give
        // dx 140 and dy 70.
        float dx = halfWidth * (1 - CLOSE_RATIO);
        float dy = halfHeight * (1 - CLOSE_RATIO);
        play(dx, dy, 0f);
    }

    public void restoreAnimations() {
        play(0, 0, 1f);
    }

    private void play(float dx, float dy, float tipsAlpha) {
        // Cancelling first keeps the earlier set from driving the same properties as the new one.
        // A single-value ofFloat starts from the current value, so a reversal continues from where
        // the cancel left off.
        if (running != null) {
            running.cancel();
        }
        running = new AnimatorSet();
        // tl gets (+dx, +dy) and br gets (-dx, -dy), with mixed signs for tr and bl. Every view
        // therefore moves toward the one diagonally opposite it.
        running.playTogether(
                move(tl, dx, dy), move(tr, -dx, dy), move(bl, dx, -dy), move(br, -dx, -dy),
                ObjectAnimator.ofFloat(tips, "alpha", tipsAlpha));
        running.setDuration(DURATION);
        running.start();
    }

    private static AnimatorSet move(View corner, float x, float y) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(corner, "translationX", x),
                ObjectAnimator.ofFloat(corner, "translationY", y));
        return set;
    }
}
