package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Notifies the bottom app bar when an animation starts and ends.
 */
public class BottomAppBarFabListener extends AnimatorListenerAdapter {
    /**
     * Each start bumps the bar's W counter; the end callback passes the same bar to
     * BottomAppBar.w.
     */
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // One increment per started animation, matched by the BottomAppBar.w call in
        // onAnimationEnd.
        bottomAppBar.W++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(bottomAppBar);
        com.obtatra.measurement_tool.R = null;
    }
}
