/*
 * Clears Glide's image caches for the settings screen. The disk cache is cleared on this
 * background thread. The memory cache, the progress dialog and the success toast are then handled
 * on the UI thread.
 */
package app.mine.settings;

import app.util.ToastUtils;

import com.bumptech.glide.Glide;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.mine.MySettingsActivity;

public class ClearCacheThread extends Thread{
    /* Member */
    public final MySettingsActivity activity;

    /* Constructor */
    public ClearCacheThread(MySettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    /* Standard Method */
    @Override
    public void run() {
        // Disk cache is cleared off the main thread, memory cache on it
        Glide.get(App.instance).clearDiskCache();
        // This block runs only after clearDiskCache returns. The progress dialog therefore stays
        // visible for the whole disk clear, and the toast appears only once it is done.
        activity.runOnUiThread(() -> {
            Glide.get(App.instance).clearMemory();
            activity.dismissProgressDialog();
            ToastUtils.show(activity.getString(R.string.clear_cache_success));
        });
    }
}
