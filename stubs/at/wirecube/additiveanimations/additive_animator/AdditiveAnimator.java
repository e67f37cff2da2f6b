/*
 * Stand-in for the AdditiveAnimator library, which no registry here serves. It moves the view
 * for real, through the platform's ViewPropertyAnimator, with only the members this app calls.
 */
package at.wirecube.additiveanimations.additive_animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class AdditiveAnimator {
    private final ViewPropertyAnimator animator;

    private AdditiveAnimator(View view) {
        animator = view.animate();
    }

    public static AdditiveAnimator animate(View view) {
        return new AdditiveAnimator(view);
    }

    public AdditiveAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public AdditiveAnimator x(float x) {
        animator.x(x);
        return this;
    }

    public AdditiveAnimator y(float y) {
        animator.y(y);
        return this;
    }

    public void start() {
        animator.start();
    }
}
