/*
 * Runs onDebouncedClick for one click and ignores further clicks on every instance until
 * ResetClickFlag, posted to the clicked view, sets the static flag back.
 */
package ui.debounce;

import android.view.View;

/**
 * 点击防抖动监听器
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static boolean enabled = true;
    public static final Runnable resetRunnable = ResetClickFlag.INSTANCE;

    public DebouncedClickListener() {
    }

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(resetRunnable);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
