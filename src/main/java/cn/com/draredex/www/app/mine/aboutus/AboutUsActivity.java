/*
 * Fills the about-us screen: the action bar gets its title and a back button that finishes the
 * activity, and the version line is built from the fmt_version_x format string with
 * App.getAppVersionName().
 */
package cn.com.draredex.www.app.mine.aboutus;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.ui.base.BaseActivity;

/**
 * About us: the app's name and version under a titled action bar.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarView actionBarView = findViewById(R.id.actionBarView_AboutUsActivity);
        actionBarView.titleView.setText(R.string.about_us);
        actionBarView.backBtn.setOnClickListener(v -> finish());
        TextView versionView = findViewById(R.id.version_TextView_AboutUsActivity);
        versionView.setText(getString(R.string.fmt_version_x, App.getAppVersionName()));
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        // resId is ignored: any call installs activity_about_us, the layout whose view ids
        // onCreate looks up.
        super.setContentView(R.layout.activity_about_us);
    }
}
