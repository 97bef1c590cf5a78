/*
 * Shows the publish-success screen, whose layout setContentView fixes, with a titled action bar
 * whose back button finishes the activity.
 */
package cn.com.draredex.www.app.mine.ads;

import android.os.Bundle;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.ui.base.BaseActivity;

/**
 * Shown after an ad is published; back returns to the emptied publish form.
 */
public class PublishAdSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarView actionBarView = findViewById(R.id.actionBarView_PublishAdSuccessActivity);
        actionBarView.titleView.setText(R.string.publish_ad_success);
        actionBarView.backBtn.setOnClickListener(v -> finish());
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        // resId is ignored; this layout is always installed.
        super.setContentView(R.layout.activity_publish_ad_success);
    }
}
