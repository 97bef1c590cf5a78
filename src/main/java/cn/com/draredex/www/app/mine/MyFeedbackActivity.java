/*
 * Screen that always sets activity_feedback, whatever id is requested, and titles its action bar
 * from the feedback string resource after the base onCreate.
 */
package cn.com.draredex.www.app.mine;

import android.os.Bundle;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.ui.base.BaseActivity;

public class MyFeedbackActivity extends BaseActivity {

    @BindView(R.id.actionBarView_MyFeedbackActivity)
    public ActionBarView actionBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actionBarView must be bound by the time super.onCreate returns, or this line throws
        // NullPointerException.
        this.actionBarView.titleView.setText(R.string.feedback);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        super.setContentView(R.layout.activity_feedback);
    }


}
