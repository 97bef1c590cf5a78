/*
 * Settings screen that fills three menu rows in onCreate. The current-account row shows the saved
 * phone and is not clickable, the change-password row opens ModifyPwdActivity, and the clear-cache
 * row shows a progress dialog and starts a ClearCacheThread given this activity.
 * logout_Button_MySettingsActivity asks for confirmation first. After the user confirms, it clears
 * UserPrefs, sets result code 1000 and finishes, so the activity that started this one can react
 * to the logout.
 */
package cn.com.draredex.www.app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.account.password.ModifyPwdActivity;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.app.widget.view.MenuItemView;

import androidx.appcompat.app.AlertDialog;

import app.prefs.UserPrefs;
import app.mine.settings.ClearCacheThread;
import app.ui.base.BaseActivity;

public class MySettingsActivity extends BaseActivity {
    /* Views */
    @BindView(R.id.actionBarView_MySettingsActivity)
    public ActionBarView actionBarView;

    @BindView(R.id.curtLoginAccount_MenuItemView_MySettingsActivity)
    public MenuItemView curtLoginMenuItemView;
    @BindView(R.id.modifyPwd_MenuItemView_MySettingsActivity)
    public MenuItemView modifyPwdMenuItemView;
    @BindView(R.id.clearCache_MenuItemView_MySettingsActivity)
    public MenuItemView clearCacheMenuItemView;


    /* Events */
    /**
     * 退出当前登陆
     */
    public void logout_Button_MySettingsActivity(View view) {
        // Nothing is cleared until the positive button is pressed. The cancel button has a null
        // listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setMessage(R.string.logout_warning_text);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            // 清除session
            UserPrefs.clear();

            // 切换页面
            setResult(1000);
            // Result code 1000 is set before finish so it is delivered to the caller as this
            // activity's result.
            finish();
        });
        builder.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.actionBarView.titleView.setText(R.string.settings);
        // The back button is wired here in onCreate rather than in MySettingsActivity_ViewBinding.
        this.actionBarView.backBtn.setOnClickListener((View view) -> finish());

        // Both icons are hidden because this row only displays text.
        this.curtLoginMenuItemView.leftIconView.setVisibility(View.GONE);
        this.curtLoginMenuItemView.rightIconView.setVisibility(View.GONE);
        this.curtLoginMenuItemView.firstTitleView.setText(R.string.login_account);
        // Shows the value saved under "PHONE", the same key MainActivity reads for its token
        // refresh.
        this.curtLoginMenuItemView.secondTitleView.setText(UserPrefs.getString("PHONE"));
        // Disabling touchView makes the account row display-only.
        this.curtLoginMenuItemView.touchView.setEnabled(false);

        this.modifyPwdMenuItemView.leftIconView.setVisibility(View.GONE);
        this.modifyPwdMenuItemView.firstTitleView.setText(R.string.modify_pwd);
        // Each tap starts a new ModifyPwdActivity on top of this screen.
        this.modifyPwdMenuItemView.setMenuItemViewOnClickListener((View view) -> {
            startActivity(new Intent(App.instance, ModifyPwdActivity.class));
        });

        this.clearCacheMenuItemView.leftIconView.setVisibility(View.GONE);
        this.clearCacheMenuItemView.firstTitleView.setText(R.string.clear_cache);
        this.clearCacheMenuItemView.setMenuItemViewOnClickListener((View view) -> {
            // The progress dialog is shown before the clearing starts. Each tap creates and starts
            // a fresh ClearCacheThread with this activity.
            showProgressDialog(getString(R.string.clear_cache_processing), false);
            ClearCacheThread clearTask = new ClearCacheThread(this);
            clearTask.start();
        });
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void setContentView(int resId) {
        // The resId argument is ignored; activity_my_settings is always set.
        super.setContentView(R.layout.activity_my_settings);
    }
}
