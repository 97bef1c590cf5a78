/*
 * Screen that always sets activity_my_improvement, whatever id is requested, and titles its action
 * bar "能力提升" once the base onCreate has run.
 */
package cn.com.draredex.www.app.mine;

import android.os.Bundle;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import app.ui.base.BaseActivity;

public class MyCapacityImprovementActivity extends BaseActivity {

    @BindView(R.id.actionBarView_MyCapacityImprovementActivity)
    public ActionBarView actionBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actionBarView is used right after super.onCreate, so it must be bound by then or this
        // line throws NullPointerException.
        this.actionBarView.titleView.setText("能力提升");
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        super.setContentView(R.layout.activity_my_improvement);
    }
}
