/*
 * Hosts the base-info fragment in back-step mode, where the fragment's back button closes this
 * activity.
 */
package cn.com.draredex.www.app.mine.userinfo;

import android.os.Bundle;

import cn.com.salestaff.www.R;

import app.ui.base.BaseActivity;

/**
 * 我的基本信息界面
 */
public class MyBaseUserInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EditUserBaseInfoFragment fragment = new EditUserBaseInfoFragment();
        // Set before replaceFragment so that onViewCreated sees back-step mode: the back button is
        // shown and the next-step menu is hidden.
        fragment.isNextStep = false;
        fragment.isBackStep = true;

        fragment.listener = new EditUserBaseInfoFragment.EditUserBaseInfoFragmentListener() {
            // Left empty because the next button is hidden in back-step mode.
            @Override
            public void onNextClicked() {

            }

            @Override
            public void onBackClicked() {
                runOnUiThread(() -> finish());
            }
        };

        replaceFragment(R.id.fmc_MyBaseUserInfoActivity, fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the given id and always installs activity_user_base_info, which must contain the
        // fragment container used above.
        super.setContentView(R.layout.activity_user_base_info);
    }

}
