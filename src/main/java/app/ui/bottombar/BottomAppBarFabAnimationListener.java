package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Notifies the bottom app bar when an animation starts and ends.
 */
public class BottomAppBarFabAnimationListener extends AnimatorListenerAdapter {
    /**
     * Each start bumps W on this bar; each end calls BottomAppBar.w with the bar and then clears
     * S.
     */
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabAnimationListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.W++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(bottomAppBar);
        // Throws NullPointerException before S is cleared if the bar reference is null.
        Objects.requireNonNull(bottomAppBar);
        bottomAppBar.S = null;
    }
}
