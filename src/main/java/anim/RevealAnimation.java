/*
 * Bundles a view with two animators without starting or sequencing them itself; reset only clears
 * the view's alpha, so a later reveal begins from invisible whatever state the last one left.
 */
package anim;

import android.animation.Animator;
import android.view.View;

/**
 * Reveals view with showAnimator; pendingAnimator is the animation waiting to run.
 */
public final class RevealAnimation {
    public final View view;
    public final Animator showAnimator;
    public final Animator pendingAnimator;

    public RevealAnimation(View view, Animator showAnimator, Animator pendingAnimator) {
        this.view = view;
        this.showAnimator = showAnimator;
        this.pendingAnimator = pendingAnimator;
    }

    /**
     * Puts the view back where the reveal starts: fully transparent.
     */
    public void reset() {
        view.setAlpha(0f);
    }
}
