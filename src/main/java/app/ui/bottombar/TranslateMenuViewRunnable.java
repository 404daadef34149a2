package app.ui.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A runnable for translating the Action Menu View.
 */
public class TranslateMenuViewRunnable implements Runnable {

    public final BottomAppBar bottomAppBar;

    public final ActionMenuView actionMenuView;
    public final int offsetMode;
    public final boolean animated;

    /**
     * All four values are captured at construction and are only read when run executes.
     */
    public TranslateMenuViewRunnable(
            final BottomAppBar bottomAppBar, final ActionMenuView actionMenuView, final int offsetMode, final boolean animated) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.offsetMode = offsetMode;
        this.animated = animated;

    }

    @Override
    public void run() {
        // The X offset comes from bottomAppBar.z at run time, so it reflects the bar's state then,
        // not at construction.
        actionMenuView.setTranslationX(bottomAppBar.z(actionMenuView, offsetMode, animated));
    }
}
