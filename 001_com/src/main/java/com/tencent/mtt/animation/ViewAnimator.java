/*
 * Wraps the property animator that the view hands out, so alpha, vertical translation and duration
 * can be chained before one start call.
 */
package com.tencent.mtt.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Chained view animations, over ViewPropertyAnimator.
 */
public class ViewAnimator {
    private final ViewPropertyAnimator animator;

    private ViewAnimator(View view) {
        animator = view.animate();
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /**
     * Each setter returns this so calls chain; nothing runs until start is called.
     */
    public ViewAnimator alpha(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public ViewAnimator translationY(float y) {
        animator.translationY(y);
        return this;
    }

    public ViewAnimator duration(long ms) {
        animator.setDuration(ms);
        return this;
    }

    public void start() {
        animator.start();
    }
}
